/*
 * Lets the user enter a recharge amount, checks it, then runs two background requests and shows
 * the image the server links to. Pressing the confirm button runs check(), and only if it passes
 * starts MyAsynTask, which posts the amount through getOrderInfo and opens the returned link once.
 * Each task sends its string result, parsed as an int, to MyHandler, which chains the steps: 0
 * starts MyAsynTask2, which calls getOrderInfo again and decodes the linked image into the shared
 * bitmap field; 11 opens RechargeActivity2 with that bitmap; -1 and -500 show error toasts. The
 * bitmap and mProgress fields are shared between the handler and the tasks.
 */
package com.dallazo.sls_app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.utils.HttpUtils_2;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.BaseHelper;
import com.dallazo.sls_app.utils.MyAsynTaskWithProgress;
import com.dallazo.sls_app.view.MyToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.text.DecimalFormat;

import org.json.JSONObject;

// 支付宝充值页面
public class RechargeActivity extends Activity implements OnClickListener {
	private static final int SDK_PAY_FLAG = 1;
	private static final String TAG = "RechargeActivity";

	private Activity context = this;
	private ImageButton btn_back;
	private Button btn_recharge;
	private EditText et_money;
	/**
	 * Set by check() and overwritten by getOrderInfo from the field text just before posting.
	 */
	private double money;// 充值金额

	private MyHandler myHandler;
	private MyAsynTask myAsynTask;
	private TextView tv_name;
	private MyAsynTask2 myAsynTask2;
	private ImageView img;
	/**
	 * Link returned by getOrderInfo in MyAsynTask; null or "-1" means no usable link.
	 */
	String orderInfo;
	/**
	 * Written by MyAsynTask2 on its worker thread and read by the handler on message 11.
	 */
	Bitmap bitmap=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
    	// findView must run first, because init writes into et_money.
    	findView();
		init();
		setListener();

	}

	private void init() {
		DecimalFormat df = new DecimalFormat("#####0.00");
		// Defaults to 10 when the intent carries no amount; 10 shows as "10.00" and 1234.5 as
		// "1234.50".
		double money = getIntent().getDoubleExtra("money", 10f);// 获取金额
		et_money.setText(df.format(money));
		et_money.setSelection(et_money.getText().length());// 光标移动到最后
	}

	private void findView() {
		// Created on the main thread, so task results are handled on the UI thread.
		myHandler = new MyHandler();
		img=(ImageView)findViewById(R.id.img);// 链接图片
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		et_money = (EditText) findViewById(R.id.recahge_et_money);
		btn_recharge = (Button) findViewById(R.id.recharge_btn_ok);
		tv_name = (TextView) findViewById(R.id.recahge_name2);
		// AppTools.user must already be set when this screen is created.
		tv_name.setText(AppTools.user.getName());
	}

	private void setListener() {
		btn_back.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.recharge_btn_ok:
			if (check()) {
				// A new task is built on each click, since an AsyncTask instance can be executed
				// only once.
				myAsynTask=new MyAsynTask(context, "正在支付...");
				myAsynTask.execute();
			}
			
			break;

		}
	}

	public boolean check() {
		boolean isPass = true;
		String money_text = "" + et_money.getText();// 获取输入的金额，判断是否为空
		if (!"".equals(money_text)) {
			// Text that fails to parse stays 0 and takes the under-10 branch, so "abc" becomes
			// "10" with the minimum-amount toast.
			double number = 0;// 不是数字的金额按0处理
			try {
				number = Double.parseDouble(money_text);
			} catch (NumberFormatException e) {
			}
			// For example, "5" is rewritten to "10" and "200000" to "100000"; returning false
			// means no payment starts until the user presses again.
			if (number < 10) {
				et_money.setText("10");
				money = 10;// 存储下来
				MyToast.getToast(this, "至少充值10元").show();
				isPass = false;
			} else if (number > 100000) {
				et_money.setText("100000");
				money = 100000;// 存储下来
				MyToast.getToast(this, "单笔充值金额最多100000元").show();
				isPass = false;
			}
			// Moves the caret back to the end after the text may have been rewritten.
			setCursorPosition(et_money);
			money = number;// 存储下来
		}
		// Empty input skips every check and passes; getOrderInfo then sends 1.
		return isPass;
	}

	private void setCursorPosition(EditText et_money) {
		CharSequence text = et_money.getText();
		if (text != null) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	// 充值，返回orderInfo
	private String getOrderInfo() {
		String result;
		String url = "";
		String[] params = { "uid", "from", "PayMoney", "bank_id" };
		String uid = AppTools.user.getUid();
		// The amount sent is read again from the field, so a value check() rewrote is what goes to
		// the server.
		if (et_money.getText().length() == 0) {
			money = 1;
		} else {
			money = Double.parseDouble(et_money.getText().toString());
		}
		// from ，手机、网页
		String[] values = { uid, "android", money + "", "30" };
		// Blocking network call, so callers must be off the main thread, as both tasks are.
		result = HttpUtils_2.doPost(params, values, "https://m.lottery.example/ajax/AppRequest.ashx");
		System.out.println("支付宝result---" + result);
		try {
			// 字符串解码,并解析json
			String strOrderInfo = URLDecoder.decode(result, "UTF-8");
			System.out.println("解码后：" + strOrderInfo);

			JSONObject object = new JSONObject(strOrderInfo);
			if("-500".equals(object)){
				url="-500";
			}else{
				if (object != null) {
					object.optString("error");
					url = object.optString("url");
					// A missing or empty "url" key becomes "-1".
					if (url == null || "".equals(url)) {
						url = "-1";
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("错误" + e.getMessage());
			return null;
		}
		return url;
	}


	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Codes are the tasks' result strings parsed as ints.
			switch (msg.what) {
			case 1:
				// 显示支付中
				closeProgress(); 
				mProgress = BaseHelper.showProgress(RechargeActivity.this, null, "正在支付",
						false, true);
				break;
			case 0:
				// 状态码为0 请求成功，执行第二个请求
				System.out.println("=================执行第二个请求");
				// The second task requests a fresh link instead of reusing orderInfo.
				myAsynTask2=new MyAsynTask2();
				myAsynTask2.execute();
				break;
			case 11://请求第二个接口返回成功页面
				closeProgress(); 
				Intent intent=new Intent(RechargeActivity.this,RechargeActivity2.class);
				closeProgress(); 
				// The bitmap travels to the next screen as a Parcelable extra.
				intent.putExtra("bitmap", bitmap);
				startActivity(intent);
				break;			
			case -1://请求订单信息异常
				closeProgress(); 
				MyToast.getToast(RechargeActivity.this, "返回值报错").show();
				break;
			case -500://超时
				closeProgress(); 
				MyToast.getToast(RechargeActivity.this, "连接超时").show();
				break;

			}
			// After any message, the first task is cancelled if it still reports RUNNING.
			if (myAsynTask!=null&&myAsynTask.getStatus()==AsyncTask.Status.RUNNING) {
				myAsynTask.cancel(true);
			}
			super.handleMessage(msg);
		}
	};

	private String getSignType() {
		String getSignType = "sign_type=\"RSA\"";
		return getSignType;
	}

	/**
	 * Clears the field after dismissing, so a second call does nothing; dismiss errors are only
	 * printed.
	 */
	void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private ProgressDialog mProgress = null;

	class MyAsynTask extends MyAsynTaskWithProgress {
		String error = "-1001";

		public MyAsynTask(Context context, String message) {
			super(context, message);
		}

		@Override
		protected String doInBackground(Integer... params) {
			
			try {
				orderInfo=getOrderInfo();
				// A parse failure (null) and a missing link ("-1") are both reported as code -500.
				if (orderInfo==null||"-1".equals(orderInfo)) {
					return "-500";
				}else 
				{  
	               // Opens the link and reads it as an image but discards the result; any
	               // exception here also returns "-500".
	               URL myFileUrl =new URL(orderInfo);  
	               HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();  
	               conn.setDoInput(true);  
	               conn.connect();  
	               InputStream is = conn.getInputStream();  
	               try {
	            	   BitmapFactory.decodeStream(is);  
	               } finally {
	            	   is.close();   
	               }
	               System.out.println("=================Task=="+orderInfo);
				}
			} catch (Exception ex) {
				Log.i("x", "充值出错---"+ex.getMessage());
				return "-500";
			}
			// "0" makes the handler start MyAsynTask2.
			return "0";
		}

		@Override
		protected void onPostExecute(String result) {
			// Every value returned above is an integer string, so this parse succeeds.
			myHandler.sendEmptyMessage(Integer.parseInt(result));
			super.onPostExecute(result);
		}
	}
	// 第二个请求，重新获取链接并下载图片
	class MyAsynTask2 extends AsyncTask<Void, Integer, String>{
		@Override
		protected String doInBackground(Void... params) {
			URL myFileUrl  = null;
			try {
				String url=getOrderInfo();
				System.out.println("==========url========="+url);
					// A value that is not a valid URL, such as "-1", throws here and leaves
					// myFileUrl null.
					myFileUrl =new URL(url);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}  
			// 链接无效时按返回值报错处理
			if (myFileUrl == null) {
				return "-1";
			}
            try {  
            HttpURLConnection conn= (HttpURLConnection)myFileUrl.openConnection();  
            conn.setDoInput(true);  
            conn.connect();  
            InputStream is = conn.getInputStream(); 
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
            conn.disconnect();
            // A response that does not decode as an image is reported as "-1".
            if(bitmap==null)return "-1";
            } catch (IOException e) {  
                e.printStackTrace();  
                // Connection or read errors show the timeout toast.
                return "-500";
            }  
			// "11" makes the handler open RechargeActivity2.
			return "11";
		

		}

		@Override
		protected void onPostExecute(String result) {
			myHandler.sendEmptyMessage(Integer.parseInt(result));
			super.onPostExecute(result);
		}
	}

	 @Override
	    protected void onNewIntent(Intent intent) {
	        // Stored so later getIntent calls see the new intent.
	        setIntent(intent);
	        try{
	           MyToast.getToast(RechargeActivity.this, "充值成功，跳转页面").show();
	        }
	        catch (Exception ex){
	        	Log.i("x", "--错误--"+ex.getMessage());
	        }
	        super.onNewIntent(intent);
	    }
	 
}
