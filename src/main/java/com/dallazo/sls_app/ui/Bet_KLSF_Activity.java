/*
 * Bet page built on JxccsBetActivity for the plays named in NAMES. It converts the selection
 * screen's Bundle into a SelectedNumbers and formats the bet number by play type. It keeps the
 * three number sets in a klsf_Bundle for editing, and adds random one-set picks.
 */
package com.dallazo.sls_app.ui;

import android.content.Intent;
import android.os.Bundle;

import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.NumberTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 快乐十分方案展示界面；付款与合买沿用江西时时彩投注页
 */
public class Bet_KLSF_Activity extends JxccsBetActivity {
	/**
	 * Indexed by playType - 8901, so plays run from 8901 to 8916.
	 */
	private static final String[] NAMES = { "选一数投", "选一红投", "任选二", "选二连直", "选二连组", "任选三",
			"选三前直", "选三前组", "任选四", "任选五", "任选二胆拖", "选二连组胆拖", "任选三胆拖", "选三前组胆拖",
			"任选四胆拖", "任选五胆拖" };
	/** 机选一注用的任选玩法与其号码个数 */
	private static final int[][] RANDOM_PLAYS = { { 8901, 1 }, { 8903, 2 }, { 8906, 3 },
			{ 8909, 4 }, { 8910, 5 } };

	@Override
	protected List<SelectedNumbers> parseParamsToList(Intent data) {
		List<SelectedNumbers> list = new ArrayList<SelectedNumbers>();
		Bundle bundle = data.getBundleExtra("bundle");
		if (bundle != null) {
			// The note count comes from AppTools.totalCount; handed-back schemes follow, and the
			// shared list is then cleared.
			list.add(toScheme(bundle.getInt("playType"), splitNumbers(bundle.getString("one")),
					splitNumbers(bundle.getString("two")), splitNumbers(bundle.getString("three")),
					AppTools.totalCount));
		}
		list.addAll(AppTools.list_numbers);
		AppTools.list_numbers.clear();
		return list;
	}

	private static SelectedNumbers toScheme(int playType, ArrayList<String> one,
			ArrayList<String> two, ArrayList<String> three, long count) {
		String number = joinNumbers(one);
		// Play 8904 gives one|two, play 8907 gives one|two|three, and plays from 8911 give
		// (one)two; the others use the first set alone. For example, 8907 with ["01"], ["02"],
		// ["03"] gives "01|02|03".
		if (playType == 8904 || playType == 8907) {
			number += "|" + joinNumbers(two) + (playType == 8907 ? "|" + joinNumbers(three) : "");
		} else if (playType >= 8911) {
			number = "(" + number + ")" + joinNumbers(two);
		}
		Bundle klsf = new Bundle();
		klsf.putInt("type", playType);
		klsf.putStringArrayList("oneSet", one);
		klsf.putStringArrayList("twoSet", two);
		klsf.putStringArrayList("threeSet", three);
		SelectedNumbers scheme = new SelectedNumbers();
		scheme.setPlayType(playType);
		scheme.setPlayTypeName(NAMES[playType - 8901]);
		scheme.setCount(count);
		scheme.setMoney(count * 2);
		scheme.setLotteryNumber(number);
		scheme.setSelection(klsf);
		return scheme;
	}


	@Override
	protected void backNewIntent(Intent data) {
	}

	@Override
	protected String currentLotteryName() {
		return "快乐十分";
	}

	@Override
	protected void continueSelect() {
		startActivity(new Intent(this, Select_KlsfActivity.class));
	}

	@Override
	protected void automaticSelect() {
		// Picks one of the five RANDOM_PLAYS entries and asks NumberTools for as many numbers as
		// its second value, passing 18 for play 8901 and 20 otherwise; the other two sets stay
		// empty and the count is 1.
		int[] play = RANDOM_PLAYS[(int) (Math.random() * RANDOM_PLAYS.length)];
		ArrayList<String> one = NumberTools.getRandomNum5(play[1], play[0] == 8901 ? 18 : 20);
		addOneSelect(toScheme(play[0], one, new ArrayList<String>(), new ArrayList<String>(), 1));
	}

	/**
	 * 修改方案：从列表中取出，带着klsf_Bundle回到选号页
	 */
	@Override
	protected void clickListItem(int position) {
		SelectedNumbers scheme = listSchemes.remove(position);
		// AppTools.totalCount is set to this scheme's count before the selection screen opens;
		// parseParamsToList reads it when the edited scheme comes back.
		AppTools.totalCount = scheme.getCount();
		Intent intent = new Intent(this, Select_KlsfActivity.class);
		intent.putExtra("klsf_Bundle", scheme.getSelection());
		startActivity(intent);
	}
}
