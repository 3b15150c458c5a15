/*
 * Collects a recharge amount, posts it with the user's uid to a server endpoint on a background
 * task, and opens Web_RechargeActivity with the URL the server returns. onCreate binds the views,
 * prefills the amount from the "money" extra and then attaches the listeners. The text watcher and
 * check() both write the shared money field, which getOrderInfo reads. A click runs MyAsynTask
 * only when check() passes; doInBackground stores the URL in orderInfo and returns a status string
 * that onPostExecute turns into a MyHandler message, and the handler reads orderInfo on the main
 * thread.
 */
package com.dallazo.sls_app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 建行支付
 * 
 *
 */
public class RechargeJHActivity extends Activity implements View.OnClickListener{

	private static final String TAG = RechargeJHActivity.class.getSimpleName();
	private Activity context = RechargeJHActivity.this;	
	private TextView tv_title,tv_name;
	private ImageView img;
	private ImageButton btn_back;
	private EditText et_money;
	private Button btn_recharge;
	/**
	 * Amount sent as PayMoney; starts at 1 and is overwritten by the watcher on edits and by
	 * check() before each request.
	 */
	private Double money = 1D;

	private MyHandler  myHandler;
	private MyAsynTask myAsynTask;
	// 建行支付
	private static final String UP_MODEL = "00";

	/**
	 * Dialog that closeProgress dismisses; only the case-1 branch of MyHandler assigns it.
	 */
	private ProgressDialog mProgress = null;
	private ProgressDialog Progress = null;

	/**
	 * Written on the background thread in doInBackground, then read by MyHandler after
	 * onPostExecute posts the status.
	 */
	private String orderInfo;
	private String imei, time;
	private String crc;
	private String opt;
	private String info;
	private String auth;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recharge);
		findView();
		init();
		setListener();
	}

	
	/**
	 * 介始化
	 */
	private void init() {
		// Two fixed decimals: an extra of 12.5 shows "12.50", and a missing extra falls back to 10
		// and shows "10.00".
		DecimalFormat df=new DecimalFormat("#####0.00");   
		Intent intent = getIntent();
	    // This local shadows the field, so the field money is not updated here.
	    Double money = intent.getDoubleExtra("money", 10);
	    et_money.setText(df.format(money));
	    et_money.setSelection(et_money.getText().length());
	}
	
	/**
	 * 初始化view
	 */
	private void findView() {
		 myHandler = new MyHandler();
		 
		 img = (ImageView)findViewById(R.id.img);
		 img.setVisibility(View.GONE);
		  
		btn_back = (ImageButton)findViewById(R.id.btn_back);
		et_money = (EditText)findViewById(R.id.recahge_et_money);
		btn_recharge = (Button)findViewById(R.id.recharge_btn_ok);
		tv_name = (TextView)findViewById(R.id.recahge_name2);
		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText("建行手机网页充值");
		tv_name.setText(AppTools.user.getName());
	}

	
	/**
	 * 添加监听
	 */
	private void setListener() {
		
		btn_back.setOnClickListener(this);
		btn_recharge.setOnClickListener(this);
		// The watcher is attached after init(), so the prefilled text does not trigger it.
		et_money.addTextChangedListener(watcher);
	}

	private TextWatcher watcher = new TextWatcher() {		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}		
		@Override
		public void afterTextChanged(Editable s) {
			// Empty or blank text leaves money as it was; a failed parse, such as a lone ".", also
			// keeps the previous value.
			if(s.toString().trim().length()!=0){
				try {
					money = Double.parseDouble(s.toString());
				} catch (NumberFormatException e) {// 如只输入了小数点，check()按0处理
				}
				System.out.println("==="+String.valueOf(money));
			}
		}
	};
	
	/**
	 * Returns false and rewrites the field to "10" when the amount is below 10, for example "5" or
	 * a non-number parsed as 0. Empty text returns true without touching money.
	 */
	public boolean check(){
		boolean flag = true;
		String money_text = et_money.getText() + "";
		if(!"".equals(money_text)){
			double money = 0;// 不是数字的金额按0处理
			try {
				money = Double.parseDouble(money_text);
			} catch (NumberFormatException e) {
			}
			if(money<10){
				et_money.setText("10");
				this.money = 10D;
				MyToast.getToast(this, "至少充值10元").show();
				flag = false;
			}
			// setText resets the cursor, so it is moved back to the end here.
			setCursorPosition(et_money);
			// Stores the parsed amount that getOrderInfo will post.
			this.money = money;
		}
		return flag;
	}
	
	/**
	 * 将光标移到最后
	 * @param et
	 */
	private void setCursorPosition(EditText et){
		CharSequence text = et.getText();
	    if (text != null) {
	        // The cast holds because an EditText's text is an Editable, which extends Spannable.
	        Spannable spanText = (Spannable)text;
	        Selection.setSelection(spanText, text.length());
	    }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 后退
			finish();
			break;	
		case R.id.recharge_btn_ok:// 充值		
			if(check()){
				myAsynTask = new MyAsynTask(context, "正在加载...");
				myAsynTask.execute();	
			}
			break;
		default:
			break;
		}
	}
	
	/** 线程 */
	class MyAsynTask extends MyAsynTaskWithProgress {
		public MyAsynTask(Context context, String dataName) {
			super(context, dataName);
		}

		/**
		 * -500 网络出错
		 */
		protected String doInBackground(Integer... params) {
			try {
				orderInfo = getOrderInfo();
				System.out.println("==========url===" + orderInfo);
				if (orderInfo == null || "-1".equals(orderInfo)) {// 连接出错
					return "-500";
				}else{
					if("-500".equals(orderInfo)){// 连接出错
						return "-500";
					}
				}
			} catch (Exception ex) {
				Log.i("x", "充值出错---" + ex.getMessage());
				return "-500";
			}
			return "0";
		}

		protected void onPostExecute(String result) {			
			// Only "0" or "-500" reach this point, so parseInt succeeds and the value becomes
			// msg.what.
			myHandler.sendEmptyMessage(Integer.parseInt(result));
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 请求
	 * @return
	 */
	private String getOrderInfo(){
		// Keys and values pair up by position; money + "" gives text such as "25.0".
		String[] key = (new String[] {
				"uid", "from", "PayMoney", "bank_id" });
		String uid = AppTools.user.getUid();
		String url = "";
		// bank_id is "3" here, where the ZH screen sends "2".
		String[] values = (new String[] { uid, "android", money + "","3"});
		String requestUrl = "https://m.shop.example/ajax/AppRequest.ashx";
		String xmlStr = HttpUtils_2.doPost(key, values, requestUrl);
		System.out.println("支付宝getOrderInfo---" + xmlStr);
		try {
			// 将json格式的字符串转换成JSONObject对象
			JSONObject jsonObject = new JSONObject(xmlStr);
			if("-500".equals(jsonObject)){
				url = "-500";
			}else{
				if (jsonObject != null) {
					jsonObject.optString("error");
					// optString yields "" for a missing key, which is mapped to "-1".
					url = jsonObject.optString("url");
					if(url == null || "".equals(url)){
						url = "-1";
					}
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("错误" + e.getMessage());
			url = null;
		}
		return url;
	}

	
	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// The button is re-enabled for every message, whatever the status.
			btn_recharge.setEnabled(true);
			switch (msg.what) {
			case -500:
				closeProgress();
				MyToast.getToast(RechargeJHActivity.this, "连接超时").show();
				break;
			case 0:
				closeProgress();
				// The URL travels inside a Bundle stored under the "bundle" extra.
				Intent intent = new Intent(RechargeJHActivity.this, Web_RechargeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", orderInfo);
				intent.putExtra("bundle", bundle);
				startActivity(intent);
				break;
			case 1:
				closeProgress();
				// Any existing dialog is closed first, so mProgress holds at most one dialog.
				mProgress = BaseHelper.showProgress(RechargeJHActivity.this, null,
						"正在支付", false, true);
				break;
			default:			
				break;
			}
			// A task that is still RUNNING is cancelled once its status has been handled.
			if (myAsynTask != null) {
				if (myAsynTask.getStatus() == AsyncTask.Status.RUNNING) {
					myAsynTask.cancel(true);
				}
			}
			super.handleMessage(msg);
		}		
	}

	/** 退出进度条 */
	void closeProgress() {
		// Errors while dismissing are caught and printed, so the handler keeps running.
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Later getIntent() calls return the newest intent; init() reads it only during onCreate.
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
}
