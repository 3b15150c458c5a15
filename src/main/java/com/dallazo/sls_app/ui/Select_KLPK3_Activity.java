/*
 * Lets the user pick cards for one poker-style lottery draw under many play types, counts the
 * resulting bets and hands the picks to Bet_KLPK3Activity. The integer playType drives everything:
 * changePlayType turns the popup's (parentIndex, itemIndex) pair into a code, showGridView shows
 * the grids for that code, and setTotalCount picks the counting formula for it. Eight
 * GridViewLuckRaceAdapter instances each hold one selection set, filled by taps, by the shake
 * handler Stochastic, or by getItem from an incoming bundle. Each change ends in setTotalCount,
 * which writes the shared AppTools.totalCount that doSubmit reads.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Html;
import android.text.Spanned;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.ui.adapter.GridViewLuckRaceAdapter;
import com.dallazo.sls_app.utils.App;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.NetWork;
import com.dallazo.sls_app.utils.NumberTools;
import com.dallazo.sls_app.utils.PopupWindowUtil;
import com.dallazo.sls_app.view.ConfirmDialog;
import com.dallazo.sls_app.view.MyGridView;
import com.dallazo.sls_app.view.MyToast;
import com.dallazo.sls_app.view.SmanagerView;
import com.dallazo.sls_app.view.VibratorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as its own click listener for the buttons and as its own sensor listener; SmanagerView,
 * called from init, changePlayType and onResume, is what routes sensor events here.
 */
public class Select_KLPK3_Activity extends Activity implements View.OnClickListener,SensorEventListener {

	/**
	 * Popup menu contents: key 0 holds the normal play labels and key 1 the 胆拖 labels, each keyed
	 * by menu position. Only initData fills it, so it stays empty when init skips that call.
	 */
	private Map<Integer,Map<Integer,String>> data =new HashMap<Integer,Map<Integer,String>>();
	private RelativeLayout layout_top_select,rl_one,rl_two,rl_three,rl_four,rl_three2,rl_four2,rl_five;
	private PopupWindowUtil popUtil;
	/**
	 * Current popup position, where parentIndex 0 means normal plays and 1 means 胆拖;
	 * changePlayType turns this pair into a playType code.
	 */
	private int parentIndex = 0;
	private int itemIndex = 0;
	/**
	 * Per-position suffixes for normal_play, so the two arrays must stay in the same order.
	 * initData adds the lottery ID times 100: if the ID were 49, position 6 (对子) would give 10 +
	 * 4900 = 4910, the code changePlayType sets for item 6.
	 */
	private int[] ids_play = {
			1,2,3,
			4,5,6,
			10,11,8,9,
			7,17
	};
	/**
	 * Suffixes for dan_play, combined the same way; with an ID of 49, position 0 would give 4912.
	 * The last entry pairs with the empty label.
	 */
	private int[] ids_play_dan = {
			12,13,14,
			15,16,88
	};
	private String[] normal_play = {"任选一","任选二","任选三","任选四","任选五","任选六","对子","豹子","顺子","同花顺","同花","同花顺包选"};
	private String[] dan_play = {"任选二","任选三","任选四","任选五","任选六",""};
	private Animation animation = null;
	private ConfirmDialog dialog;
	private SensorManager mSmanager;
	/**
	 * Play code in force, starting at 4901 (任选一). 4901–4906 use the single rank grid, 4907–4911
	 * and 4917 are pattern plays, and 4912–4916 are 胆拖 plays with two grids.
	 */
	private int playType = 4901;
	private Vibrator vibrator;
	/**
	 * Labels for the single-rank grids gv_one and gv_two; the tap listeners store these same
	 * strings as picks, as do the three arrays below for their grids.
	 */
	private String[] numbers = {"A","2","3","4","5","6","7","8","9","10","J","Q","K"};
	private String[] numbers2 = {"AA","22","33","44","55","66","77","88","99","1010","JJ","QQ","KK"};
	private String[] numbers3 = {"A*","2*","3*","4*","5*","6*","7*","8*","9*","10*","J*","Q*","K*"};
	private String[] numbers4 = {"A23","234","345","456","567","678","789","8910","910J","10JQ","JQK","QKA"};
	private String[] tonghua = {"黑桃","红桃","梅花","方块"};
	private String duizi = "对子";
	private String baozi = "豹子";
	private String tonghuabaoxaun = "同花";
	/**
	 * Holds the 同花 toggle for 同花顺包选 (playType 4917); its size is the bet count in that mode, and
	 * doSubmit sends its contents under the key dxjo.
	 */
	private HashSet<String> dxjo = new HashSet<String>();
	/**
	 * Last accelerometer reading and the time it was sampled; onSensorChanged compares each new
	 * reading with these to estimate shake speed.
	 */
	float bx = 0.0f;
	float by = 0.0f;
	float bz = 0.0f;
	long btime = 0;
	/**
	 * Reverse lookups from a play code to its popup position, built by initData; getItem uses them
	 * to line the popup up with a received playType.
	 */
	private Map<Integer, Integer> playtypeMap;
	private Map<Integer, Integer> playtypeMapDan;
	
	/**
	 * Time of the last shake that fired Stochastic, used to space triggers at least 700 ms apart.
	 */
	private long  vTime=0;   //上一次的时间
	
	
	/**
	 * Lists last restored by getItem from the incoming bundle, one per adapter.
	 */
	private ArrayList<String> list;
	private ArrayList<String> list2;
	private ArrayList<String> list3;
	private ArrayList<String> list32;
	private ArrayList<String> list4;
	private ArrayList<String> list42;
	private ArrayList<String> list5;
	private ArrayList<String> listtonghua;
	private ImageButton btn_back;
	private ImageView btn_help; 
	private TextView tv_lotteryname,tv_shake,tv_tatol_money,tv_tatol_count,tv_show1,tv_show2,tv_show3,tv_show33,tv_show4,tv_show44,
	tv_show5,tv_winNumber;
	private Button btn_clearall,btn_pay,btn_playType,btn_tonghua;
	private ImageView iv_shake,iv_up_down;
	/**
	 * One selection holder per grid: One and Two hold single ranks (the 胆 and 拖 sets in
	 * 4912–4916), Three pair ranks, Four the 豹子 ranks, Five straights, dzbx and bzbx the single 对子
	 * and 豹子 options, and Fortonghua the four suits.
	 */
	private GridViewLuckRaceAdapter mAdapterOne,mAdapterTwo,mAdapterThree,mAdapterFour,mAdapterFive,mAdapterbzbx,mAdapterdzbx,mAdapterFortonghua;
	private MyGridView gv_one,gv_two,gv_three,gv_four,gv_three2,gv_four2,gv_five;
	private ScrollView sv_show_ball;
	private LinearLayout layout_shake,ll_tonghua;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters: findView builds the adapters and views that init's showGridView and
		// setListener use. Adding this activity to App.activityS1 lets exit and the confirm dialog
		// finish it together with the rest of that list.
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_luckrace);
		App.activityS.add(this);
		App.activityS1.add(this);
		findView();
		init();
		setListener();		
	}

	private void findView() {
		// Betting starts allowed on each open; the submit button checks this flag before calling
		// doSubmit.
		AppTools.isCanBet=true;
		layout_top_select = (RelativeLayout) findViewById(R.id.layout_top_select);
		sv_show_ball = (ScrollView) findViewById(R.id.sv_show_ball);
		tv_lotteryname = (TextView) findViewById(R.id.tv_lotteryname);
		tv_show1 = (TextView) findViewById(R.id.tv_show);
		tv_show2 = (TextView) findViewById(R.id.tv_show2);
		tv_show3 = (TextView) findViewById(R.id.tv_show3);
		tv_show4 = (TextView) findViewById(R.id.tv_show4);
		tv_show33 = (TextView) findViewById(R.id.tv_show33);
		tv_show44= (TextView) findViewById(R.id.tv_show44);
		tv_show5= (TextView) findViewById(R.id.tv_show5);
		tv_tatol_count = (TextView) findViewById(R.id.tv_tatol_count);
		tv_tatol_money = (TextView) findViewById(R.id.tv_tatol_money);
		tv_winNumber = (TextView) findViewById(R.id.tv_selected_redball);
		btn_pay = (Button) findViewById(R.id.btn_submit);
		btn_clearall = (Button) findViewById(R.id.btn_clearall);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		iv_up_down = (ImageView) findViewById(R.id.iv_up_down);
		btn_help = (ImageView) findViewById(R.id.btn_help); 
		layout_shake = (LinearLayout) findViewById(R.id.layout_shake);
		iv_shake = (ImageView) findViewById(R.id.iv_shake);
		tv_shake= (TextView) findViewById(R.id.tv_shake);
		btn_playType= (Button) findViewById(R.id.btn_playtype);
		btn_tonghua= (Button) findViewById(R.id.btn_tonghua);
		gv_one= (MyGridView) findViewById(R.id.number_sv_center_gv_showOne);
		gv_two= (MyGridView) findViewById(R.id.number_sv_center_gv_showTwo);
		gv_three= (MyGridView) findViewById(R.id.number_sv_center_gv_showThree);
		gv_four= (MyGridView) findViewById(R.id.number_sv_center_gv_showFour);
		gv_three2= (MyGridView) findViewById(R.id.number_sv_center_gv_showThree2);
		gv_four2= (MyGridView) findViewById(R.id.number_sv_center_gv_showFour2);
		gv_five= (MyGridView) findViewById(R.id.number_sv_center_gv_showFive);
		rl_one= (RelativeLayout) findViewById(R.id.number_sv_center_rlOne);
		rl_two= (RelativeLayout) findViewById(R.id.number_sv_center_rlTwo);
		rl_three= (RelativeLayout) findViewById(R.id.number_sv_center_rlThree);
		rl_four= (RelativeLayout) findViewById(R.id.number_sv_center_rlFour);
		rl_three2= (RelativeLayout) findViewById(R.id.number_sv_center_rlThree2);
		rl_four2= (RelativeLayout) findViewById(R.id.number_sv_center_rlFour2);
		rl_five= (RelativeLayout) findViewById(R.id.number_sv_center_rlFive);
		ll_tonghua= (LinearLayout) findViewById(R.id.ll_tonghua);
		
		// mAdapterFive and mAdapterFortonghua are not bound here because they take turns in
		// gv_five; showGridView binds whichever one the play code needs.
		mAdapterOne = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, numbers, 1);
		mAdapterTwo = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, numbers, 2);
		mAdapterThree = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, numbers2, 3);
		mAdapterFour = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, numbers3, 4);
		mAdapterFive = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, numbers4, 5);
		mAdapterdzbx = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, duizi, 7);
		mAdapterbzbx = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, baozi, 8);
		mAdapterFortonghua = new GridViewLuckRaceAdapter(Select_KLPK3_Activity.this, tonghua, 5);
		
		gv_one.setAdapter(mAdapterOne);
		gv_two.setAdapter(mAdapterTwo);
		gv_three.setAdapter(mAdapterThree);
		gv_four.setAdapter(mAdapterFour);
		gv_three2.setAdapter(mAdapterdzbx);
		gv_four2.setAdapter(mAdapterbzbx);
		
		mSmanager = (SensorManager) getSystemService(SENSOR_SERVICE); // 获得传感器管理器
		
	}

	private void init() {
		// Shake detection starts here, and showGridView then lays out the default play 4901 before
		// any network data is read.
		SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), Select_KLPK3_Activity.this);
		vibrator = VibratorView.getVibrator(getApplicationContext());
		showGridView();
		tv_lotteryname.setText("山东快乐扑克3");
		//判断是否有网络
		if (NetWork.isConnect(Select_KLPK3_Activity.this)) {
			// Both the last draw display and initData depend on AppTools.lottery; with no network
			// or no lottery, initData never runs and data and the two code maps stay empty.
			if (AppTools.lottery != null) {
				if (AppTools.lottery.getLastWinNumber() != null) {
					System.out.println("彩票品种=="+AppTools.lottery.getLotteryName());
					System.out.println("AppTools.lottery.getLastWinNumber()"+AppTools.lottery.getLastWinNumber());
					String winNumber = AppTools.lottery.getLastWinNumber();
					String number = "";
					// Each space-separated token is a suit digit followed by a two-digit rank. The
					// first digit picks the symbol (1 ♠, 2 ♥, 3 ♣, 4 ♦); the rank maps 01 to A,
					// drops a leading zero and maps 11, 12, 13 to J, Q, K. Examples: 113 becomes
					// ♠K, 205 becomes ♥5, 101 becomes ♠A. Tokens starting with any other digit are
					// left out.
					String[] num = winNumber.split(" ");
					tv_winNumber.setTextColor(Color.BLACK);
					for (int i = 0; i < num.length; i++) {
						if(num[i].replaceAll(" ", "").trim().subSequence(0, 1).equals("1")){
							num[i]=num[i].replaceAll(" ", "").trim().substring(1).replaceAll("01", "A")
								.replaceFirst("^0", "").replaceAll("11", "J").replaceAll("12", "Q").replaceAll("13", "K");
							num[i] ="♠"+num[i]+" ";
							number+=num[i];
						}else if(num[i].replaceAll(" ", "").trim().subSequence(0, 1).equals("2")){
							num[i]=num[i].replaceAll(" ", "").trim().substring(1).replaceAll("01", "A")
									.replaceFirst("^0", "").replaceAll("11", "J").replaceAll("12", "Q").replaceAll("13", "K");
								num[i] ="♥"+num[i]+" ";
								// Hearts and diamonds are wrapped in a red font tag that
								// Html.fromHtml below turns into colored spans; the other suits
								// keep the black text color set above.
								num[i] ="<font color='red'>"+num[i]+"</font>";
								number+=num[i];
						}else if(num[i].replaceAll(" ", "").trim().subSequence(0, 1).equals("3")){
							num[i]=num[i].replaceAll(" ", "").trim().substring(1).replaceAll("01", "A")
									.replaceFirst("^0", "").replaceAll("11", "J").replaceAll("12", "Q").replaceAll("13", "K");
								num[i] ="♣"+num[i]+" ";
								number+=num[i];
						}else if(num[i].replaceAll(" ", "").trim().subSequence(0, 1).equals("4")){
							num[i]=num[i].replaceAll(" ", "").trim().substring(1).replaceAll("01", "A")
									.replaceFirst("^0", "").replaceAll("11", "J").replaceAll("12", "Q").replaceAll("13", "K");
							num[i] ="♦"+num[i];
							num[i] ="<font color='red'>"+num[i]+"</font>";
							number+=num[i];
					}
					}
					Spanned numberspn = Html.fromHtml(number);
					tv_winNumber.setText(numberspn);
				}
				initData();
			}
		}else {
			Toast.makeText(this, "网络连接异常，获得数据失败！", Toast.LENGTH_SHORT).show();
		}
		dialog = new ConfirmDialog(this, R.style.dialog);
		
	}

	private void initData() {
		// Builds the popup labels and the code-to-position maps, keyed by suffix + lotteryID ×
		// 100, so getItem can turn a received playType back into a popup position. The ID goes
		// through Integer.valueOf, which throws NumberFormatException on text that is not a whole
		// number.
		Map<Integer, String> playType = new HashMap<Integer, String>();
		for (int i = 0; i < normal_play.length; i++) {
			playType.put(i, normal_play[i]);
		}
		Set<Integer> set = playType.keySet();
		playtypeMap = new HashMap<Integer, Integer>();
		for (Integer playtype : set) {
			playtypeMap.put(ids_play[playtype] + Integer.valueOf(AppTools.lottery.getLotteryID()) * 100, playtype);
		}
		data.put(0, playType);
		Map<Integer, String> playType_dan = new HashMap<Integer, String>();
		for (int i = 0; i < dan_play.length; i++) {
			playType_dan.put(i, dan_play[i]);
		}
		Set<Integer> set_dan = playType_dan.keySet();
		playtypeMapDan = new HashMap<Integer, Integer>();
		for (Integer playtypedan : set_dan) {
			if (playtypedan <= 7) {
				playtypeMapDan.put(ids_play_dan[playtypedan] + Integer.valueOf(AppTools.lottery.getLotteryID()) * 100,
						playtypedan);
			}
		}
		data.put(1, playType_dan);
		
		
	}

	private void setListener() {
		// Each grid gets its own listener bound to its own adapter; gv_five's listener decides per
		// tap between suit and straight, since gv_five shows either adapter.
		gv_one.setOnItemClickListener(new MyItemClickListener_1());
		gv_two.setOnItemClickListener(new MyItemClickListener_2());
		gv_three.setOnItemClickListener(new MyItemClickListener_3());
		gv_four.setOnItemClickListener(new MyItemClickListener_4());
		gv_five.setOnItemClickListener(new MyItemClickListener_5());
		gv_three2.setOnItemClickListener(new MyItemClickListener_33());
		gv_four2.setOnItemClickListener(new MyItemClickListener_44());
		
		btn_clearall.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		btn_help.setOnClickListener(this);
		btn_playType.setOnClickListener(this);
		iv_up_down = (ImageView) findViewById(R.id.iv_up_down);
		layout_shake.setOnClickListener(this);
		iv_shake.setOnClickListener(this);
		tv_shake.setOnClickListener(this);
		btn_tonghua.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		// Buttons are dispatched by view id. After the switch, every click resets the 同花 button's
		// look via setbigsmo except in 4917, where the look set by the toggle must stay.
		switch (v.getId()) {
		case R.id.btn_back:
			exit();
			break;
		case R.id.layout_select_playtype:
		case R.id.btn_playtype:
		case R.id.iv_up_down:
			// A new popup is built on each open from data and marked at the current position; the
			// arrow rotates up now and back down once a choice comes back through getIndex.
			popUtil = new PopupWindowUtil(this, data, layout_top_select);
			popUtil.setSelectIndex(parentIndex, itemIndex);
			popUtil.createPopWindow();
			popUtil.setOnSelectedListener(new PopupWindowUtil.OnSelectedListener() {
				
				@Override
				public void getIndex(int parentIndex, int itemIndex) {
					// A choice is applied only if it is in range for its group (normal up to 13,
					// 胆拖 up to 4) and differs from the current position, so picking the current
					// play again keeps the picks. The arrow rotates back either way.
					if ((parentIndex == 0 && itemIndex <= 13 || parentIndex == 1 && itemIndex <= 4)
							&& (Select_KLPK3_Activity.this.parentIndex != parentIndex || Select_KLPK3_Activity.this.parentIndex == parentIndex
									&& Select_KLPK3_Activity.this.itemIndex != itemIndex)) {
						Select_KLPK3_Activity.this.parentIndex = parentIndex;
						Select_KLPK3_Activity.this.itemIndex = itemIndex;
						//调用玩法切换的方法
						changePlayType();
						//清除所有的已经选择的号码
						doClear();
					}
					rote(2);
				}
			});
			rote(1);
			break;
		case R.id.layout_shake:
		case R.id.iv_shake:
		case R.id.tv_shake:
			Stochastic();
			break;
		case R.id.btn_submit://提交
			// With the flag cleared, the toast reports the period as closed instead of submitting.
			if (AppTools.isCanBet) {
				doSubmit();
			}else {
				MyToast.getToast(this, AppTools.lottery.getLotteryName()+"期已截止，不能进行投注").show();
			}
			break;
		case R.id.btn_help:
			playExplain();
			break;
		case R.id.btn_tonghua:
			// Tapping 同花 toggles its membership in dxjo and the button's look together; in 4917
			// the bet count follows the set size.
			if (dxjo.contains("同花")) {
				dxjo.remove("同花");
				btn_tonghua.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				btn_tonghua.setTextColor(Color.RED);
			}else {
				dxjo.add("同花");
				btn_tonghua.setBackgroundResource(R.drawable.bet_btn_dan_selected);
				btn_tonghua.setTextColor(Color.WHITE);
			}
			setTotalCount();
			break;
		case R.id.btn_clearall://清空已经选择的所有的号码
			doClear();
			break;
		}
		if(playType != 4917){
			setbigsmo();
		}
	}
	/**
	 * rote 旋转
	 * @param type 旋转的方向;1为向上，2为向下
	 */
	public void rote(int type) {
		// Type 1 loads the upward rotation and 2 the downward one; any other value reuses the
		// animation loaded last.
		if (1 == type) {
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rote_playtype_up);
		} else if (2 == type) {
			animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rote_playtype_down);
		}
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		// 参数True表示特效执行完成后View保留在终止的位置；False表示返回起始位置
		animation.setFillAfter(true);
		if (iv_up_down != null) {
			iv_up_down.startAnimation(animation);
		}
	}
	/**
	 * 根据playType改变显示的彩种玩法
	 */
	public void changePlayType() {
		// The vibrator is fetched again because showGridView nulls it for some plays; the
		// showGridView call below decides once more for the new play.
		SmanagerView.registerSensorManager(mSmanager, getApplicationContext(), Select_KLPK3_Activity.this);
		vibrator = VibratorView.getVibrator(getApplicationContext());
		String tip = "";
		System.out.println("parentIndex--"+parentIndex);
		System.out.println("itemIndex--"+itemIndex);
		if (parentIndex == 0) {
			tip = "普通-";
		} else if (1 == parentIndex) {
			tip = "胆拖-";
		}
		//显示用户选择的玩法
		btn_playType.setText(tip + data.get(parentIndex).get(itemIndex));
		//根据选择的玩法切换显示
		switch (parentIndex) {
		case 0:// 普通
			// Each case clears picks only when the code actually changes, then sets the code and
			// lays out again. Items 0–5 give 4901–4906, 6 gives 4910, 7 gives 4911, 8 gives 4908,
			// 9 gives 4909, 10 gives 4907 and 11 gives 4917.
			switch (itemIndex) {
			case 0://任选一
				if (4901 != playType) {
					doClear();
				}
				playType = 4901;
				showGridView();
				break;
			case 1://任选二
				if (4902 != playType) {
					doClear();
				}
				playType = 4902;
				showGridView();
				break;
			case 2://任选三
				if (4903 != playType) {
					doClear();
				}
				playType = 4903;
				showGridView();
				break;
			case 3://任选四
				if (4904 != playType) {
					doClear();
				}
				playType = 4904;
				showGridView();
				break;
			case 4://任选五
				if (4905 != playType) {
					doClear();
				}
				playType = 4905;
				showGridView();
				break;
			case 5://任选六
				if (4906 != playType) {
					doClear();
				}
				playType = 4906;
				showGridView();
				break;
			case 6://对子
				if (4910 != playType) {
					doClear();
				}
				playType = 4910;
				showGridView();
				break;
			case 7://豹子
				if (4911 != playType) {
					doClear();
				}
				playType = 4911;
				showGridView();
				break;
			case 8://顺子
				if (4908 != playType) {
					doClear();
				}
				playType = 4908;
				showGridView();
				break;
			case 9://同花顺
				if (4909 != playType) {
					doClear();
				}
				playType = 4909;
				showGridView();
				break;
			case 10://同花
				if (4907 != playType) {//同花
					doClear();
				}
				playType = 4907;
				showGridView();
				break;
			case 11://同花顺包选
				if (4917 != playType) {//同花顺包选 
					doClear();
				}
				playType = 4917;
				showGridView();
				break;
				
			}
			break;
		case 1://胆拖
			// 胆拖 items 0–4 map to 4912–4916 in order.
			switch (itemIndex) {
			case 0://任选二
				if (4912 != playType) {
					doClear();
				}
				playType = 4912;
				showGridView();
				break;
			case 1://任选三
				if (4913 != playType) {
					doClear();
				}
				playType = 4913;
				showGridView();
				break;
			case 2://任选四
				if (4914 != playType) {
					doClear();
				}
				playType = 4914;
				showGridView();
				break;
			case 3://任选五
				if (4915 != playType) {
					doClear();
				}
				playType = 4915;
				showGridView();
				break;
			case 4://任选六
				if (4916 != playType) {
					doClear();
				}
				playType = 4916;
				showGridView();
				break;
			}
			break;
		default:
			break;
		}
		// update recounts under the new code, and the scroll view returns to the top so the newly
		// shown grids start in view.
		update();
		sv_show_ball.scrollTo(0, 0);
	}



	/**
	 * Empties and redraws every selection, drops the 同花 toggle and zeroes the shared count and
	 * both totals; used on play change, on the clear button and before leaving.
	 */
	private void doClear() { 
		mAdapterOne.clear();
		mAdapterTwo.clear();
		mAdapterThree.clear();
		mAdapterFour.clear();
		mAdapterFive.clear();
		mAdapterFortonghua.clear();
		mAdapterdzbx.clear();
		mAdapterbzbx.clear();
		mAdapterOne.notifyDataSetChanged();
		mAdapterTwo.notifyDataSetChanged();
		mAdapterThree.notifyDataSetChanged();
		mAdapterFour.notifyDataSetChanged();
		mAdapterFive.notifyDataSetChanged();
		mAdapterFortonghua.notifyDataSetChanged();
		mAdapterdzbx.notifyDataSetChanged();
		mAdapterbzbx.notifyDataSetChanged();
		dxjo.clear();
		setbigsmo();
		AppTools.totalCount = 0;
		tv_tatol_count.setText("0");
		tv_tatol_money.setText("0");
		
	}
	/**
	 * doSubmit 提交投注信息
	 */
	private void doSubmit() {
		// The count comes from the last setTotalCount call, so a selection that forms no full bet
		// is refused here.
		if (AppTools.totalCount == 0) {
			MyToast.getToast(this, "请至少选择一注").show();
			return;
		}
		Intent intent = new Intent(Select_KLPK3_Activity.this, Bet_KLPK3Activity.class);
		Bundle bundle = new Bundle();
		System.out.println("============"+mAdapterOne.getOneSet().toString());
		// Each selection goes as text: brackets are stripped from the collection's text form, so a
		// set printing as [A, 2] is sent as A, 2.
		bundle.putString("one", mAdapterOne.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("two", mAdapterTwo.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("three", mAdapterThree.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("four", mAdapterFour.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("five", mAdapterFive.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("tonghua", mAdapterFortonghua.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("dzbx", mAdapterdzbx.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("bzbx", mAdapterbzbx.getOneSet().toString().replace("[", "").replace("]", ""));
		bundle.putString("dxjo", dxjo.toString().replace("[", "").replace("]", ""));
		bundle.putInt("playType", playType);
		// The extras are nested in one Bundle under the key bundle rather than put as top-level
		// intent extras.
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}
	/**
	 * setTotalCount 获取注数和金额
	 */
	private void setTotalCount() {
		// Three counting paths. 4917 counts one bet per entry in dxjo. Codes 4907–4911, and any
		// above 4916, pass the pair, 对子, 豹子-rank, 豹子, suit and straight set sizes to
		// getPukeCount2. All others, 4901–4906 and 4912–4916 among them, pass the sizes of grids
		// one and two to getPukeCount. Example: 4917 with 同花 on gives 1 bet.
		if (playType == 4917) {
			AppTools.totalCount = dxjo.size();
		}else if(playType > 4906
				&& (playType < 4912
						|| playType > 4916)){
			AppTools.totalCount = NumberTools.getPukeCount2(mAdapterThree.getOneSet().size(),mAdapterdzbx.getOneSet().size(),mAdapterFour.getOneSet().size(),mAdapterbzbx.getOneSet().size(),mAdapterFortonghua.getOneSet().size(),mAdapterFive.getOneSet().size(),playType);
		}else{ 
			AppTools.totalCount = NumberTools.getPukeCount(mAdapterOne.getOneSet().size(), mAdapterTwo.getOneSet().size(), playType);
		}
		tv_tatol_count.setText(String.valueOf(AppTools.totalCount));
		// Each bet costs 2, so 3 bets show a total of 6.
		tv_tatol_money.setText(String.valueOf(AppTools.totalCount*2));
	}
	/**
	 * exit 退出本Activity
	 */
	private void exit() {
		// 查看数组内是否有资料
		if (AppTools.list_numbers == null || AppTools.list_numbers.size() == 0) {
			// 判断选择内是否已经有数据
			if (mAdapterOne.getOneSetSize() == 0 && mAdapterTwo.getOneSetSize() == 0
					&& mAdapterThree.getOneSetSize() == 0 && mAdapterFour.getOneSetSize() == 0
					&& mAdapterFive.getOneSetSize() == 0 && mAdapterbzbx.getOneSetSize() == 0
					&& mAdapterdzbx.getOneSetSize() == 0 && mAdapterFortonghua.getOneSetSize() == 0) {
				// With nothing saved and nothing picked, this screen and every activity in
				// App.activityS1 finish at once.
				doClear();
				finish();
				for (int i = 0; i < App.activityS1.size(); i++) {
					App.activityS1.get(i).finish();
				}
			} else {
				// With picks but nothing saved, a dialog asks first; positiveClick then clears and
				// finishes the whole App.activityS1 group, which includes this activity.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("您确认退出选号页面吗,您的号码将不会被保存？");
				builder.setPositiveButton("确认", new positiveClick());
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		} else {

			if (mAdapterOne.getOneSetSize() == 0 && mAdapterTwo.getOneSetSize() == 0
					&& mAdapterThree.getOneSetSize() == 0 && mAdapterFour.getOneSetSize() == 0
					&& mAdapterFive.getOneSetSize() == 0 && mAdapterbzbx.getOneSetSize() == 0
					&& mAdapterdzbx.getOneSetSize() == 0 && mAdapterFortonghua.getOneSetSize() == 0) {
				// When earlier bets exist in AppTools.list_numbers, leaving returns to the bet
				// screen instead of closing the group; with picks present, positiveClick2 does the
				// same after confirmation.
				startActivity(new Intent(this, Bet_KLPK3Activity.class));
				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage("您确认退出选号页面吗,您做的更改将不会被保存？");
				builder.setPositiveButton("确认", new positiveClick2());
				builder.setNegativeButton("取消", null);
				builder.create().show();
			}
		}
	}
	/**
	 * Does nothing until findView has built all eight adapters; otherwise redraws every grid and
	 * recounts.
	 */
	private void update() {
		if (mAdapterOne != null && mAdapterTwo != null
				&& mAdapterThree != null && mAdapterFour != null
				&& mAdapterFive != null && 
				mAdapterbzbx != null && mAdapterdzbx != null
				&& mAdapterFortonghua != null) {
			mAdapterOne.notifyDataSetChanged();
			mAdapterTwo.notifyDataSetChanged(); 
			mAdapterThree.notifyDataSetChanged();
			mAdapterFour.notifyDataSetChanged();
			mAdapterFive.notifyDataSetChanged();
			mAdapterbzbx.notifyDataSetChanged();
			mAdapterdzbx.notifyDataSetChanged();
			mAdapterFortonghua.notifyDataSetChanged();
			setTotalCount();
			tv_tatol_count.setText(String.valueOf(AppTools.totalCount));
			tv_tatol_money.setText(String.valueOf(AppTools.totalCount*2));
			Log.i("x", "刷新了update");
		}
	}
	/**
	 * Visibilities in order: single grid, 拖 grid, pair grid, 对子 option, 豹子 rank grid, 豹子 option,
	 * and the gv_five row.
	 */
	private void showGridView(int one,int two,int three,int three2,int four,int four2,int five){
		rl_one.setVisibility(one);rl_two.setVisibility(two);rl_three.setVisibility(three);rl_four.setVisibility(four);rl_three2.setVisibility(three2);rl_four2.setVisibility(four2);rl_five.setVisibility(five);
	}
	/**
	 * Empties every adapter's selection, then redraws and recounts through update; dxjo is left as
	 * it is. getItem calls this before loading incoming picks.
	 */
	private void update2() {
		mAdapterOne.clear();
		mAdapterTwo.clear();
		mAdapterThree.clear();
		mAdapterFour.clear();
		mAdapterFive.clear();
		mAdapterbzbx.clear();
		mAdapterdzbx.clear();
		mAdapterFortonghua.clear();
		update();
	}
	
	/**
	 * Lays out the screen for the current playType: the visible grids, hint texts, button label
	 * and, for gv_five, the straight or suit adapter. It fetches the vibrator first and nulls it
	 * for 4905, 4917 and 4912–4916, so a shake there does not vibrate; the shake strip is hidden
	 * for 4917 and all 胆拖 codes.
	 */
	private void showGridView() {
		System.out.println("---playType--"+playType);
		vibrator = VibratorView.getVibrator(getApplicationContext());
		layout_shake.setVisibility(View.VISIBLE);
		// The 同花 toggle row shows only in 同花顺包选.
		if (playType == 4917) {
			ll_tonghua.setVisibility(View.VISIBLE);
		}else{ 
			ll_tonghua.setVisibility(View.GONE);
		}
		switch (playType) {
		case 4901://任选一
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选一");
			tv_show1.setText("至少选择一个");
			break;
		case 4902:// 任选二
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选二");
			tv_show1.setText("至少选择二个");
			break;
		case 4903:// 任选三
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选三");
			tv_show1.setText("至少选择三个");
			break;
		case 4904:// 任选四
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选四");
			tv_show1.setText("每位至少选择四个");
			break;
		case 4905:// 任选五
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选五 ");
			tv_show1.setText("至少选择五个");
			vibrator = null;
			break;
		case 4906:// 任选六
			showGridView(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText(" 任选六");
			tv_show1.setText("至少选择六个");
			break;
		case 4910://对子
			showGridView(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
			btn_playType.setText("对子");
			tv_show3.setText("至少选择一个");
			break; 
		case 4911://豹子
			showGridView(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
			btn_playType.setText("豹子");
			tv_show4.setText("至少选择一个");
			break;
		case 4908://顺子
			showGridView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			btn_playType.setText(" 顺子");
			// gv_five is shared: 顺子 binds the straight adapter here, while 同花顺 and 同花 bind the
			// suit adapter, so listener 5 reads the tapped label to tell them apart.
			gv_five.setAdapter(mAdapterFive);
			tv_show5.setText("至少选择一个");
			break; 
		case 4909://同花顺
			showGridView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			gv_five.setAdapter(mAdapterFortonghua);
			btn_playType.setText("同花顺");
			tv_show5.setText("至少选择一个");
			break;
		case 4917://同花顺包选
			showGridView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("同花顺包选");
			tv_show1.setText("至少选择一个");
			vibrator = null;
			break;
		case 4907://同花
			showGridView(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
			gv_five.setAdapter(mAdapterFortonghua);
			btn_playType.setText("同花");
			tv_show5.setText("至少选择一个");
			break; 
		case 4912://胆拖二
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("胆拖-任选二");
			tv_show1.setText("胆码选择一个");
			tv_show2.setText("拖码至少选择一个");
			vibrator = null;
			break;
		case 4913://胆拖三 
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("胆拖-任选三");
			tv_show1.setText("胆码至少选择一个");
			tv_show2.setText("拖码至少选择一个");
			vibrator = null;
			break;
		case 4914://胆拖四 
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("胆拖-任选四");
			tv_show1.setText("胆码至少选择一个");
			tv_show2.setText("拖码至少选择一个");
			vibrator = null;
			break;
		case 4915://胆拖五
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("胆拖-任选五");
			tv_show1.setText("胆码至少选择一个");
			tv_show2.setText("拖码至少选择一个");
			vibrator = null;
			break;
		case 4916://胆拖六
			showGridView(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
			layout_shake.setVisibility(View.INVISIBLE);
			btn_playType.setText("胆拖-任选六");
			tv_show1.setText("胆码至少选择一个");
			tv_show2.setText("拖码至少选择一个");
			vibrator = null;
			break;
		default:
			break;
		}
	}

	/**
	 * 单击号码球 设置内容和点击背景颜色 对号码玩法
	 */
	class MyItemClickListener_1 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The trimmed label of the tapped cell is the pick; membership in the adapter's set
			// decides between unselect and select, and the cell's look is changed directly rather
			// than by redrawing the grid.
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			if (mAdapterOne.getOneSet().contains(str)) {
				//如果存在，移除并设置未选择
				mAdapterOne.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				// In 胆拖 codes the 胆 set is capped at the code's last digit minus one: 4912 allows
				// 1, 4914 allows 3, 4916 allows 5. A new 胆 is also taken out of the 拖 set, and
				// that grid redrawn, so one rank never sits in both.
				if (playType >= 4912 && playType <= 4916) {
					if (mAdapterOne.getOneSetSize() >= playType%10 - 1) {
						MyToast.getToast(Select_KLPK3_Activity.this, "最多只能选" + (playType%10 - 1) + "个").show();
						return;
					}
					mAdapterOne.addOne(str);
					mAdapterTwo.removeOne(str);
					mAdapterTwo.notifyDataSetChanged();
					Log.i("x", "增加。。");
					mAdapterOne.addOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				} else {
					mAdapterOne.addOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				}
			}
			setTotalCount();
		}
	}

	class MyItemClickListener_2 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString();
			if (mAdapterTwo.getOneSet().contains(str)) {
				mAdapterTwo.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				// The mirror of listener 1: in 胆拖 codes a new 拖 pick is taken out of the 胆 set and
				// that grid redrawn.
				if (playType >= 4912 && playType <= 4916) {
					mAdapterOne.removeOne(str);
					mAdapterOne.notifyDataSetChanged();
					mAdapterTwo.addOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				} else {
					mAdapterTwo.addOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				}
			}
			setTotalCount();
		}
	}
 
	class MyItemClickListener_3 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			// Plain toggle on the pair-rank grid; like every tap, it ends in a recount.
			if (mAdapterThree.getOneSet().contains(str)) {
				mAdapterThree.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				mAdapterThree.addOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
				tv.setTextColor(Color.WHITE);
			}
			setTotalCount();
		}
	}
	class MyItemClickListener_33 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			// Toggles the single 对子 option, kept in a set apart from the pair ranks.
			if (mAdapterdzbx.getOneSet().contains(str)) {
				mAdapterdzbx.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				mAdapterdzbx.addOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
				tv.setTextColor(Color.WHITE);
			}
			setTotalCount();
		}
	}
	class MyItemClickListener_4 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			// Plain toggle on the 豹子 rank grid.
			if (mAdapterFour.getOneSet().contains(str)) {
				mAdapterFour.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				mAdapterFour.addOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
				tv.setTextColor(Color.WHITE);
			}
			setTotalCount();
		}
	}
	class MyItemClickListener_44 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			// Toggles the single 豹子 option, kept apart from the 豹子 ranks.
			if (mAdapterbzbx.getOneSet().contains(str)) {
				mAdapterbzbx.removeOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
				tv.setTextColor(getResources().getColor(R.color.red));
			} else {
				mAdapterbzbx.addOne(str);
				tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
				tv.setTextColor(Color.WHITE);
			}
			setTotalCount();
		}
	}
	class MyItemClickListener_5 implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
			String str = tv.getText().toString().trim();
			// An exact suit name goes to the suit set and any other label to the straight set,
			// matching whichever adapter gv_five currently shows.
			if (str.equals("黑桃") ||str.equals("方块") ||str.equals("红桃") ||str.equals("梅花")) {
				if (mAdapterFortonghua.getOneSet().contains(str)) {
					mAdapterFortonghua.removeOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
					tv.setTextColor(getResources().getColor(R.color.red));
				} else {
					mAdapterFortonghua.addOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				}
			} else {
				if (mAdapterFive.getOneSet().contains(str)) {
					mAdapterFive.removeOne(str);
					tv.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
					tv.setTextColor(getResources().getColor(R.color.red));
				} else {
					if (!str.contains("黑桃") &&!str.contains("方块") &&!str.contains("红桃") &&!str.contains("梅花")) {
						mAdapterFive.addOne(str);
					}
					tv.setBackgroundResource(R.drawable.bet_btn_dan_selected);
					tv.setTextColor(Color.WHITE);
				}
			}
			setTotalCount();
		}
	}

	/**
	 * Opens the rules screen without finishing this one, so the picks stay.
	 */
	private void playExplain() {
		Intent intent = new Intent(Select_KLPK3_Activity.this, PlayDescription.class);
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		// Runs after onCreate and after each return to the screen; detection is registered again
		// because onStop unregisters it, and getItem applies any bundle on the current intent.
		super.onResume();
		vibrator = VibratorView.getVibrator(getApplicationContext());
		SmanagerView.registerSensorManager(mSmanager, this, this);
		getItem();
		
	}

	@Override
	protected void onStop() {
		// Shake detection and vibration stop while the screen is hidden; onResume restores both.
		vibrator = null;
		SmanagerView.unregisterSmanager(mSmanager, this);
		super.onStop();
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// Speed is the change in acceleration between samples divided by the elapsed milliseconds,
		// times 10000: a change of 15 over 150 ms gives 15 / 150 × 10000 = 1000, past the 900
		// threshold. A shake fires Stochastic only if more than 700 ms passed since the last one.
		long currentUpdateTime = System.currentTimeMillis();
        // Seeding vTime on the first event makes the first shake wait more than 700 ms from then.
        if(vTime == 0) {
        	vTime = currentUpdateTime;
        }
        // Events less than 150 ms after the last sample are dropped. btime starts at 0, so the
        // first event's interval is the whole clock value and its speed comes out near zero.
        long timeInterval = currentUpdateTime - btime;
        if(timeInterval < 150) {
            return;
        } else {
        	btime = currentUpdateTime;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - bx;  
        float dy = y - by;  
        float dz = z - bz;  
        bx = x;  
        by = y;  
        bz = z;  
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / timeInterval * 10000;  
        if(speed >= 900) {
        	if((currentUpdateTime - vTime) > 700) {   
        		vTime = System.currentTimeMillis();
        			Stochastic();
        	}  
        }
    }

	/**
	 * Replaces the selection for the current play with a random one and recounts. 任选n draws n of
	 * 13 ranks, 同花 and 同花顺 draw one of 4 suits, and 顺子 one of 12 straights. Codes 4912–4917 have
	 * no case, so only the recount runs.
	 */
	private void Stochastic() {
		if (vibrator != null) {
			vibrator.vibrate(300);
		}
				List<String> pick;
				switch (playType) {
				case 4901:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(1, 13));
					break;
				case 4902:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(2, 13));
					break;
				case 4903:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(3, 13));
					break;
				case 4904:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(4, 13));
					break;
				case 4905:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(5, 13));
					break;
				case 4906:
					mAdapterOne.setOneSet(NumberTools.getRandomNumForPK(6, 13));
					break;
				case 4907:
				case 4909:
					mAdapterFortonghua.setOneSet(NumberTools.getRandomNumForPK2(1, 4));
					break;
				case 4908:
					mAdapterFive.setOneSet(NumberTools.getRandomNumForPK2(1, 12));
					break;
				case 4910:
					// If the drawn list contains 对子 it goes to the option set, otherwise to the
					// pair-rank set; the other set keeps its earlier picks.
					pick = NumberTools.getRandomNumForPK2(1, 14);
					if (pick.contains("对子")) {
						mAdapterdzbx.setOneSet(pick);
					}else {
						mAdapterThree.setOneSet(pick);
					}
					break;
				case 4911:
					pick = NumberTools.getRandomNumForPK2(1, 15);
					// Same split for 豹子: the option set or the rank set, never both in one draw.
					if (pick.contains("豹子")) {
						mAdapterbzbx.setOneSet(pick);
					}else {
						mAdapterFour.setOneSet(pick);
					}
					break;
				default:
					break;
				}
		update();
		setTotalCount();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back repeats exit's logic: leave at once when nothing is picked, ask first otherwise,
		// and either close the App.activityS1 group or return to Bet_KLPK3Activity depending on
		// AppTools.list_numbers.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppTools.list_numbers == null || AppTools.list_numbers.size() == 0) {
				if (mAdapterOne.getOneSetSize() == 0 && mAdapterTwo.getOneSetSize() == 0
						&& mAdapterThree.getOneSetSize() == 0 && mAdapterFour.getOneSetSize() == 0
						&& mAdapterFive.getOneSetSize() == 0 && mAdapterbzbx.getOneSetSize() == 0
						&& mAdapterdzbx.getOneSetSize() == 0 && mAdapterFortonghua.getOneSetSize() == 0) {
					doClear();
					finish();
					for (int i = 0; i < App.activityS1.size(); i++) {
						App.activityS1.get(i).finish();
					}
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("您确认退出选号页面吗,您的号码将不会被保存？");
					builder.setPositiveButton("确认", new positiveClick());
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
			} else {

				if (mAdapterOne.getOneSetSize() == 0 && mAdapterTwo.getOneSetSize() == 0
						&& mAdapterThree.getOneSetSize() == 0 && mAdapterFour.getOneSetSize() == 0
						&& mAdapterFive.getOneSetSize() == 0 && mAdapterbzbx.getOneSetSize() == 0
						&& mAdapterdzbx.getOneSetSize() == 0 && mAdapterFortonghua.getOneSetSize() == 0) {
					startActivity(new Intent(this, Bet_KLPK3Activity.class));
					finish();
				} else {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("提示");
					builder.setMessage("您确认退出选号页面吗,您做的更改将不会被保存？");
					builder.setPositiveButton("确认", new positiveClick2());
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
			}
			// Returning true keeps the default back handling from finishing this activity on its
			// own.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirming discards the picks and finishes every activity in App.activityS1, this one
	 * included since onCreate added it.
	 */
	class positiveClick implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			doClear();
			for (int i = 0; i < App.activityS1.size(); i++) {
				App.activityS1.get(i).finish();
			}
		} 
	}

	/**
	 * Confirming returns to the bet screen without keeping the current picks.
	 */
	class positiveClick2 implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			startActivity(new Intent(Select_KLPK3_Activity.this, Bet_KLPK3Activity.class));
			finish();
		}
	}

	/**
	 * 得到从上一个页面传过来的数据
	 */
	public void getItem() {
		Log.i("x", "进来了");
		// Runs on every onResume, but the bundle from the launching intent is applied once and
		// then removed, so a return to this screen keeps the user's picks. onNewIntent stores the
		// newest intent so this reads it. playtypeMap and playtypeMapDan are filled by initData
		// only when the network is connected and a lottery is set; without them the indexes stay.
		Bundle bundle = getIntent().getBundleExtra("luckyBundle");
		if (bundle != null) {
			getIntent().removeExtra("luckyBundle");
			// The received code is used as sent; if neither map holds it, the popup position keeps
			// its old value while the layout follows the new code.
			playType = bundle.getInt("type");
			if (playtypeMap != null && playtypeMap.get(playType) != null) {
				itemIndex = playtypeMap.get(playType);
				parentIndex = 0;
			}
			// A code present in both maps ends with the 胆拖 position, since this check runs second.
			if (playtypeMapDan != null && playtypeMapDan.get(playType) != null) {
				itemIndex = playtypeMapDan.get(playType);
				parentIndex = 1;
			}

			// Old picks are wiped before the incoming ones load, and the layout switches to the
			// received code.
			update2();
			showGridView();
			if (playType == 4917) {
				if (bundle.getString("Bet_dxjo") != null) {
					String str = bundle.getString("Bet_dxjo");
					// In 4917 the picks arrive as one comma-separated string; each trimmed part
					// joins dxjo, and the 同花 button lights up once that label is among them. A
					// string without a comma adds nothing.
					if (str.contains(",")) {
						for (String string : str.split(",")) {
							dxjo.add(string.trim());
							if (dxjo.contains("同花")) {
								btn_tonghua.setBackgroundResource(R.drawable.bet_btn_dan_selected);
								btn_tonghua.setTextColor(Color.WHITE);
							}
						}
					}
				}
			}else {
				// Every other code restores all eight selections, one list per adapter, whichever
				// grids the code shows.
				list = bundle.getStringArrayList("oneSet");
				mAdapterOne.setOneSet(list);
				list2 = bundle.getStringArrayList("twoSet");
				mAdapterTwo.setOneSet(list2);
				list3 = bundle.getStringArrayList("threeSet");
				mAdapterThree.setOneSet(list3);
				list32 = bundle.getStringArrayList("threeSet2");
				mAdapterdzbx.setOneSet(list32);
				list4 = bundle.getStringArrayList("fourSet");
				mAdapterFour.setOneSet(list4);
				list42 = bundle.getStringArrayList("fourSet2");
				mAdapterbzbx.setOneSet(list42);
				list5 = bundle.getStringArrayList("fiveSet");
				mAdapterFive.setOneSet(list5);
				listtonghua = bundle.getStringArrayList("tonghua");
				mAdapterFortonghua.setOneSet(listtonghua);
			}
			mAdapterOne.notifyDataSetChanged();
			mAdapterTwo.notifyDataSetChanged();
			mAdapterThree.notifyDataSetChanged();
			mAdapterFour.notifyDataSetChanged();
			mAdapterFive.notifyDataSetChanged();
			mAdapterFortonghua.notifyDataSetChanged();
			mAdapterbzbx.notifyDataSetChanged();
			mAdapterdzbx.notifyDataSetChanged();
		}
		// Runs even without a bundle, so each resume recomputes the count from the current picks.
		setTotalCount();
	}
	/**
	 * Only paints the 同花 button as unselected; dxjo is left alone, so callers that need the flag
	 * gone empty it themselves, as doClear does.
	 */
	private void setbigsmo() {
		btn_tonghua.setBackgroundResource(R.drawable.bet_btn_dan_unselected);
		btn_tonghua.setTextColor(Color.RED);		
	}

	
	@Override
	protected void onDestroy() {
		// Leaving the shared lists on destroy keeps the finish loops from reaching this instance
		// later.
		App.activityS.remove(this);
		App.activityS1.remove(this);
		super.onDestroy();
	}	
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
}
