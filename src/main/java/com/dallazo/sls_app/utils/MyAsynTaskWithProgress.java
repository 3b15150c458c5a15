/*
 * Base for background tasks that show a non-cancelable progress dialog from onPreExecute until the
 * task finishes or is cancelled. Subclasses supply doInBackground. If they override onPostExecute
 * or onCancelled, they must call super so the dialog closes.
 */
package com.dallazo.sls_app.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 执行期间显示进度框的异步任务
 */
public abstract class MyAsynTaskWithProgress extends AsyncTask<Integer, Integer, String> {
	private Context context;
	private String message;
	private ProgressDialog progress;

	public MyAsynTaskWithProgress(Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	protected void onPreExecute() {
		progress = BaseHelper.showProgress(context, null, message, true, false);
	}

	@Override
	protected void onPostExecute(String result) {
		dismiss();
	}

	@Override
	protected void onCancelled() {
		dismiss();
	}

	private void dismiss() {
		// Guards against a dialog that was never shown or is already closed.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
