/*
 * Holds one bet line: play type and name, bet number text, note count, money, and the Bundle a
 * selection screen needs to restore the picks. Bet pages build these, keep them in lists, and hand
 * them between screens through AppTools.list_numbers.
 */
package com.dallazo.sls_app.dataaccess;

import android.os.Bundle;

/**
 * 一注方案：玩法、号码、注数与金额
 */
public class SelectedNumbers implements Cloneable {
	private int playType;// 玩法ID
	private String playTypeName;// 玩法名称
	private long count;// 注数
	private long money;// 金额
	private String lotteryNumber;// 投注号码
	private String showLotteryNumber;// 显示的号码
	private int type;// 时时彩玩法类型 1-11
	private Bundle selection;// 选号页面恢复选号用的数据

	public int getPlayType() {
		return playType;
	}

	public void setPlayType(int playType) {
		this.playType = playType;
	}

	public String getPlayTypeName() {
		return playTypeName;
	}

	public void setPlayTypeName(String playTypeName) {
		this.playTypeName = playTypeName;
	}

	public long getCount() {
		return count;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public long getMoney() {
		return money;
	}

	public void setMoney(long money) {
		this.money = money;
	}

	public String getLotteryNumber() {
		return lotteryNumber;
	}

	public void setLotteryNumber(String lotteryNumber) {
		this.lotteryNumber = lotteryNumber;
	}

	/**
	 * 未单独设置显示号码时显示投注号码
	 */
	public String getShowLotteryNumber() {
		// The display text falls back to the bet number until setShowLotteryNumber stores a
		// non-null value; setting null again restores the fallback.
		return showLotteryNumber == null ? lotteryNumber : showLotteryNumber;
	}

	public void setShowLotteryNumber(String showLotteryNumber) {
		this.showLotteryNumber = showLotteryNumber;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bundle getSelection() {
		return selection;
	}

	public void setSelection(Bundle selection) {
		this.selection = selection;
	}

	/**
	 * 复制一份方案，改动副本不影响原方案
	 */
	public SelectedNumbers copy() {
		// Object.clone copies each field value, so the copy refers to the same selection Bundle.
		// Setters on the copy leave the original alone, but edits inside the Bundle show in both.
		// The class implements Cloneable, so the catch is not reached.
		try {
			return (SelectedNumbers) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
