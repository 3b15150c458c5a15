/*
 * Opens a payment page in an embedded WebView; the address is the "url" entry of the Bundle passed
 * as the "bundle" extra.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dallazo.sls_app.activity.R;

/**
 * 网银充值页面：在WebView中打开服务器给出的支付地址
 */
public class Web_RechargeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_recharge);
		findViewById(R.id.btn_back).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webView);
		// A WebViewClient makes links and redirects load inside this WebView rather than in an
		// external browser.
		webView.setWebViewClient(new WebViewClient());
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle the page stays blank.
		if (bundle != null) {
			webView.loadUrl(bundle.getString("url"));
		}
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
