/*
 * Lets the user pick numbers for one lottery across ten normal and six dan-tuo play modes, then
 * hands the sorted picks to Bet_KLSF_Activity. Each mode is a code from 8901 to 8916 held in
 * playType. changePlayType turns the popup's parentIndex and itemIndex into a code, and
 * showGridView() turns a code back into indexes, swaps row one's adapter and shows one to three
 * number rows. Taps, the random-pick button and a shake detected by onSensorChanged all change the
 * three adapters' sets and then call setTotalCount, which prices the bets at 2 each. A countdown
 * clock and MyHandler reload lotteries when the next round opens, and shared state lives in
 * AppTools and App's activity lists.
 */
package com.dallazo.sls_app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.Lottery;
import com.dallazo.sls_app.fragment.HallFragment;
import com.dallazo.sls_app.ui.adapter.GridView_KLSFAdapter;
import com.dallazo.sls_app.utils.App;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.NetWork;
import com.dallazo.sls_app.utils.NumberTools;
import com.dallazo.sls_app.utils.PopupWindowUtil;
import com.dallazo.sls_app.view.ConfirmDialog;
import com.dallazo.sls_app.view.CustomDigitalClock;
import com.dallazo.sls_app.view.MyGridView;
import com.dallazo.sls_app.view.MyToast;
import com.dallazo.sls_app.view.SmanagerView;
import com.dallazo.sls_app.view.VibratorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the click listener for its buttons and as the sensor listener passed to SmanagerView
 * on register and unregister, which drives shake picking.
 */
public class Select_KlsfActivity extends Activity implements
		View.OnClickListener, SensorEventListener {
	/**
	 * Three rows of number balls. Row one serves every mode; rows two and three are shown only for
	 * positional or dan-tuo modes, as set by the three-argument showGridView.
	 */
	private MyGridView gv_one;
	private MyGridView gv_two;
	private MyGridView gv_three;
	
	/**
	 * Each adapter holds the picked set for its row. mAdapterOne is replaced by a fresh one on
	 * every mode change, while rows two and three keep their adapters and are only cleared.
	 */
	private GridView_KLSFAdapter mAdapterOne;
	private GridView_KLSFAdapter mAdapterTwo;
	private GridView_KLSFAdapter mAdapterThree;
	
	private SensorManager mSmanager;
	private Button btn_pay;
	private Button btn_clear;
	private ImageButton btn_playInfo;
	private ImageButton btn_back;
	private Button btn_playtype;
	private ConfirmDialog dialog;
	private RelativeLayout re_jixuan;
	private TextView tv_jixuan, tv_show1, tv_show2, tv_show3, tv_tatol_count,
			tv_tatol_money, tv_winNumber;
	private RelativeLayout rl_one, rl_two, rl_three;
	private ScrollView sv_show_ball;
	private Vibrator vibrator;
	
	private RelativeLayout layout_top_select;
	private LinearLayout layout_select_playtype;
	private ImageView iv_up_down;
	
	private LinearLayout ll_jixuan;
	
	private Animation animation = null;
	/**
	 * Set in onResume: true when AppTools.list_numbers is empty, false when it holds entries.
	 */
	private boolean isCanChange = true;
	private CustomDigitalClock custTime;//时间
	/**
	 * 1 while the current round is on sale. It is set to 2 when the clock first ends, so the next
	 * end triggers a lottery reload, and MyHandler sets it back to 1 after the reload.
	 */
	private int index = 1;
	
	
	/**
	 * Popup source: key 0 maps item indexes to normal play names, key 1 to dan-tuo names; built by
	 * initData.
	 */
	private Map<Integer, Map<Integer, String>> data = new HashMap<Integer, Map<Integer, String>>();
	private PopupWindowUtil popUtil;
	private PopupWindow popWindow;
	/**
	 * These two mirror the popup selection; 0 and 0 give the starting mode 8901.
	 */
	private int parentIndex = 0;
	private int itemIndex = 0;
	
	/**
	 * Filled by initData with keys built from ids_play or ids_play_dan plus the lottery ID times
	 * 100, each mapping to the matching name index; for example ids_play[7] is 1, so 8901 maps to
	 * 7.
	 */
	private Map<Integer, Integer> playtypeMap = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> playtypeMapDan = new HashMap<Integer, Integer>();
	private String[] normal_play={"选一数投","选一红投","任选二","选二连直","选二连组","任选三","选三前直","选三前组","任选四","任选五","",""};//普通玩法
	private String[] dan_play={"任选二","选二连组","任选三","任选三前组","任选四","任选五"};//胆拖玩法
	/**
	 * Paired by index with normal_play, so both arrays have 12 entries.
	 */
	private int[] ids_play={2,3,4,5,6,7,8,1,9,11,10,12};
	private int[] ids_play_dan={15,16,17,18,19,20,13,14};
	/**
	 * The full 20-number grid. numbers1 is its first 18 entries and numbers2 its last two, which
	 * lets row-one taps index into numbers directly in mode 8901.
	 */
	private String[] numbers={"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15",
							"16","17","18","19","20"};
	private String[] numbers1={"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15",
			"16","17","18"};
	private String[] numbers2={"19","20"};
	
	/**
	 * Current mode code: 8901 to 8910 are normal modes, 8911 to 8916 dan-tuo. The codes have the
	 * form 89 times 100 plus 1 to 16, the same form initData uses for playtypeMap keys.
	 */
	private int playType = 8901;
	
	/**
	 * Created in findView on the UI thread, so messages posted from the reload thread are handled
	 * there.
	 */
	private MyHandler myHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_klsf);
		// Both shared lists let exit and the dialogs finish every activity in activityS1 at once;
		// onDestroy removes this entry.
		App.activityS.add(this);
		App.activityS1.add(this);
		// Order matters. findView binds views and adapters, and init needs them for labels and
		// sets AppTools.lottery. The clock's end time below reads that lottery, which initData
		// guarantees is non-null.
		findView();
		init();
		setListener();
		custTime.setEndTime(AppTools.lottery.getDistanceTime());
	}

	private void findView() {
		myHandler = new MyHandler();
		layout_top_select = (RelativeLayout)findViewById(R.id.layout_top_select);
		re_jixuan = (RelativeLayout) findViewById(R.id.ll_jixuan);
		tv_jixuan = (TextView) findViewById(R.id.tv_jixuan);
		ll_jixuan=(LinearLayout)findViewById(R.id.jixuan);
		tv_show1 = (TextView) findViewById(R.id.tv_show);
		tv_show2 = (TextView) findViewById(R.id.tv_show2);
		tv_show3 = (TextView) findViewById(R.id.tv_show3);
		tv_tatol_count = (TextView) findViewById(R.id.tv_tatol_count);
		tv_tatol_money = (TextView) findViewById(R.id.tv_tatol_money);
		tv_winNumber = (TextView) findViewById(R.id.number_lottery_tv_redNum);
		
		sv_show_ball = (ScrollView) findViewById(R.id.number_sv_center_sv_show);
		btn_pay = (Button) findViewById(R.id.btn_submit);
		btn_clear = (Button) findViewById(R.id.btn_clearall);
		btn_playInfo = (ImageButton) findViewById(R.id.btn_help);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_playtype = (Button)findViewById(R.id.btn_playtype);
		iv_up_down = (ImageView)findViewById(R.id.iv_up_down);
		layout_select_playtype = (LinearLayout)findViewById(R.id.layout_select_playtype);
		gv_one = (MyGridView) findViewById(R.id.number_sv_center_gv_showOne);
		gv_two = (MyGridView) findViewById(R.id.number_sv_center_gv_showTwo);
		gv_three = (MyGridView) findViewById(R.id.number_sv_center_gv_showThree);

		//获取倒计时
		custTime = (CustomDigitalClock) findViewById(R.id.bet_tv_lotteryEnd);
		// Type 1 counts down to the current round's close; the timeEnd listener switches to type 2
		// for the wait until the next round.
		custTime.setType(1);
		custTime.setMTickStop(false);
		rl_one = (RelativeLayout) findViewById(R.id.number_sv_center_rlOne);
		rl_two = (RelativeLayout) findViewById(R.id.number_sv_center_rlTwo);
		rl_three = (RelativeLayout) findViewById(R.id.number_sv_center_rlThree);

		// 参数依次为上下文、号码数组和逻辑类型
		mAdapterOne = new GridView_KLSFAdapter(this, numbers1, 1);
		// Rows two and three always list all 20 numbers; only row one's array changes per mode.
		mAdapterTwo = new GridView_KLSFAdapter(this, numbers, 2);
		mAdapterThree = new GridView_KLSFAdapter(this, numbers, 3);

		gv_one.setAdapter(mAdapterOne);
		gv_two.setAdapter(mAdapterTwo);
		gv_three.setAdapter(mAdapterThree);

		mSmanager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
	}

	/**
	 * Fills AppTools.lottery and the popup data, then labels the mode button with its category
	 * prefix. The last winning number is shown only when the network is up and the lottery has
	 * one.
	 */
	private void init() {
		
		// Registered here, again on every play-type change and on resume. onStop unregisters it.
		SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), this);
		vibrator = VibratorView.getVibrator(getApplicationContext());
		
		initData();
		String tip = "";
		if(parentIndex == 0){
			tip = "普通-";
		}else if(1 == parentIndex){
			tip = "胆拖-";
		}
		// With both indexes at 0 this shows the normal prefix joined to the first normal name.
		btn_playtype.setText(tip + data.get(parentIndex).get(itemIndex));
		
		if(NetWork.isConnect(this))
		{
			//开奖号码
			if(AppTools.lottery != null)
			{
				if(AppTools.lottery.getLastWinNumber() != null)
				{
					tv_winNumber.setText(AppTools.lottery.getLastWinNumber());
				}
			}
		}else
		{
			Toast.makeText(this, "网络连接异常，获得数据失败！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Wires taps for the three rows, the buttons, the six shake-area views and the countdown
	 * clock.
	 */
	private void setListener() {
		gv_one.setOnItemClickListener(new MyItemClickListener_1());
		gv_two.setOnItemClickListener(new MyItemClickListener_2());
		gv_three.setOnItemClickListener(new MyItemClickListener_3());
		btn_clear.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_playInfo.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		layout_select_playtype.setOnClickListener(this);
		iv_up_down.setOnClickListener(this);
		btn_playtype.setOnClickListener(this);
		
		ll_jixuan.setOnClickListener(this);
		// Six views form two shake areas; tapping any of them triggers a random pick.
		for (int id : new int[] { R.id.layout_shake, R.id.iv_shake, R.id.tv_shake, R.id.layout_shake2, R.id.iv_shake2, R.id.tv_shake2 })
			findViewById(id).setOnClickListener(this);// 摇一摇机选
				
		custTime.setClockListener(new CustomDigitalClock.ClockListener() {

			// The first end, while index is 1, blocks betting, announces the close and restarts
			// the clock toward getDistanceTime2. The next end reloads lotteries off the UI thread
			// and posts 0 on success or -500 on failure to MyHandler.
			@Override
			public void timeEnd() {
				AppTools.isCanBet = false;
				if(index==1)//第一次封停
				{
					MyToast.getToast(Select_KlsfActivity .this,AppTools.lottery .getIsuseName()+"期"+"已截止").show();
					index=2;
					custTime.setMTickStop(false);
					custTime.setType(2);
					custTime.setEndTime(AppTools.lottery .getDistanceTime2());
					
				}
				else//下一期开售，重新获取彩种
				{
					new Thread() {
						@Override
						public void run() {
							// loadLotteries runs on this worker thread, so all UI changes wait for
							// MyHandler on the UI thread.
							myHandler.sendEmptyMessage(HallFragment.loadLotteries() ? 0 : -500);
						}
					}.start();
				}
			}

			@Override
			public void remainFiveMinutes() {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			exit();
			break;
		case R.id.layout_select_playtype:
		case R.id.btn_playtype:
		case R.id.iv_up_down:
			System.out.println(parentIndex + "" + itemIndex);
			// A new popup is built on every open, seeded with the current indexes so it marks the
			// active mode.
			popUtil = new PopupWindowUtil(this, data, layout_top_select);
			popUtil.setSelectIndex(parentIndex, itemIndex);
			popUtil.createPopWindow();
			popUtil.setOnSelectedListener(new PopupWindowUtil.OnSelectedListener() {

				@Override
				public void getIndex(int parentIndex, int itemIndex) {
					// Only a different selection switches the mode, so choosing the active mode
					// keeps the current picks; the arrow rotates back down either way.
					if (Select_KlsfActivity.this.parentIndex != parentIndex
							|| (Select_KlsfActivity.this.parentIndex == parentIndex && Select_KlsfActivity.this.itemIndex != itemIndex)) {
						Select_KlsfActivity.this.parentIndex = parentIndex;
						Select_KlsfActivity.this.itemIndex = itemIndex;
						changePlayType();
					}
					rote(2);
				}
			});
			// rote(1) turns the arrow up while the popup is open.
			rote(1);
			break;
		case R.id.layout_shake:
		case R.id.iv_shake:
		case R.id.tv_shake:
		case R.id.layout_shake2:
		case R.id.iv_shake2:
		case R.id.tv_shake2:
			// Shake-area taps vibrate here, and Computer vibrates again in normal modes.
			if(vibrator != null){
				vibrator.vibrate(300);
			}
			Computer();
			break;
		case R.id.btn_submit:
			doSubmit();
			break;
		case R.id.btn_help:
			playExplain();
			break;
		case R.id.jixuan:
			//机选
			Computer();		
			break;
		case R.id.btn_clearall:
			doClear();
			break;
		}
	}
	/**
	 * Converts the popup indexes to a mode code. Normal item n gives 8901 + n for n from 0 to 9,
	 * and dan-tuo item n gives 8911 + n for n from 0 to 5; for example parent 1, item 2 gives
	 * 8913. Other items, such as the two blank normal names, reach the default branch and leave
	 * playType unchanged. doClear resets the shown count and money only when the code changes, and
	 * showGridView then rebuilds the rows.
	 */
	public void changePlayType(){
		SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), this);
		vibrator = VibratorView.getVibrator(getApplicationContext());
		String tip = "";
		if(parentIndex == 0){
			tip = "普通-";
		}else if(1 == parentIndex){
			tip = "胆拖-";
		}
		btn_playtype.setText(tip + data.get(parentIndex).get(itemIndex));
		
		switch (parentIndex) {
		case 0:
			switch (itemIndex) {
			case 0:
				if(8901 != playType){
					doClear();
				}
				playType = 8901;
				showGridView();
				break;
			case 1:
				if(8902 != playType){
					doClear();
				}
				playType = 8902;
				showGridView();
				break;
			case 2:
				if(8903 != playType){
					doClear();
				}
				playType = 8903;
				showGridView();
				break;
			case 3:
				if(8904 != playType){
					doClear();
				}
				playType = 8904;
				showGridView();
				break;
			case 4:
				if(8905 != playType){
					doClear();
				}
				playType = 8905;
				showGridView();
				break;
			case 5:
				if(8906 != playType){
					doClear();
				}
				playType = 8906;
				showGridView();
				break;
			case 6:
				if(8907 != playType){
					doClear();
				}
				playType = 8907;
				showGridView();
				break;
			case 7:
				if(8908 != playType){
					doClear();
				}
				playType = 8908;
				showGridView();
				break;
			case 8:
				if(8909 != playType){
					doClear();
				}
				playType = 8909;
				showGridView();
				break;
			case 9:
				if(8910 != playType){
					doClear();
				}
				playType = 8910;
				showGridView();
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (itemIndex) {
			case 0:
				if(8911 != playType){
					doClear();
				}
				playType = 8911;
				showGridView();
				break;
			case 1:
				if(8912 != playType){
					doClear();
				}
				playType = 8912;
				showGridView();
				break;
			case 2:
				if(8913 != playType){
					doClear();
				}
				playType = 8913;
				showGridView();
				break;
			case 3:
				if(8914 != playType){
					doClear();
				}
				playType = 8914;
				showGridView();
				break;
			case 4:
				if(8915 != playType){
					doClear();
				}
				playType = 8915;
				showGridView();
				break;
			case 5:
				if(8916 != playType){
					doClear();
				}
				playType = 8916;
				showGridView();
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
		// The count is zeroed after showGridView has emptied every row, and the scroll view
		// returns to the top so row one is in view.
		AppTools.totalCount=0;
		update();
		sv_show_ball.scrollTo(0, 0);
	}
	/**
	 * Type 1 loads the up rotation and type 2 the down one. Fill-after keeps the arrow at its end
	 * angle between popup openings.
	 */
	public void rote(int type){
		if(1 == type){
			animation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rote_playtype_up);//动画效果资源
		}else if(2 == type){
			animation=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rote_playtype_down);//动画效果资源
		}
		LinearInterpolator lin=new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);
		if(iv_up_down!= null){
			iv_up_down.startAnimation(animation);
		}
	}
	/**
	 * Forces the shared lottery's ID to "89", creating a Lottery if none exists. It then builds
	 * data and the two code-to-index maps from the name arrays.
	 */
	private void initData(){
		if(AppTools.lottery != null)
		{
			AppTools.lottery.setLotteryID("89");
		}else{
			AppTools.lottery = new Lottery();
			AppTools.lottery.setLotteryID("89");
		}
		
		Map<Integer, String> playType = new HashMap<Integer, String>();
		for(int i = 0; i < normal_play.length; i++){
			playType.put(i, normal_play[i]);
		}
		Set<Integer> set = playType.keySet();
		for(Integer i : set){
			// The key is ids_play[i] + 8900; with i = 0, ids_play[0] is 2, so 8902 maps to 0.
			playtypeMap.put(ids_play[i] + Integer.valueOf(AppTools.lottery.getLotteryID()) * 100, i);
		}
		data.put(0, playType);
		Map<Integer, String> playType_dan = new HashMap<Integer, String>();
		for(int i = 0; i < dan_play.length; i++){
			playType_dan.put(i, dan_play[i]);
		}
		Set<Integer> setDan = playType_dan.keySet();
		for(Integer i : setDan){
			// dan_play has 6 names, so i runs from 0 to 5 and stays inside ids_play_dan's 8
			// entries.
			if(i<=7){
				playtypeMapDan.put(ids_play_dan[i] + Integer.valueOf(AppTools.lottery.getLotteryID()) * 100, i);
			}
		}
		data.put(1, playType_dan);
	}
	/**
	 * Empties all three sets, redraws the grids and resets the shared count and the shown money to
	 * 0.
	 */
	private void doClear() {
		mAdapterOne.clear();
		mAdapterTwo.clear();
		mAdapterThree.clear();
		
		mAdapterOne.notifyDataSetChanged();
		mAdapterTwo.notifyDataSetChanged();
		mAdapterThree.notifyDataSetChanged();
		
		AppTools.totalCount = 0;
		tv_tatol_count.setText(AppTools.totalCount + "");
		// Each bet costs 2, so the money shown is the count times 2.
		tv_tatol_money.setText(AppTools.totalCount * 2 + "");
	}

	/**
	 * Refuses when the count is 0. Otherwise each row's set is sorted and sent as text with the
	 * brackets of its text form stripped, so a set printing as [01, 05] arrives as "01, 05",
	 * together with the mode code.
	 */
	private void doSubmit() {
		if (AppTools.totalCount == 0) {
			MyToast.getToast(this, "请至少选择一注").show();
			return;
		} else {
			Intent intent = new Intent(this, Bet_KLSF_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("one", AppTools.sortSet(mAdapterOne.getOneSet()).toString().replace("[", "").replace("]", ""));
			bundle.putString("two", AppTools.sortSet(mAdapterTwo.gettwoSet()).toString().replace("[", "").replace("]", ""));
			bundle.putString("three", AppTools.sortSet(mAdapterThree.getthreeSet()).toString().replace("[", "").replace("]", ""));
			bundle.putInt("playType", playType);
			intent.putExtra("bundle", bundle); 
			startActivity(intent);
		}
	}

	/**
	 * NumberTools.getCount_klsf derives the bet count from the mode code and all three sets,
	 * including rows hidden in this mode; 3 bets show a count of 3 and money of 6.
	 */
	private void setTotalCount() {
		System.out.println("playType====" + playType);
		AppTools.totalCount = NumberTools.getCount_klsf(playType, mAdapterOne.getOneSet(),
				mAdapterTwo.gettwoSet(), mAdapterThree.getthreeSet());
		tv_tatol_count.setText(AppTools.totalCount + "");
		tv_tatol_money.setText(AppTools.totalCount * 2 + "");
		update();
	}

	/**
	 * 更新列表
	 */
	private void update() {
		// Checking only mAdapterOne is enough because findView creates all three adapters
		// together.
		if (mAdapterOne != null) {
			mAdapterOne.notifyDataSetChanged();
			mAdapterTwo.notifyDataSetChanged();
			mAdapterThree.notifyDataSetChanged();
		}
	}

	/**
	 * 设置显示种类
	 */
	private void showGridView(int one, int two, int three) {
		// Takes View visibility constants for the three rows. Clearing here also empties rows two
		// and three, which keep their adapters across modes.
		mAdapterOne.clear();
		mAdapterTwo.clear();
		mAdapterThree.clear();
		update();
		rl_one.setVisibility(one);
		rl_two.setVisibility(two);
		rl_three.setVisibility(three);
		if (popWindow != null)
		{
			popWindow.dismiss();
		}
	}

	/**
	 * Rebuilds the layout for the current playType. It sets parentIndex and itemIndex back from
	 * the code, so a code restored by getItem keeps the popup selection in step. It also writes
	 * the hint, gives row one a new empty adapter on the mode's number array and sets row
	 * visibility. Codes outside 8901 to 8916 match no case, so only the hint views are hidden.
	 */
	private void showGridView() {
		vibrator = VibratorView.getVibrator(getApplicationContext());
		
		ll_jixuan.setVisibility(View.GONE);
		tv_jixuan.setVisibility(View.GONE);
		
		// Codes below 8911 are normal modes (popup parent 0); the rest are dan-tuo (parent 1).
		if(playType < 8911){
			parentIndex = 0;
		}else{
			parentIndex = 1;
		}
		switch (playType) {
		case 8901:// 选一数投

			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			// This label replaces the prefixed one written by changePlayType.
			btn_playtype.setText("选一数投");
			itemIndex = 0;
			//布局
			tv_jixuan.setText("至少选择1个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers1, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE,View.GONE,View.GONE);
			
			break;
		case 8902:// 选一红投
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			btn_playtype.setText("选一红投");
			itemIndex = 1;
			//布局
			tv_jixuan.setText("至少选择1个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers2, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE,View.GONE,View.GONE);
			break;
		case 8903:// 任选二
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			btn_playtype.setText("任选二");
			itemIndex = 2;
			//布局
			tv_jixuan.setText("至少选择2个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
					
			showGridView(View.VISIBLE,View.GONE,View.GONE);
			break;
		case 8904:// 选二连直
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			btn_playtype.setText("选二连直");
			itemIndex = 3;
			//布局
			tv_jixuan.setText("每位至少选择1个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			// Positional two-number mode: row one is the first position and row two the second.
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8905:// 选二连组
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			btn_playtype.setText("选二连组");
			itemIndex = 4;
			//布局
			tv_jixuan.setText("至少选择2个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case 8906:// 任选三
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			btn_playtype.setText("任选三");
			itemIndex = 5;
			//布局
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("至少选择3个");
			
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case 8907:// 选三前直
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			tv_show3.setVisibility(View.GONE);
			btn_playtype.setText("选三前直");
			itemIndex = 6;
			
			//布局
			tv_jixuan.setText("每位至少选择1个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			// Positional three-number mode: one row per position.
			showGridView(View.VISIBLE, View.VISIBLE, View.VISIBLE);
			break;
		case 8908:// 选三前组
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			btn_playtype.setText("选三前组");
			itemIndex = 7;
			//布局
			tv_jixuan.setText("至少选择1个");
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case 8909:// 任选四
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			
			btn_playtype.setText("任选四");
			itemIndex = 8;
			//布局
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("至少选择4个");
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case 8910:// 任选五
			tv_show1.setVisibility(View.GONE);
			tv_show2.setVisibility(View.GONE);
			btn_playtype.setText("任选五");
			itemIndex = 9;
			//布局
			ll_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("至少选择5个");

			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			
			showGridView(View.VISIBLE, View.GONE, View.GONE);
			break;
		case 8911:// 任选二胆拖
			// Dan-tuo modes use row one for the fixed (dan) numbers and row two for the rest. The
			// random-pick area ll_jixuan stays hidden from the reset above.
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			// 8911 also hides tv_show1; the other dan-tuo cases leave it as it was.
			tv_show2.setVisibility(View.VISIBLE);
			tv_show1.setVisibility(View.GONE);
			
			btn_playtype.setText("任选二胆托");
			itemIndex = 0;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8912:// 选二连组胆拖
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			tv_show2.setVisibility(View.VISIBLE);
			btn_playtype.setText("选二连组胆托");
			itemIndex = 1;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8913:// 任选三胆拖
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			tv_show2.setVisibility(View.VISIBLE);
			btn_playtype.setText("任选三胆托");
			itemIndex = 2;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8914:// 选三前组胆拖
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			tv_show2.setVisibility(View.VISIBLE);
			btn_playtype.setText("选三前组胆托");
			itemIndex = 3;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8915:// 任选四胆拖
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			tv_show2.setVisibility(View.VISIBLE);
			btn_playtype.setText("任选四胆托");
			itemIndex = 4;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		case 8916:// 任选五胆拖
			tv_jixuan.setVisibility(View.VISIBLE);
			tv_jixuan.setText("胆拖");
			
			tv_show2.setVisibility(View.VISIBLE);
			btn_playtype.setText("任选五胆托");
			itemIndex = 5;
			//数据
			mAdapterOne = new GridView_KLSFAdapter(this, numbers, 1);
			gv_one.setAdapter(mAdapterOne);
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE);
			break;
		}

	}

	/**
	 * Restores a mode and picks passed under "klsf_Bundle": "type" gives the code, and "oneSet",
	 * "twoSet" and "threeSet" hold each row's numbers, any of which may be absent. showGridView
	 * must run first because it replaces row one's adapter and clears all rows; filling the rows
	 * before it would lose the picks.
	 */
	public void getItem() {
		Bundle bundle = getIntent().getBundleExtra("klsf_Bundle");
		if (bundle != null) {
			playType = bundle.getInt("type");
			Log.i("x", "跳过来传入的类型值===" + playType);
			showGridView();// 先加载出来,然后有值的话再添值

			// 拿到list的值
			ArrayList<String> list = bundle.getStringArrayList("oneSet");
			if (list != null) {
				mAdapterOne.setOneSet(list);
			}
			ArrayList<String> list2 = bundle.getStringArrayList("twoSet");
			if (list2 != null) {
				mAdapterTwo.settwoSet(list2);
			}
			ArrayList<String> list3 = bundle.getStringArrayList("threeSet");
			if (list3 != null) {
				mAdapterThree.setthreeSet(list3);
			}
			// Redraws so the restored balls show as selected.
			mAdapterOne.notifyDataSetChanged();
			mAdapterTwo.notifyDataSetChanged();
			mAdapterThree.notifyDataSetChanged();
			// The total is counted from the restored sets.
			setTotalCount();
			// Applied once: a later resume keeps the user's own picks.
			getIntent().removeExtra("klsf_Bundle");
		}

	}

	private void playExplain() {
		Intent intent = new Intent(this, PlayDescription.class);
		startActivity(intent);
		
	}

	/**
	 * Toggles a row-one number. Removing always succeeds. In dan-tuo modes, adding stops at the
	 * dan limit: 1 for 8911 and 8912, 2 for 8913 and 8914, 3 for 8915 and 4 for 8916, since the
	 * size is compared with the limit before adding.
	 */
	class MyItemClickListener_1 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);

			if (vibrator != null) {
				vibrator.vibrate(150);
			}
			// A position maps into numbers because every row-one array except numbers2 is a prefix
			// of it; mode 8902 uses numbers2, where position 0 is "19".
			String str = numbers[position];
			if(playType == 8902){
				str = numbers2[position];
			}
			if (mAdapterOne.getOneSet().contains(str)) {

				mAdapterOne.removeOne(str);
				tv.setBackgroundResource(R.drawable.icon_ball_red_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				switch (playType) {
				case 8911:
				case 8912:
					if(mAdapterOne.getOneSetSize() == 1){
						MyToast.getToast(Select_KlsfActivity.this, "最多只能选择1个胆").show();
						return;
					}break;
				case 8913:
				case 8914:
					if(mAdapterOne.getOneSetSize() == 2){
						MyToast.getToast(Select_KlsfActivity.this, "最多只能选择2个胆").show();
						return;
					}break;
				case 8915:
					if(mAdapterOne.getOneSetSize() == 3){
						MyToast.getToast(Select_KlsfActivity.this, "最多只能选择3个胆").show();
						return;
					}break;
				case 8916:
					if(mAdapterOne.getOneSetSize() == 4){
						MyToast.getToast(Select_KlsfActivity.this, "最多只能选择4个胆").show();
						return;
					}break;
				}if (playType == 8904 || (playType > 8910 && playType < 8917)){//选二连直及胆拖
					if (mAdapterTwo.gettwoSet().contains(str)) {
						mAdapterTwo.removeTwo(str);
					}
				}
				mAdapterOne.addOne(str);
				tv.setBackgroundResource(R.drawable.icon_ball_red_selected);
				// Selected balls get white text on the selected drawable; unselected ones get red
				// text.
				tv.setTextColor(0xFFFFFFFF);
			}
			// Recounts after every toggle, including removals.
			setTotalCount();
		}

	}

	/**
	 * Toggles a row-two number. In the same modes as row one, adding a number moves it out of row
	 * one.
	 */
	class MyItemClickListener_2 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			if (vibrator != null) {
				vibrator.vibrate(150);
			}
			String str = numbers[position];
			if (mAdapterTwo.gettwoSet().contains(str)) {

				mAdapterTwo.removeTwo(str);
				tv.setBackgroundResource(R.drawable.icon_ball_red_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));

			} else {
				if (playType == 8904 || (playType > 8910 && playType < 8917)){//选二连直及胆拖
					if (mAdapterOne.getOneSet().contains(str)) {
						mAdapterOne.removeOne(str);
					}
				}
				mAdapterTwo.addtwo(str);
				tv.setBackgroundResource(R.drawable.icon_ball_red_selected);
				tv.setTextColor(0xFFFFFFFF);
			}
			setTotalCount();

		}

	}

	/**
	 * Toggles a row-three number, a row shown only by 8907. It does not check rows one and two.
	 */
	class MyItemClickListener_3 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);

			if (vibrator != null) {
				vibrator.vibrate(150);
			}
			String str = numbers[position];
			if (mAdapterThree.getthreeSet().contains(str)) {
				mAdapterThree.removeThree(str);

				tv.setBackgroundResource(R.drawable.icon_ball_red_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));

			} else {
				mAdapterThree.addthree(str);
				tv.setBackgroundResource(R.drawable.icon_ball_red_selected);
				tv.setTextColor(0xFFFFFFFF);
			}
			setTotalCount();
		}

	}

	/**
	 * Runs after onCreate and after onNewIntent, so a bundle stored by setIntent is read by
	 * getItem here. The vibrator and sensor listener are reacquired because onStop drops them.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// When AppTools.list_numbers is null, neither branch runs and isCanChange keeps its value.
		if (AppTools.list_numbers != null
				&& AppTools.list_numbers.size() == 0) {
			isCanChange = true;
		} else if (AppTools.list_numbers != null
				&& AppTools.list_numbers.size() != 0) {
			isCanChange = false;
		}
		// Runs on every resume; a selection passed through the intent is restored once.
		getItem();
		vibrator = VibratorView.getVibrator(getApplicationContext());
		SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), this);
	}

	/**
	 * Clearing the vibrator silences the null-checked vibrate calls while stopped, and
	 * unregistering ends shake detection.
	 */
	@Override
	protected void onStop() {
		vibrator = null;
		SmanagerView.unregisterSmanager(mSmanager, this);
		super.onStop();
	}

	/**
	 * 用于计算摇晃的时间间隔重力 x,y,z（重力加速度）
	 */
	float bx = 0;
	/**
	 * bx, by and bz hold the previous accepted reading and btime its time. All start at 0, so the
	 * first event sees an interval of the full epoch time and a near-zero strength.
	 */
	float by = 0;
	float bz = 0;
	long btime = 0;

	/**
	 * 上次触发摇晃选号的时间
	 */
	private long vTime = 0;

	/**
	 * Accuracy changes are ignored; only new values drive shake detection.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * Samples at most once every 150 ms and measures how much acceleration changed since the last
	 * sample. It triggers Computer when the strength reaches 500 and more than 700 ms have passed
	 * since vTime.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 获得当前的时间
		long currentUpdateTime = System.currentTimeMillis();

		// vTime is 0 only before the first event, so no shake can trigger within 700 ms of that
		// event.
		if (vTime == 0) {
			vTime = currentUpdateTime;
			Log.i("x", "执行了vTime---===");
		}

		// 计算时间间隔
		long timeInterval = currentUpdateTime - btime;

		/*
		 * 程序每150ms检测一次，对比前后两个位置，判断是否在摇晃
		 */
		if (timeInterval < 150)
			return;
		// 记录检测的时间
		btime = currentUpdateTime;

		// 将手机的加速度X、Y、Z赋给相应的变量
		float x = event.values[SensorManager.DATA_X];
		float y = event.values[SensorManager.DATA_Y];
		float z = event.values[SensorManager.DATA_Z];

		// 通过加速度变化计算
		float deltaX = x - bx;
		float deltaY = y - by;
		float deltaZ = z - bz;

		// The baseline moves only for accepted samples, after the 150 ms check.
		bx = x;
		by = y;
		bz = z;

		// 根据加速度变化速率计算摇晃的强度
		double sqrt = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ* deltaZ)
				/ timeInterval * 10000;

		// Strength is the change's length divided by the interval, times 10000; a change of 7.5
		// over 150 ms gives 7.5 / 150 * 10000 = 500, just enough.
		if (sqrt >= 500) {
			// Computer also resets vTime, so a button pick delays the next shake pick too.
			if (currentUpdateTime - vTime > 700) {
				// 执行摇晃操作
				
				ArrayList<String> list = new ArrayList<String>();
				// 记录摇晃的时间
				vTime = System.currentTimeMillis();
				
				
				Computer();
				
			}
		}

	}

	/**
	 * Replaces the whole selection with random numbers for the current mode. Dan-tuo codes have no
	 * case, so in those modes the selection stays as it is. The first argument matches the minimum
	 * count in each mode's hint.
	 */
	private void Computer() {
		if (playType > 8910) {// 胆拖不机选，保留已选号码
			return;
		}
		// Updating vTime here keeps a shake right after a button pick from picking again within
		// 700 ms.
		vTime = System.currentTimeMillis();
		if(vibrator != null){
			vibrator.vibrate(300);
		}
		
		ArrayList<String> list;
		
		// The old picks are cleared before the new ones are set.
		doClear();

		switch (playType) {
		case 8901:// 选一数投
			// The second argument of getRandomNum5 matches the length of the mode's number array:
			// 18 for numbers1 and 20 for numbers.
			mAdapterOne.setOneSet(NumberTools.getRandomNum5(1,18));
			break;
		case 8902:// 选一红投
			// Math.random() * 2 + 19 lies in [19, 21), so the cast yields 19 or 20, the two
			// numbers of numbers2.
			int a = (int) (Math.random() * 2 + 19);
			ArrayList<String> list_=new ArrayList<String>();
			list_.add(a + "");
			mAdapterOne.setOneSet(list_);
			break;
		case 8903:// 任选二
		case 8905:// 选二连组
			list = NumberTools.getRandomNum5(2, 20);
			mAdapterOne.setOneSet(list);
			break;
		case 8904:// 选二连直
			list = NumberTools.getRandomNum5(1, 20);
			mAdapterOne.setOneSet(list);
			list = new ArrayList<String>();
			list = NumberTools.getRandomNum5(1, 20);
			// Redraws until row two's number differs from row one's, matching the rule the tap
			// listeners keep.
			while(mAdapterOne.getOneSet().contains(list.get(0))){
				list = NumberTools.getRandomNum5(1, 20);
			}
			mAdapterTwo.settwoSet(list);
			break;
		case 8906:// 任选三
		case 8908:// 选三前组
			list = NumberTools.getRandomNum5(3, 20);
			mAdapterOne.setOneSet(list);
			break;
		case 8907:// 选三前直

			list = NumberTools.getRandomNum5(1, 20);
			mAdapterOne.setOneSet(list);
			list = new ArrayList<String>();
			list = NumberTools.getRandomNum5(1, 20);
			while(mAdapterOne.getOneSet().contains(list.get(0))){
				list = NumberTools.getRandomNum5(1, 20);
			}
			mAdapterTwo.settwoSet(list);
			list = NumberTools.getRandomNum5(1, 20);
			// The third position is redrawn until it differs from both earlier positions.
			while(mAdapterOne.getOneSet().contains(list.get(0)) || 
					mAdapterTwo.gettwoSet().contains(list.get(0))){
				list = NumberTools.getRandomNum5(1, 20);
			}
			mAdapterThree.setthreeSet(list);
			break;
		case 8909:// 任选四
			list = NumberTools.getRandomNum5(4, 20);
			mAdapterOne.setOneSet(list);
			break;
		case 8910:// 任选五
			list = NumberTools.getRandomNum5(5, 20);
			mAdapterOne.setOneSet(list);
			break;
		}
		update();
		// update redraws the rows, and setTotalCount then recomputes count and money from the new
		// sets.
		setTotalCount();

	}

	/**
	 * 退出方法
	 */
	private void exit() {
		// 1,判断选号页面状态
		if (AppTools.list_numbers != null
				&& AppTools.list_numbers != null
				&& AppTools.list_numbers.size() != 0) {
			// 判断是否选了号
			if (AppTools.list_numbers != null
					&& AppTools.list_numbers.size() != 0) {
				// 判断-->select页面是否选号了
				if (mAdapterOne.getOneSetSize() != 0) {
					// Only row one's size decides whether there are unsaved picks. When
					// AppTools.list_numbers has entries, the user returns to Bet_KLSF_Activity,
					// after a confirmation if row one has picks. Otherwise every activity in
					// App.activityS1 is finished, after a confirmation that also clears the picks.
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("您确认退出选号页面吗,您的号码将不会被保存？");
					builder.setPositiveButton("确认", new positiveClick2());
					builder.setNegativeButton("取消", null);
					builder.create().show();
					return;
				}
				// Row one is empty, so this returns to the bet list without asking.
				startActivity(new Intent(this, Bet_KLSF_Activity.class));
				finish();
			}

		} else {
			// 判断Select页面是否购有选号
			if (mAdapterOne.getOneSetSize() != 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("您确认退出选号页面吗,您的号码将不会被保存？");
				builder.setPositiveButton("确认", new positiveClick());
				builder.setNegativeButton("取消", null);
				builder.create().show();
				return;
			}
			// Finishes every activity in activityS1, this one included.
			for (int i = 0; i < App.activityS1.size(); i++) {
				App.activityS1.get(i).finish();
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through exit and is consumed, so the default finish never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirm action when the bet list is empty: clears the picks and finishes all activities in
	 * activityS1.
	 */
	class positiveClick implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			doClear();// 清除所有数据

			for (int i = 0; i < App.activityS1.size(); i++) {
				App.activityS1.get(i).finish();
			}
		}

	}

	@Override
	protected void onDestroy() {
		
		// Removes this activity from both lists so later finish loops skip it.
		App.activityS.remove(this);
		App.activityS1.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// An intent carrying the bundle replaces getIntent for getItem in the following onResume;
		// an intent without it clears the current picks.
		Bundle bundle2 = intent.getBundleExtra("klsf_Bundle");
		if (bundle2 != null) {
			setIntent(intent);
		} else {
			doClear();
		}

		super.onNewIntent(intent);
	}

	@SuppressLint("HandlerLeak")
	class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			// 0 means the lotteries were reloaded: betting reopens and index returns to 1. The
			// lottery with ID "62" or "70" becomes AppTools.lottery (the last match if there are
			// several), and the clock counts to its next close. -500 shows a timeout toast.
			switch (msg.what) {
			case -500:
				MyToast.getToast(getApplicationContext(), "连接超时，请检查网络").show();
				break;
			case 0:
				index=1;
				AppTools.isCanBet = true;
				for (Lottery ll : HallFragment.listLottery) {

					if (ll.getLotteryID().equals("62")
							|| ll.getLotteryID().equals("70")) {
						
						AppTools.lottery = ll;
					}
				}
				custTime.setMTickStop(false);
				custTime.setType(1);
				custTime.setEndTime(AppTools.lottery.getDistanceTime());
				
				break;
			}
			super.handleMessage(msg);
		}
	}

	/**
	 * Confirm action when the bet list has entries: returns to Bet_KLSF_Activity and drops these
	 * picks.
	 */
	class positiveClick2 implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			startActivity(new Intent(Select_KlsfActivity.this,
					Bet_KLSF_Activity.class));
			finish();
		}

	}

}
