/*
 * Shows the result of a payment: the amount from the "paymoney" extra, the scheme number in
 * AppTools.schemeId, and the balance of AppTools.user, which must already be set.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.AppTools;

/**
 * 支付成功：支付金额、方案号与新的余额
 */
public class PaySuccessActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_paysuc);
		// A missing extra shows as 0.
		long paymoney = getIntent().getLongExtra("paymoney", 0);
		((TextView) findViewById(R.id.tv_money)).setText("支付金额：" + paymoney + "元");
		((TextView) findViewById(R.id.tv_scheme)).setText("方案号：" + AppTools.schemeId);
		((TextView) findViewById(R.id.tv_my_money)).setText("账户余额：" + AppTools.user.getBalance() + "元");
		findViewById(R.id.btn_back_tohall).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 回到大厅
		Intent intent = new Intent(this, MainActivity.class);
		// With CLEAR_TOP and SINGLE_TOP an existing MainActivity is brought forward and the
		// screens above it are finished. That instance is reused rather than a new one created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
