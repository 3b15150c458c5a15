/*
 * Two helpers for bet screens. One joins selected numbers into a numerically sorted,
 * comma-separated string; the other draws a random jxssc play type for a one-bet random pick.
 */
package com.dallazo.sls_app.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LotteryHelp {
	/**
	 * 机选一注所用的江西时时彩玩法：这些玩法机选出的号码恰为一注
	 */
	private static final int[] ONE_BET_IDS = { 6113, 6114, 6115, 6104, 61031, 61032, 6106,
			6133, 61033, 6112, 61034, 6132, 6131, 6130, 6129, 61035, 6105, 6121, 6120, 6126,
			6125, 6124, 6123, 6127, 6128, 6122 };
	/**
	 * Parallel to ONE_BET_IDS: index i of each array describes the same play, so both must keep
	 * the same length and order.
	 */
	private static final String[] ONE_BET_NAMES = { "任选一", "任选二", "任选三", "大小单双", "一星",
			"二星直选", "二星组选", "趣味二星", "三星直选", "三星组六", "四星直选", "四星组选4", "四星组选6",
			"四星组选12", "四星组选24", "五星直选", "五星通选", "五星组选5", "五星组选10", "五星组选20",
			"五星组选30", "五星组选60", "五星组选120", "五星好事成双", "五星三星报喜", "五星四季发财" };

	/**
	 * 按数值排序后以逗号连接
	 */
	public static String setToString(Set<String> set) {
		List<String> list = new ArrayList<String>(set);
		Collections.sort(list, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				// Numeric comparison puts "2" before "10" and treats "05" as 5; a non-numeric
				// entry throws NumberFormatException. Example: {"10","2","9"} gives "2,9,10", and
				// an empty set gives an empty string.
				return Integer.valueOf(a).compareTo(Integer.valueOf(b));
			}
		});
		StringBuilder str = new StringBuilder();
		for (String s : list) {
			if (str.length() > 0) {
				str.append(",");
			}
			str.append(s);
		}
		return str.toString();
	}

	/**
	 * 随机选一个江西时时彩玩法：typeId、typeName与机选号码的注数count
	 */
	public static Map<String, String> getRandomType() {
		// Math.random() is below 1, so i stays within 0..length-1; count is always "1".
		int i = (int) (Math.random() * ONE_BET_IDS.length);
		Map<String, String> map = new HashMap<String, String>();
		map.put("typeId", String.valueOf(ONE_BET_IDS[i]));
		map.put("typeName", ONE_BET_NAMES[i]);
		map.put("count", "1");
		return map;
	}
}
