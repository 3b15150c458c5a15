/*
 * Group-buy page. It reads the scheme total from the Intent, checks the user's share, and sends it
 * through RequestUtil.commitJoin. On success it updates AppTools.user, stores the new scheme id,
 * clears AppTools.list_numbers and opens PaySuccessActivity.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.FileUtils;
import com.dallazo.sls_app.utils.RequestUtil;
import com.dallazo.sls_app.view.MyToast;

import org.json.JSONObject;

/**
 * 合买：方案总金额totalMoney，本人认购其中一部分（至少1元，至多总金额）
 */
public class JoinActivity extends Activity implements View.OnClickListener {
	private Context context = this;
	private long totalMoney;
	private EditText et_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_join);
		// totalMoney must arrive as a string extra holding a whole number; a missing or
		// non-numeric value throws here.
		totalMoney = Long.parseLong(getIntent().getStringExtra("totalMoney"));
		((TextView) findViewById(R.id.tv_tatol_money)).setText("方案总金额：" + totalMoney + "元");
		et_count = (EditText) findViewById(R.id.et_count);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		final long buyMoney;
		try {
			// Blank or non-numeric input shows a prompt and sends nothing.
			buyMoney = Long.parseLong(et_count.getText().toString().trim());
		} catch (NumberFormatException e) {
			MyToast.getToast(this, "请输入认购金额").show();
			return;
		}
		// The range is inclusive: with a total of 20, shares of 1 and 20 pass, while 0 and 21 are
		// rejected.
		if (buyMoney < 1 || buyMoney > totalMoney) {
			MyToast.getToast(this, "认购金额须在1到" + totalMoney + "元之间").show();
			return;
		}
		new RequestUtil(this, false, 0L, true, "正在提交合买...") {
			@Override
			public void responseCallback(JSONObject response) {
				String error = response.optString("error");
				// On "0" the reply's balance and freeze replace the user's values, and the bet
				// list is cleared before PaySuccessActivity opens with the amount paid; this page
				// then finishes.
				if ("0".equals(error)) {
					AppTools.user.setBalance(response.optDouble("balance"));
					AppTools.user.setFreeze(response.optDouble("freeze"));
					AppTools.schemeId = response.optInt("schemeids");
					AppTools.list_numbers.clear();
					Intent intent = new Intent(context, PaySuccessActivity.class);
					intent.putExtra("paymoney", buyMoney);
					startActivity(intent);
					finish();
				} else if ("-134".equals(error)) {
					FileUtils.showMoneyLess(context, buyMoney);
				} else if ("-500".equals(error)) {
					MyToast.getToast(context, "连接超时").show();
				} else {
					MyToast.getToast(context, "合买失败：" + response.optString("msg")).show();
				}
			}

			@Override
			public void responseError(VolleyError error) {
				MyToast.getToast(context, "抱歉，合买出现未知错误..").show();
			}
		}.commitJoin(totalMoney, buyMoney);
	}
}
