/*
 * Shows a two-button dialog built from the dialog_confirm layout and reports the tap to the
 * registered listener: the OK button gives 1 and any other clicked view gives 0. The dialog then
 * dismisses itself. The content view is looked up only in onCreate, which show() triggers, so
 * setDialogContent must come after show().
 */
package com.dallazo.sls_app.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;

/**
 * 确认对话框：确定返回1，取消返回0
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
	private TextView tv_content;
	private DialogResultListener listener;

	public ConfirmDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		tv_content = (TextView) findViewById(R.id.tv_content);
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_cancel)).setOnClickListener(this);
	}

	/**
	 * 须在show()之后调用
	 */
	public void setDialogContent(String content) {
		tv_content.setText(content);
	}

	public void setDialogResultListener(DialogResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// Both buttons share this handler. Any id other than OK, including cancel, counts as
			// 0. With no listener set, the dialog still closes.
			listener.getResult(v.getId() == R.id.btn_ok ? 1 : 0);
		}
		dismiss();
	}

	public interface DialogResultListener {
		void getResult(int result);
	}
}
