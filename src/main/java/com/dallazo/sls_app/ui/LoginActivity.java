/*
 * Logs the user in from two text fields: a click posts the name and password through a
 * RequestUtil. The callback either stores the returned user in AppTools.user and moves on to
 * MainActivity, or shows a toast. A timeout arrives as error "-500", because RequestUtil turns
 * Volley timeouts into that response.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.UserInfo;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.RequestUtil;
import com.dallazo.sls_app.view.MyToast;

import org.json.JSONObject;

/**
 * 登录界面（启动页）
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText et_userName, et_userPass;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		et_userName = (EditText) findViewById(R.id.et_userName);
		et_userPass = (EditText) findViewById(R.id.et_userPass);
		findViewById(R.id.btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// No cache, and timeout 0 means RequestUtil's 20 s default. The progress dialog can't be
		// cancelled, which keeps further taps from starting a second login while one is pending.
		// The name is trimmed but the password is sent as typed.
		new RequestUtil(this, false, 0L, true, "正在登录...") {
			@Override
			public void responseCallback(JSONObject response) {
				String error = response.optString("error");
				if ("0".equals(error)) {
					AppTools.user = UserInfo.fromJson(response);
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					// Finishing here keeps Back in the hall from returning to the login screen.
					finish();
				} else if ("-500".equals(error)) {
					MyToast.getToast(LoginActivity.this, "连接超时").show();
				} else {
					MyToast.getToast(LoginActivity.this, response.optString("msg")).show();
				}
			}

			@Override
			public void responseError(VolleyError error) {
				MyToast.getToast(LoginActivity.this, "登录失败，请检查网络").show();
			}
		}.login(et_userName.getText().toString().trim(), et_userPass.getText().toString());
	}
}
