/*
 * Shows the image passed in the "bitmap" extra, with the back button hidden. When the activity
 * receives a new intent, it stores that intent and shows a success toast.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.view.MyToast;

public class RechargeActivity2 extends Activity implements OnClickListener {
	private ImageButton btn_back;
	private ImageView img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge2);
    	findView();
	}

	private void findView() {
		img=(ImageView)findViewById(R.id.img);
		btn_back=(ImageButton)findViewById(R.id.btn_back);
		btn_back.setVisibility(View.GONE);
		img.setVisibility(View.VISIBLE);
		Intent intent=getIntent();
		if(intent!=null){
			// A missing extra yields null, leaving the image view empty.
			Bitmap adBitmap = intent.getParcelableExtra("bitmap");
			img.setImageBitmap(adBitmap);
		}
	}
	 @Override
	    protected void onNewIntent(Intent intent) {
	        // Stored first so the getIntent call below reads this new intent.
	        setIntent(intent);
	        try{
	        	// If the extras or the "CallingPid" value are missing, the lookup or unboxing
	        	// throws, the catch logs it, and the toast is skipped.
	        	int CallingPid  = (Integer) getIntent().getExtras().get("CallingPid");
	           MyToast.getToast(RechargeActivity2.this, "充值成功，跳转页面").show();
	        }
	        catch (Exception ex){
	        	Log.i("x", "--错误--"+ex.getMessage());
	        }
	        super.onNewIntent(intent);
	    }
	

	// ----------------------------------------------监听

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();

			break;
		}
	}

}
