/*
 * Builds and shows a ProgressDialog in one call. The caller keeps the returned dialog and must
 * dismiss it, as RequestUtil and MyAsynTaskWithProgress do.
 */
package com.dallazo.sls_app.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {

	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
