/*
 * Poker-game bet page built on JxccsBetActivity. It turns the selection screen's Bundle into a
 * SelectedNumbers whose selection is a luckyBundle, and builds the bet number text by play type.
 * It sends schemes to Select_KLPK3_Activity for more picks, or with the luckyBundle for editing.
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
 * 快乐扑克3方案展示界面；付款与合买沿用江西时时彩投注页
 */
public class Bet_KLPK3Activity extends JxccsBetActivity {
	/** 选号页Bundle的键与luckyBundle中对应的键 */
	private static final String[][] SET_KEYS = { { "one", "oneSet" }, { "two", "twoSet" },
			{ "three", "threeSet" }, { "dzbx", "threeSet2" }, { "four", "fourSet" },
			{ "bzbx", "fourSet2" }, { "five", "fiveSet" }, { "tonghua", "tonghua" } };

	@Override
	protected List<SelectedNumbers> parseParamsToList(Intent data) {
		List<SelectedNumbers> list = new ArrayList<SelectedNumbers>();
		Bundle bundle = data.getBundleExtra("bundle");
		if (bundle != null) {
			Bundle lucky = new Bundle();
			// Each selection-screen key in SET_KEYS is copied under its paired luckyBundle key as
			// a list, so missing keys become empty lists.
			lucky.putInt("type", bundle.getInt("playType"));
			for (String[] key : SET_KEYS) {
				lucky.putStringArrayList(key[1], splitNumbers(bundle.getString(key[0])));
			}
			StringBuilder dxjo = new StringBuilder();
			for (String s : splitNumbers(bundle.getString("dxjo"))) {
				// 选号页只解析带逗号的Bet_dxjo，每项后都加逗号
				dxjo.append(s).append(",");
			}
			// For example, "1, 2" becomes "1,2,", which toScheme turns into "12" for play 4917.
			lucky.putString("Bet_dxjo", dxjo.toString());
			// The note count comes from AppTools.totalCount.
			list.add(toScheme(lucky, AppTools.totalCount));
		}
		// Schemes handed back through AppTools.list_numbers follow the new one, and the shared
		// list is then cleared so they are not added again.
		list.addAll(AppTools.list_numbers);
		AppTools.list_numbers.clear();
		return list;
	}

	/**
	 * 由luckyBundle生成一注方案
	 */
	private static SelectedNumbers toScheme(Bundle lucky, long count) {
		int playType = lucky.getInt("type");
		StringBuilder number = new StringBuilder();
		// Plays 4912 to 4916 put the oneSet numbers in brackets followed by twoSet, for example
		// (1,2)3,4. Play 4917 uses the dxjo text with its commas removed. Any other play joins
		// each non-empty set in SET_KEYS order with commas.
		if (playType >= 4912 && playType <= 4916) {
			number.append("(").append(joinNumbers(lucky.getStringArrayList("oneSet"))).append(")")
					.append(joinNumbers(lucky.getStringArrayList("twoSet")));
		} else if (playType == 4917) {
			number.append(lucky.getString("Bet_dxjo").replace(",", ""));
		} else {
			for (String[] key : SET_KEYS) {
				String part = joinNumbers(lucky.getStringArrayList(key[1]));
				if (part.length() > 0) {
					number.append(number.length() > 0 ? "," : "").append(part);
				}
			}
		}
		SelectedNumbers scheme = new SelectedNumbers();
		scheme.setPlayType(playType);
		scheme.setPlayTypeName(playName(playType));
		scheme.setCount(count);
		// Money is two per note, so 3 notes give 6.
		scheme.setMoney(count * 2);
		scheme.setLotteryNumber(number.toString());
		scheme.setSelection(lucky);
		return scheme;
	}


	private static String playName(int playType) {
		String[] rx = { "任选一", "任选二", "任选三", "任选四", "任选五", "任选六" };
		switch (playType) {
		case 4907:
			return "同花";
		case 4908:
			return "顺子";
		case 4909:
			return "同花顺";
		case 4910:
			return "对子";
		case 4911:
			return "豹子";
		case 4917:
			return "同花顺包选";
		default:
			// Plays 4912 to 4916 take names from index 1 to 5 of rx. The other plays take index
			// playType - 4901, so 4901 gives the first name and 4906 the sixth.
			return playType >= 4912 ? "胆拖" + rx[playType - 4911] : rx[playType - 4901];
		}
	}

	@Override
	protected void backNewIntent(Intent data) {
	}

	@Override
	protected String currentLotteryName() {
		return "山东快乐扑克3";
	}

	@Override
	protected void continueSelect() {
		startActivity(new Intent(this, Select_KLPK3_Activity.class));
	}

	/**
	 * 机选一注：任选k时随机选k个点数
	 */
	@Override
	protected void automaticSelect() {
		// k runs from 1 to 6, giving play 4901 to 4906, which playName maps to rx[k - 1].
		int k = 1 + (int) (Math.random() * 6);
		Bundle lucky = new Bundle();
		lucky.putInt("type", 4900 + k);
		lucky.putStringArrayList("oneSet", new ArrayList<String>(NumberTools.getRandomNumForPK(k, 13)));
		// Every other set key gets an empty list, because toScheme joins each set in SET_KEYS and
		// Bundle.getStringArrayList returns null for a missing key.
		for (String[] key : SET_KEYS) {
			if (!lucky.containsKey(key[1])) {
				lucky.putStringArrayList(key[1], new ArrayList<String>());
			}
		}
		lucky.putString("Bet_dxjo", "");
		addOneSelect(toScheme(lucky, 1));
	}

	/**
	 * 修改方案：从列表中取出，带着luckyBundle回到选号页
	 */
	@Override
	protected void clickListItem(int position) {
		// The scheme is removed before BaseBetActivity copies the list for the selection screen,
		// so only the edited version comes back.
		SelectedNumbers scheme = listSchemes.remove(position);
		Intent intent = new Intent(this, Select_KLPK3_Activity.class);
		intent.putExtra("luckyBundle", scheme.getSelection());
		startActivity(intent);
	}
}
