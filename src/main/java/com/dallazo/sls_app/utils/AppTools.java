/*
 * Process-wide static state that screens read and write instead of passing extras, plus two small
 * string helpers. The values last only as long as the process.
 */
package com.dallazo.sls_app.utils;

import com.dallazo.sls_app.dataaccess.Lottery;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.dataaccess.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * 各界面共享的状态
 */
public class AppTools {
	/** 登录用户 */
	public static UserInfo user;
	/** 当前彩种 */
	public static Lottery lottery;
	/** 投注页与选号页之间传递的方案 */
	public static List<SelectedNumbers> list_numbers = new ArrayList<SelectedNumbers>();
	/** 选号页当前注数 */
	public static long totalCount = 0;
	/** 倍数 */
	public static int bei = 1;
	/** 期数 */
	public static int qi = 1;
	/** 当前期是否可以投注 */
	public static boolean isCanBet = true;
	/** 是否震动 */
	public static boolean isVibrator = true;
	/** 最近一次投注的方案号 */
	public static int schemeId;

	/**
	 * 给文字加上颜色，供Html.fromHtml显示
	 */
	public static String changeStringColor(String color, String text) {
		// The text is inserted as is, e.g. ("#ff0000", "5") gives <font color='#ff0000'>5</font>.
		return "<font color='" + color + "'>" + text + "</font>";
	}

	/**
	 * 号码排序
	 */
	public static Set<String> sortSet(Set<String> set) {
		// Sorts in String order, so "10" comes before "2"; LotteryHelp.setToString sorts
		// numerically instead.
		return new TreeSet<String>(set);
	}
}
