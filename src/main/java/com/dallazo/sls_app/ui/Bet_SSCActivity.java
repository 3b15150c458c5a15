/*
 * Totals page for the schemes held in AppTools.list_numbers: the adapter and changeTextShow both
 * work from that shared list, and the back button closes the page.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.ui.adapter.MyBetLotterySSCAdapter;
import com.dallazo.sls_app.utils.AppTools;

/**
 * 时时彩投注列表：显示AppTools.list_numbers中的方案与合计
 */
public class Bet_SSCActivity extends Activity implements View.OnClickListener {
	public MyBetLotterySSCAdapter adapter;
	private TextView tv_tatol_count, tv_tatol_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bet);
		tv_tatol_count = (TextView) findViewById(R.id.tv_tatol_count);
		tv_tatol_money = (TextView) findViewById(R.id.tv_tatol_money);
		// The adapter is handed AppTools.list_numbers, the same list that changeTextShow sums.
		adapter = new MyBetLotterySSCAdapter(this, AppTools.list_numbers);
		((ListView) findViewById(R.id.bet_lv_nums)).setAdapter(adapter);
		findViewById(R.id.btn_back).setOnClickListener(this);
		changeTextShow();
	}

	/**
	 * 显示列表的总注数与总金额
	 */
	public void changeTextShow() {
		long count = 0;
		long money = 0;
		// Money is summed from each scheme's own money field, not recomputed from the count; an
		// empty list shows 0 and 0.
		for (SelectedNumbers number : AppTools.list_numbers) {
			count += number.getCount();
			money += number.getMoney();
		}
		tv_tatol_count.setText(count + "");
		tv_tatol_money.setText(money + "");
	}

	@Override
	public void onClick(View v) {
		// Only btn_back has this listener, so any click here closes the page.
		finish();
	}
}
