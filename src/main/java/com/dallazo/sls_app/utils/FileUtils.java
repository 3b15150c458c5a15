/*
 * Shows the insufficient-balance dialog, whose confirm button opens the recharge-type screen with
 * the shortfall.
 */
package com.dallazo.sls_app.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.dallazo.sls_app.ui.SelectRechargeTypeActivity;

public class FileUtils {

	/**
	 * 余额不足：提示还差多少，可去充值（带上所差金额money）或取消
	 */
	public static void showMoneyLess(final Context context, long money) {
		// Requires AppTools.user. The shortfall never goes below 0 and is a double: money 10
		// against balance 3 reads "7.0元", and the "money" extra must be read with getDoubleExtra.
		final double less = Math.max(0, money - AppTools.user.getBalance());
		new AlertDialog.Builder(context).setTitle("余额不足")
				.setMessage("您的余额不足，还差" + less + "元，是否充值？")
				.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(context, SelectRechargeTypeActivity.class);
						intent.putExtra("money", less);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}
}
