/*
 * Builds a short-duration toast for the text. The caller still has to call show().
 */
package com.dallazo.sls_app.view;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	/**
	 * 短时提示
	 */
	public static Toast getToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
