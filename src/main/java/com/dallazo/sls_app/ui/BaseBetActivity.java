/*
 * Base bet page shared by the per-lottery subclasses: it keeps the list of schemes, the multiplier
 * bei and issue count qi, shows the totals, and routes buttons to abstract hooks. Schemes arrive
 * through parseParamsToList from the starting or new Intent, and new ones go before the existing
 * list. To return to a selection screen it copies the list into AppTools.list_numbers and
 * finishes. The subclasses' parseParamsToList append that list and clear it, so the schemes come
 * back when the page next receives an Intent.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：基础方案展示界面（投注页）
 */
public abstract class BaseBetActivity extends Activity implements View.OnClickListener {
	/** 方案列表 */
	protected List<SelectedNumbers> listSchemes = new ArrayList<SelectedNumbers>();
	/** 倍数 */
	protected int bei = 1;
	/** 期数 */
	protected int qi = 1;
	/** 中奖后停止追号 */
	protected boolean isStopChase = true;

	/**
	 * Created in onCreate before the first changeTextShow call, which needs it.
	 */
	private SchemeAdapter adapter;
	private TextView tv_tatol_count, tv_tatol_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base_bet);
		((TextView) findViewById(R.id.tv_lotteryname)).setText(currentLotteryName());
		tv_tatol_count = (TextView) findViewById(R.id.tv_tatol_count);
		tv_tatol_money = (TextView) findViewById(R.id.tv_tatol_money);
		ListView listView = (ListView) findViewById(R.id.bet_lv_scheme);
		adapter = new SchemeAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 修改方案：其余方案交给选号页，提交后再回到本页
				clickListItem(position);
				// clickListItem must run first: the subclasses remove the tapped scheme there, so
				// the copy handed over no longer holds it and the edited version does not return
				// twice.
				leaveForSelect();
			}
		});
		int[] buttons = { R.id.btn_back, R.id.btn_continue_select, R.id.bet_rl_select_ji,
				R.id.btn_clearall, R.id.tv_buy, R.id.btn_pay };
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		((EditText) findViewById(R.id.et_bei)).addTextChangedListener(new NumberWatcher(true));
		((EditText) findViewById(R.id.et_qi)).addTextChangedListener(new NumberWatcher(false));
		CheckBox cb_stop = (CheckBox) findViewById(R.id.bet_cb_stopfollow);
		cb_stop.setChecked(isStopChase);
		cb_stop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isStopChase = isChecked;
			}
		});
		// Schemes from the starting Intent fill the list, then changeTextShow sets the totals.
		listSchemes.addAll(parseParamsToList(getIntent()));
		changeTextShow();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Schemes from a new Intent go to the front, in the order parseParamsToList returns them,
		// ahead of those already shown.
		listSchemes.addAll(0, parseParamsToList(intent));
		changeTextShow();
		backNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_continue_select:
			continueSelect();
			leaveForSelect();
			break;
		case R.id.bet_rl_select_ji:
			automaticSelect();
			break;
		case R.id.btn_clearall:
			// Clearing leaves bei, qi and the stop-chase flag unchanged.
			listSchemes.clear();
			changeTextShow();
			break;
		case R.id.tv_buy:
		case R.id.btn_pay:
			// Both buy buttons need at least one scheme; btn_pay goes to startPay and tv_buy to
			// startJoint.
			if (listSchemes.isEmpty()) {
				MyToast.getToast(this, "请至少选择一注").show();
			} else if (v.getId() == R.id.btn_pay) {
				startPay();
			} else {
				startJoint();
			}
			break;
		}
	}

	/**
	 * 去选号页前，把方案按原顺序交给AppTools.list_numbers并结束本页
	 */
	private void leaveForSelect() {
		// A new ArrayList is built, so later changes to listSchemes do not reach the handed-over
		// list; the SelectedNumbers objects themselves are shared.
		AppTools.list_numbers = new ArrayList<SelectedNumbers>(listSchemes);
		finish();
	}

	/**
	 * 所有方案的注数
	 */
	protected int getCount() {
		// Sums the note count of every scheme; an empty list gives 0.
		int count = 0;
		for (SelectedNumbers number : listSchemes) {
			count += number.getCount();
		}
		return count;
	}

	/**
	 * 加入一注方案
	 */
	protected void addOneSelect(SelectedNumbers number) {
		// New schemes go to the top, the same end where onNewIntent inserts.
		listSchemes.add(0, number);
		changeTextShow();
	}

	/**
	 * 刷新列表与合计：金额 = 注数 × 倍数 × 期数 × 2
	 */
	protected void changeTextShow() {
		adapter.notifyDataSetChanged();
		long count = getCount();
		tv_tatol_count.setText(count + "");
		// The total uses the summed note count, not each scheme's money field; for example, 3
		// notes with bei 2 and qi 5 show 3 × 2 × 5 × 2 = 60.
		tv_tatol_money.setText(count * bei * qi * 2 + "");
	}

	/**
	 * 把选号页提交的"01, 02"形式的号码拆成列表，空串为空列表
	 */
	protected static ArrayList<String> splitNumbers(String text) {
		ArrayList<String> list = new ArrayList<String>();
		// Null or blank text gives an empty list; otherwise each comma-separated piece is trimmed,
		// so "01, 02" gives ["01", "02"].
		if (text != null && text.trim().length() > 0) {
			for (String s : text.split(",")) {
				list.add(s.trim());
			}
		}
		return list;
	}

	/**
	 * 以逗号连接号码
	 */
	protected static String joinNumbers(List<String> list) {
		StringBuilder str = new StringBuilder();
		for (String s : list) {
			// ["01", "02"] gives "01,02", and an empty list gives "".
			str.append(str.length() > 0 ? "," : "").append(s);
		}
		return str.toString();
	}

	/** 由启动本页的Intent得到方案，AppTools.list_numbers中交回的方案排在后面 */
	protected abstract List<SelectedNumbers> parseParamsToList(Intent data);

	/** 新的Intent到来后 */
	protected abstract void backNewIntent(Intent data);

	/** 彩种名称 */
	protected abstract String currentLotteryName();

	/** 合买 */
	protected abstract void startJoint();

	/** 付款 */
	protected abstract void startPay();

	/** 继续选号 */
	protected abstract void continueSelect();

	/** 机选一注 */
	protected abstract void automaticSelect();

	/** 修改第position个方案 */
	protected abstract void clickListItem(int position);

	/**
	 * 倍数、期数输入，空或0按1计
	 */
	private class NumberWatcher implements TextWatcher {
		/**
		 * True sends parsed values to bei, false to qi.
		 */
		private boolean isBei;

		NumberWatcher(boolean isBei) {
			this.isBei = isBei;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int value;
			try {
				// Empty, non-numeric or too-large text throws and counts as 1, and 0 or negative
				// numbers are raised to 1; for example, "0" gives 1 and "5" gives 5.
				value = Math.max(1, Integer.parseInt(s.toString().trim()));
			} catch (NumberFormatException e) {
				value = 1;
			}
			if (isBei) {
				bei = value;
			} else {
				qi = value;
			}
			// Every edit recomputes the money total at once.
			changeTextShow();
		}
	}

	private class SchemeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listSchemes.size();
		}

		@Override
		public Object getItem(int position) {
			return listSchemes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(BaseBetActivity.this).inflate(R.layout.item_bet_lv,
						parent, false);
			}
			SelectedNumbers number = listSchemes.get(position);
			((TextView) view.findViewById(R.id.tv_show_number)).setText(number.getShowLotteryNumber());
			((TextView) view.findViewById(R.id.tv_type_count_money)).setText(number.getPlayTypeName()
					+ "  " + number.getCount() + "注  " + number.getMoney() + "元");
			// The listener captures the position this view was bound for; after the removal,
			// changeTextShow notifies the adapter so views are rebound with new positions.
			view.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listSchemes.remove(position);
					changeTextShow();
				}
			});
			return view;
		}
	}
}
