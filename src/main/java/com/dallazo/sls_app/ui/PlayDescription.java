/*
 * Shows the play rules for the current lottery by picking a name string and a description string
 * from AppTools.lottery's ID. The back button just finishes.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.AppTools;

/**
 * 玩法说明：当前彩种的选号与计注方法
 */
public class PlayDescription extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_play_description);
		// With no current lottery the ID is empty, so the defaults below apply.
		String lotteryID = AppTools.lottery == null ? "" : AppTools.lottery.getLotteryID();
		int name = R.string.play_name_jxssc;
		int description = R.string.play_description_jxssc;
		// ID "49" selects the klpk3 texts, "62" or "89" the klsf texts, and any other ID keeps the
		// jxssc texts.
		if ("49".equals(lotteryID)) {
			name = R.string.play_name_klpk3;
			description = R.string.play_description_klpk3;
		} else if ("62".equals(lotteryID) || "89".equals(lotteryID)) {
			name = R.string.play_name_klsf;
			description = R.string.play_description_klsf;
		}
		((TextView) findViewById(R.id.tv_lotteryname)).setText(name);
		((TextView) findViewById(R.id.tv_content)).setText(description);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
