/*
 * Four-match goals page. It resets the adapter's static button map and AppTools.totalCount, then
 * fetches this issue's matches through RequestUtil.getMatches and fills the list from the reply.
 * Note count and money are shown from AppTools.totalCount. The clear button resets that shared
 * state and the display.
 */
package com.dallazo.sls_app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.TeamArray;
import com.dallazo.sls_app.ui.adapter.ZJQ_4C_TeamArrayAdapter;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.RequestUtil;
import com.dallazo.sls_app.view.MyToast;
import com.dallazo.sls_app.view.VibratorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 四场进球选号：本期四场比赛，每场选主队与客队的进球数
 */
public class Buy_4cjq_Activit extends Activity implements View.OnClickListener {
	private List<TeamArray> listTeam = new ArrayList<TeamArray>();
	private ZJQ_4C_TeamArrayAdapter adapter;
	private TextView tv_tatol_count, tv_tatol_money, tv_lotteryname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_sfc);
		tv_lotteryname = (TextView) findViewById(R.id.tv_lotteryname);
		tv_tatol_count = (TextView) findViewById(R.id.tv_tatol_count);
		tv_tatol_money = (TextView) findViewById(R.id.tv_tatol_money);
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_clearall).setOnClickListener(this);
		// btnMap and totalCount are static and outlive the page, so they are reset before the
		// adapter and the totals read them.
		ZJQ_4C_TeamArrayAdapter.btnMap.clear();
		AppTools.totalCount = 0;
		adapter = new ZJQ_4C_TeamArrayAdapter(this, listTeam, VibratorView.getVibrator(this));
		((ListView) findViewById(R.id.bet_lv_nums)).setAdapter(adapter);
		// Shows the empty list with 0 notes and 0 money while the matches load.
		updateAdapter();
		new RequestUtil(this, false, 0L, true, "正在加载比赛...") {
			@Override
			public void responseCallback(JSONObject response) {
				JSONArray matches = response.optJSONArray("matches");
				// An error other than "0" or a missing matches array stops here with a toast and
				// leaves the list empty.
				if (!"0".equals(response.optString("error")) || matches == null) {
					MyToast.getToast(Buy_4cjq_Activit.this, "获取比赛失败").show();
					return;
				}
				tv_lotteryname.setText("四场进球 第" + response.optString("isuseName") + "期");
				for (int i = 0; i < matches.length(); i++) {
					// Matches are appended to listTeam, the list the adapter was given, and
					// updateAdapter then redraws.
					listTeam.add(TeamArray.fromJson(matches.optJSONObject(i)));
				}
				updateAdapter();
			}

			@Override
			public void responseError(VolleyError error) {
				MyToast.getToast(Buy_4cjq_Activit.this, "获取比赛失败").show();
			}
		}.getMatches();
	}

	/**
	 * 刷新列表并显示注数与金额
	 */
	public void updateAdapter() {
		adapter.notifyDataSetChanged();
		tv_tatol_count.setText(AppTools.totalCount + "");
		// Two per note, so 4 notes show 8.
		tv_tatol_money.setText(AppTools.totalCount * 2 + "");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		// Only btn_clearall reaches here; it drops the selected buttons and the count, then
		// redraws.
		ZJQ_4C_TeamArrayAdapter.btnMap.clear();
		AppTools.totalCount = 0;
		updateAdapter();
	}
}
