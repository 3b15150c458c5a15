/*
 * Shows the lottery hall: one row per lottery from the server, a fixed four-match goals row at the
 * end, and the user's name and balance. Each onResume reloads the lottery list on a background
 * task through loadLotteries, which swaps the static listLottery; the adapter is then refreshed on
 * the main thread. Tapping a lottery row stores it in AppTools.lottery and opens the selection
 * screen picked by its ID. The last row opens the four-match screen.
 */
package com.dallazo.sls_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.Lottery;
import com.dallazo.sls_app.dataaccess.utils.HttpUtils_2;
import com.dallazo.sls_app.ui.Buy_4cjq_Activit;
import com.dallazo.sls_app.ui.SelectRechargeTypeActivity;
import com.dallazo.sls_app.ui.Select_JXSSCActivity;
import com.dallazo.sls_app.ui.Select_KLPK3_Activity;
import com.dallazo.sls_app.ui.Select_KlsfActivity;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.MyAsynTaskWithProgress;
import com.dallazo.sls_app.utils.RequestUtil;
import com.dallazo.sls_app.view.MyToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购彩大厅：服务器提供的彩种，每个彩种一行，最后一行为四场进球
 */
public class HallFragment extends Fragment implements AdapterView.OnItemClickListener {
	/** 服务器提供的彩种 */
	public static List<Lottery> listLottery = new ArrayList<Lottery>();

	/**
	 * The adapter reads the static listLottery directly, so once notified it shows whatever list
	 * loadLotteries last installed.
	 */
	private HallAdapter adapter = new HallAdapter();
	private TextView tv_my_money;

	/**
	 * 从服务器读取彩种列表（在后台线程调用），成功时替换listLottery
	 */
	public static boolean loadLotteries() {
		// A failed request returns "-500", which is not a JSON object, so the constructor below
		// throws and the method returns false.
		String result = HttpUtils_2.doPost(new String[] { "opt" }, new String[] { "lotterys" },
				RequestUtil.URL);
		try {
			JSONObject object = new JSONObject(result);
			// Only error "0" counts as success; any other value, including a missing key, leaves
			// the current list in place.
			if (!"0".equals(object.optString("error"))) {
				return false;
			}
			JSONArray array = object.getJSONArray("lotterys");
			// Entries go into a new list that replaces listLottery only after all of them parse,
			// so one bad entry keeps the previous list.
			List<Lottery> list = new ArrayList<Lottery>();
			for (int i = 0; i < array.length(); i++) {
				list.add(Lottery.fromJson(array.getJSONObject(i)));
			}
			listLottery = list;
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_hall, container, false);
		tv_my_money = (TextView) view.findViewById(R.id.tv_my_money);
		ListView listView = (ListView) view.findViewById(R.id.gv_hall_lottry);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.btn_goto_recharge).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), SelectRechargeTypeActivity.class));
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// AppTools.user must already be set when the hall resumes, because it is dereferenced
		// without a check.
		tv_my_money.setText(AppTools.user.getName() + "  余额：" + AppTools.user.getBalance() + "元");
		// 每次回到大厅都重新读取当前期
		new MyAsynTaskWithProgress(getActivity(), "正在加载彩种...") {
			@Override
			protected String doInBackground(Integer... params) {
				return loadLotteries() ? "0" : "-500";
			}

			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				// The task can finish after the fragment is detached; getActivity is then null and
				// the result is dropped.
				if (getActivity() == null) {
					return;
				}
				if ("0".equals(result)) {
					adapter.notifyDataSetChanged();
				} else {
					MyToast.getToast(getActivity(), "获取彩种失败，请检查网络").show();
				}
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Class<?> target = Buy_4cjq_Activit.class;
		// Positions past the lottery list belong to the extra four-match row, so the default
		// target stays and AppTools.lottery is left unchanged.
		if (position < listLottery.size()) {
			AppTools.lottery = listLottery.get(position);
			String lotteryID = AppTools.lottery.getLotteryID();
			// ID "61" opens Select_JXSSCActivity, "49" opens Select_KLPK3_Activity, and any other
			// ID opens Select_KlsfActivity.
			target = "61".equals(lotteryID) ? Select_JXSSCActivity.class
					: "49".equals(lotteryID) ? Select_KLPK3_Activity.class : Select_KlsfActivity.class;
		}
		startActivity(new Intent(getActivity(), target));
	}

	private class HallAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Holds one row more than the list, for the trailing four-match entry; with an empty
			// list only that row shows.
			return listLottery.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			// The extra row has no Lottery behind it, so it yields null.
			return position < listLottery.size() ? listLottery.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(getActivity()).inflate(R.layout.gridview_item_hall, parent, false);
			}
			TextView name = (TextView) view.findViewById(R.id.tv_hall_lotteryname);
			TextView issue = (TextView) view.findViewById(R.id.tv_lotteryName_issue);
			TextView describ = (TextView) view.findViewById(R.id.tv_hall_describ);
			// Recycled views serve both kinds of row, so each branch sets all three texts.
			if (position < listLottery.size()) {
				Lottery lottery = listLottery.get(position);
				name.setText(lottery.getLotteryName());
				issue.setText("第" + lottery.getIsuseName() + "期");
				describ.setText("上期开奖：" + lottery.getLastWinNumber());
			} else {
				name.setText("四场进球");
				issue.setText("");
				describ.setText("竞猜四场比赛的进球数");
			}
			return view;
		}
	}
}
