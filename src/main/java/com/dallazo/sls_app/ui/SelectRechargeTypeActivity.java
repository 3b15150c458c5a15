/*
 * Shows a page offering three recharge options, with a tip line in which a black label is followed
 * by a red suffix. onCreate inflates the layout without a title bar, then binds the views, fills
 * the tip and registers this activity as the click listener. A click on back closes the page. A
 * click on any option starts that option's recharge activity and copies every extra from the
 * intent that opened this page.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.AppTools;

public class SelectRechargeTypeActivity extends Activity implements View.OnClickListener{
	public static final String TAG="SelectRechargeTypeActivity"; 
	/**
	 * Held as a field so that the click handler can start activities from it directly.
	 */
	private Activity context = this;
	/**
	 *控件
	 */
	private RelativeLayout layout_uppay;
	private RelativeLayout layout_alipay;
	private RelativeLayout layout_alipay2;
	private ImageButton btn_back;
	private TextView tv_tip;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_paytype);
		// Order matters here: init and setListener both dereference the fields that findView
		// assigns.
		findView();
		init();
		setListener();
	}
	/**
	 * 绑定控件
	 */
	public void findView(){
		layout_uppay=(RelativeLayout) findViewById(R.id.layout_uppay);
		layout_alipay=(RelativeLayout) findViewById(R.id.layout_alipay);
		layout_alipay2=(RelativeLayout) findViewById(R.id.layout_alipay2);
		btn_back=(ImageButton) findViewById(R.id.btn_back);
		tv_tip=(TextView) findViewById(R.id.tv_tip);
		
	}
	/**
	 * 绑定监听
	 */
	public void setListener(){
		layout_alipay.setOnClickListener(this);
		layout_alipay2.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		layout_uppay.setOnClickListener(this);
		
	}

	public void init(){
		// Two color-tagged fragments are joined and parsed as HTML, so the tip text shows in two
		// colors.
		Spanned strtip = Html.fromHtml(AppTools.changeStringColor("#000000","银联支付")
				+AppTools.changeStringColor("#e3393c","（推荐）"));
		tv_tip.setText(strtip);
	}
	@Override
	 public void onClick(View v) {
		int i=v.getId();
		switch (i) {
		  case R.id.btn_back:
			      finish();
			      break;
		  // Each branch copies all extras of the launching intent, so whatever amount the caller
		  // passed reaches the chosen recharge screen.
		  case R.id.layout_alipay:
			    Intent intent1 = new Intent(context,RechargeActivity.class);
			    intent1.putExtras(getIntent());// 带上所差金额money
			    context.startActivity(intent1);
			    break;
		  case R.id.layout_alipay2:
		    	Intent intent2 = new Intent(context,RechargeZHActivity.class);
		    	intent2.putExtras(getIntent());// 带上所差金额money
		    	context.startActivity(intent2);
		    	break;
		  // The layout_uppay row opens RechargeJHActivity.
		  case R.id.layout_uppay:
			    Intent intent = new Intent(context,RechargeJHActivity.class);
			    intent.putExtras(getIntent());// 带上所差金额money
		    	context.startActivity(intent);
		    	break;
		   
		}
	}
}
