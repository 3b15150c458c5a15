/*
 * Shows one list row per match, each with eight toggle buttons: four on the home side and four on
 * the guest side. Each row's picks are kept in a static map shared by every instance of the
 * adapter. Each button stands for one character from 0 to 7 in that row's map entry. A click adds
 * or removes its character, drops the entry once it is empty, and recomputes the bet count. The
 * count comes from NumberTools only while exactly four rows hold picks and is zero otherwise; it
 * is written to AppTools.totalCount before the hosting activity's updateAdapter is called.
 */
package com.dallazo.sls_app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.TeamArray;
import com.dallazo.sls_app.ui.Buy_4cjq_Activit;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.NumberTools;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class ZJQ_4C_TeamArrayAdapter extends BaseAdapter {

	private Context context;

	private List<TeamArray> list_TeamArray;

	/**
	 * Maps a row position to its picked characters. For example, {2="04"} means the first home
	 * button and the first guest button of row 2 are picked. Because the map is public and static,
	 * its contents outlive this adapter instance and any code can read or clear it. Keys are list
	 * positions, not items.
	 */
	public static Map<Integer, String> btnMap = new HashMap<Integer, String>();

	/**
	 * Holds the same object as context, cast once so that clicks can call updateAdapter on it.
	 */
	private Buy_4cjq_Activit betActivity;

	/**
	 * Holds the last computed bet count. Every click writes it, and it is zero unless exactly four
	 * rows hold picks.
	 */
	private long count = 0;

	/**
	 * May be null, in which case clicks skip the 100 ms vibration.
	 */
	private Vibrator vibrator;

	public ZJQ_4C_TeamArrayAdapter(Context context,
			List<TeamArray> TeamArray, Vibrator vibrator) {
		this.context = context;
		// Keeps the caller's list by reference, so changes made to it show up on the next bind.
		this.list_TeamArray = TeamArray;
		this.vibrator = vibrator;
		// The context must be a Buy_4cjq_Activit; any other Context throws ClassCastException here
		// at construction.
		betActivity = (Buy_4cjq_Activit) this.context;
	}

	@Override
	public int getCount() {
		return list_TeamArray.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list_TeamArray.get(arg0);
	}

	/**
	 * The position doubles as the item id, so ids follow positions rather than items.
	 */
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Builds or reuses a row view and fills its texts from the TeamArray at index. It then
	 * restyles the eight buttons from btnMap and attaches click listeners that capture index.
	 */
	@Override
	public View getView(final int index, View view, ViewGroup arg2) {

		ViewHolder holder;

		// A null view means no recycled row is available. The layout is then inflated once and its
		// child views are cached in a ViewHolder stored as the tag; a recycled view just hands
		// back its cached holder.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.select_4cjq_item, null);

			holder.select_lv_item_tv_mainteam = (TextView) view
					.findViewById(R.id.select_lv_item_tv_mainteam);
			holder.select_lv_item_tv_guessteam = (TextView) view
					.findViewById(R.id.select_lv_item_tv_guessteam);
			holder.select_lv_item_tv_num = (TextView) view
					.findViewById(R.id.select_lv_item_tv_num);
			holder.select_lv_item_tv_matchname = (TextView) view
					.findViewById(R.id.select_lv_item_tv_matchname);
			holder.select_lv_item_tv_time = (TextView) view
					.findViewById(R.id.select_lv_item_tv_time);

			holder.select_lv_item_btn_mainzero = (Button) view
					.findViewById(R.id.select_lv_item_btn1);
			holder.select_lv_item_btn_mainone = (Button) view
					.findViewById(R.id.select_lv_item_btn2);
			holder.select_lv_item_btn_maintwo = (Button) view
					.findViewById(R.id.select_lv_item_btn3);
			holder.select_lv_item_btn_mainthree = (Button) view
					.findViewById(R.id.select_lv_item_btn4);

			holder.select_lv_item_btn_guestzero = (Button) view
					.findViewById(R.id.select_lv_item_btn5);
			holder.select_lv_item_btn_guestone = (Button) view
					.findViewById(R.id.select_lv_item_btn6);
			holder.select_lv_item_btn_guesttwo = (Button) view
					.findViewById(R.id.select_lv_item_btn7);
			holder.select_lv_item_btn_guestthree = (Button) view
					.findViewById(R.id.select_lv_item_btn8);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		TeamArray team = list_TeamArray.get(index);

		holder.select_lv_item_tv_mainteam.setText(team.getMainTeam());
		holder.select_lv_item_tv_num.setText(team.getId());
		// The time string is split on spaces. Its first part is prefixed to the game name, and its
		// second part to the trimmed match date below. A time without a space has no second part,
		// so the split in the next statement throws ArrayIndexOutOfBoundsException.
		holder.select_lv_item_tv_matchname.setText(new StringBuilder()
				.append(team.getTime().split(" ")[0]).append(team.getGame())
				.toString());
		holder.select_lv_item_tv_time.setText(new StringBuilder()
				.append(team.getTime().split(" ")[1])
				.append(team.getMatchDate().trim()).toString());
		holder.select_lv_item_tv_guessteam.setText(team.getGuestTeam());

		// Every button is reset to its unselected background, gray text and enabled state before
		// picks are applied. A recycled view still carries the styling of whichever row it showed
		// before.
		holder.select_lv_item_btn_mainzero
				.setBackgroundResource(R.drawable.select_sfc_lv_item_left);
		holder.select_lv_item_btn_guestzero
				.setBackgroundResource(R.drawable.select_sfc_lv_item_left);
		holder.select_lv_item_btn_mainone
				.setBackgroundResource(R.drawable.select_sfc_lv_item_center);
		holder.select_lv_item_btn_guestone
				.setBackgroundResource(R.drawable.select_sfc_lv_item_center);
		holder.select_lv_item_btn_maintwo
				.setBackgroundResource(R.drawable.select_sfc_lv_item_right);
		holder.select_lv_item_btn_guesttwo
				.setBackgroundResource(R.drawable.select_sfc_lv_item_right);
		holder.select_lv_item_btn_mainthree
				.setBackgroundResource(R.drawable.select_sfc_lv_item_right);
		holder.select_lv_item_btn_guestthree
				.setBackgroundResource(R.drawable.select_sfc_lv_item_right);

		holder.select_lv_item_btn_mainzero.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_mainone.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_maintwo.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_mainthree.setTextColor(Color.GRAY);

		holder.select_lv_item_btn_mainzero.setEnabled(true);
		holder.select_lv_item_btn_mainone.setEnabled(true);
		holder.select_lv_item_btn_maintwo.setEnabled(true);
		holder.select_lv_item_btn_mainthree.setEnabled(true);

		holder.select_lv_item_btn_guestzero.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_guestone.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_guesttwo.setTextColor(Color.GRAY);
		holder.select_lv_item_btn_guestthree.setTextColor(Color.GRAY);

		holder.select_lv_item_btn_guestzero.setEnabled(true);
		holder.select_lv_item_btn_guestone.setEnabled(true);
		holder.select_lv_item_btn_guesttwo.setEnabled(true);
		holder.select_lv_item_btn_guestthree.setEnabled(true);

		String selectString = null;

		// Only rows with an entry in btnMap get white text and a selected background; a row
		// without an entry keeps the reset look.
		if (btnMap.get(index) != null) {
			selectString = btnMap.get(index);

			// Characters 0 to 3 map to the four home buttons and 4 to 7 to the four guest buttons,
			// matching what the listeners below append. Each contains check runs on its own, so
			// the order of characters inside the string does not matter.
			if (selectString.contains("0")) {

				holder.select_lv_item_btn_mainzero
						.setBackgroundResource(R.drawable.select_sfc_lv_item_center_selected);
				holder.select_lv_item_btn_mainzero.setTextColor(Color.WHITE);

			}
			if (selectString.contains("1")) {

				holder.select_lv_item_btn_mainone
						.setBackgroundResource(R.drawable.select_sfc_lv_item_right_selected);
				holder.select_lv_item_btn_mainone.setTextColor(Color.WHITE);

			}
			if (selectString.contains("2")) {

				holder.select_lv_item_btn_maintwo
						.setBackgroundResource(R.drawable.select_sfc_lv_item_left_selected);
				holder.select_lv_item_btn_maintwo.setTextColor(Color.WHITE);

			}
			if (selectString.contains("3")) {

				holder.select_lv_item_btn_mainthree
						.setBackgroundResource(R.drawable.select_sfc_lv_item_center_selected);
				holder.select_lv_item_btn_mainthree.setTextColor(Color.WHITE);

			}

			if (selectString.contains("4")) {

				holder.select_lv_item_btn_guestzero
						.setBackgroundResource(R.drawable.select_sfc_lv_item_right_selected);
				holder.select_lv_item_btn_guestzero.setTextColor(Color.WHITE);

			}
			if (selectString.contains("5")) {

				holder.select_lv_item_btn_guestone
						.setBackgroundResource(R.drawable.select_sfc_lv_item_left_selected);
				holder.select_lv_item_btn_guestone.setTextColor(Color.WHITE);
			}
			if (selectString.contains("6")) {

				holder.select_lv_item_btn_guesttwo
						.setBackgroundResource(R.drawable.select_sfc_lv_item_right_selected);
				holder.select_lv_item_btn_guesttwo.setTextColor(Color.WHITE);

			}
			if (selectString.contains("7")) {

				holder.select_lv_item_btn_guestthree
						.setBackgroundResource(R.drawable.select_sfc_lv_item_left_selected);
				holder.select_lv_item_btn_guestthree.setTextColor(Color.WHITE);

			}

		}

		if (btnMap.size() == 9) {
			Iterator<Entry<Integer, String>> iter = btnMap.entrySet()
					.iterator();
			while (iter.hasNext()) {
				Entry<Integer, String> entry = iter.next();
				int key = Integer.parseInt(entry.getKey().toString());
			}
		}

		// Listeners are re-attached on every bind and replace those left from the view's previous
		// row, so a click always edits the entry of the row now shown.
		holder.select_lv_item_btn_mainzero
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						// Starts empty when the row has no entry, so the first click on a fresh
						// row always appends.
						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						// Toggles the character: present means deselect, absent means select.
						// Appending happens only when the character is absent, so it never appears
						// twice and replace removes exactly one. For example, "04" becomes "4"
						// here, and "4" becomes "40".
						if (successString.contains("0")) {
							successString = successString.replace("0", "");
						} else {
							successString += "0";
						}

						// An emptied string is removed rather than stored, so btnMap.size() counts
						// only rows with at least one pick. The size check that follows depends on
						// that.
						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						// The count is computed only when exactly four rows hold picks; with three
						// or five rows it becomes 0. For example, picks on rows 0, 3, 5 and 8 give
						// NumberTools.getCountFor4cjq(btnMap). Clearing the last pick of row 8
						// then drops the count back to 0.
						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						// Publishes the count to the shared AppTools field before asking the
						// activity to refresh.
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}

				});

		// Same toggle as the first listener, for character 1, the second home button.
		holder.select_lv_item_btn_mainone
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("1")) {
							successString = successString.replace("1", "");
						} else {
							successString += "1";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 2, the third home button.
		holder.select_lv_item_btn_maintwo
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("2")) {
							successString = successString.replace("2", "");
						} else {
							successString += "2";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 3, the last home button.
		holder.select_lv_item_btn_mainthree
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("3")) {
							successString = successString.replace("3", "");
						} else {
							successString += "3";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 4, the first guest button. Guest characters are offset by 4,
		// so they never clash with home characters in the same string.
		holder.select_lv_item_btn_guestzero
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("4")) {
							successString = successString.replace("4", "");
						} else {
							successString += "4";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 5, the second guest button.
		holder.select_lv_item_btn_guestone
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("5")) {
							successString = successString.replace("5", "");
						} else {
							successString += "5";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 6, the third guest button.
		holder.select_lv_item_btn_guesttwo
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("6")) {
							successString = successString.replace("6", "");
						} else {
							successString += "6";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		// Same toggle for character 7, the last guest button.
		holder.select_lv_item_btn_guestthree
				.setOnClickListener(new OnClickListener() {

					public void onClick(View v) {

						if (vibrator != null) {
							vibrator.vibrate(100);
						}

						String successString = "";

						if ((btnMap.get(index) != null)) {
							successString = btnMap.get(index);
						}

						if (successString.contains("7")) {
							successString = successString.replace("7", "");
						} else {
							successString += "7";
						}

						if (successString.length() == 0) {
							btnMap.remove(index);
						} else {
							btnMap.put(index, successString);
						}

						if (btnMap.size() == 4) {
							getTotalCount(btnMap);
						} else {
							count = 0;
						}
						AppTools.totalCount = count;
						betActivity.updateAdapter();
					}
				});

		return view;
	}

	/**
	 * Stores the result in the count field instead of returning it, and callers read count
	 * afterwards. Every call here passes btnMap itself, the live shared map.
	 */
	private void getTotalCount(Map<Integer, String> btnMap) {

		count = NumberTools.getCountFor4cjq(btnMap);
	}

	/**
	 * Caches the five text views and eight buttons of a row, so recycled views skip findViewById.
	 */
	static class ViewHolder {

		TextView select_lv_item_tv_mainteam;
		TextView select_lv_item_tv_guessteam;
		TextView select_lv_item_tv_num;
		TextView select_lv_item_tv_matchname;
		TextView select_lv_item_tv_time;

		Button select_lv_item_btn_mainzero;
		Button select_lv_item_btn_mainone;
		Button select_lv_item_btn_maintwo;
		Button select_lv_item_btn_mainthree;

		Button select_lv_item_btn_guestzero;
		Button select_lv_item_btn_guestone;
		Button select_lv_item_btn_guesttwo;
		Button select_lv_item_btn_guestthree;
	}
}
