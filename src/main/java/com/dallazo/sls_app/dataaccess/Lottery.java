/*
 * Builds one lottery's current-issue record from a server JSON entry and reports the countdowns to
 * the issue deadline and to the next sale. fromJson turns the server's remaining-seconds values
 * into absolute SystemClock.elapsedRealtime instants once. The getDistanceTime methods then
 * subtract the current elapsedRealtime, so a countdown keeps shrinking without a refetch and is
 * not moved by wall-clock changes.
 */
package com.dallazo.sls_app.dataaccess;

import android.os.SystemClock;

import org.json.JSONObject;

/**
 * 彩种信息：当前期号、截止时间与上期开奖号码
 */
public class Lottery {
	private String lotteryID;
	private String lotteryName;
	private String isuseId;// 当前期ID
	private String isuseName;// 当前期号
	private String lastWinNumber;// 上期开奖号码
	private long endTime;// 本期截止的时刻（开机毫秒）
	private long endTime2;// 下一期开售的时刻（开机毫秒）
	private int chaseTaskID;

	/**
	 * 由服务器的彩种列表生成；秒数换算为本机开机以来的时刻
	 */
	public static Lottery fromJson(JSONObject object) {
		Lottery lottery = new Lottery();
		long now = SystemClock.elapsedRealtime();
		lottery.lotteryID = object.optString("id");
		lottery.lotteryName = object.optString("name");
		lottery.isuseId = object.optString("isuseId");
		lottery.isuseName = object.optString("isuseName");
		// The other strings fall back to "" when their key is absent, but this one stays null.
		lottery.lastWinNumber = object.optString("lastWinNumber", null);
		// Example: fetched at elapsedRealtime 1,000,000 with endSeconds 90, endTime is 1,090,000;
		// thirty seconds later getDistanceTime returns 60,000, and after the deadline the result
		// is negative. A missing key counts as 0 seconds.
		lottery.endTime = now + object.optLong("endSeconds") * 1000;
		lottery.endTime2 = now + object.optLong("nextSeconds") * 1000;
		return lottery;
	}

	public String getLotteryID() {
		return lotteryID;
	}

	public void setLotteryID(String lotteryID) {
		this.lotteryID = lotteryID;
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public String getIsuseId() {
		return isuseId;
	}

	public String getIsuseName() {
		return isuseName;
	}

	public String getLastWinNumber() {
		return lastWinNumber;
	}

	/**
	 * 距本期截止的毫秒数
	 */
	public long getDistanceTime() {
		return endTime - SystemClock.elapsedRealtime();
	}

	/**
	 * 距下一期开售的毫秒数
	 */
	public long getDistanceTime2() {
		return endTime2 - SystemClock.elapsedRealtime();
	}

	public void setChaseTaskID(int chaseTaskID) {
		this.chaseTaskID = chaseTaskID;
	}
}
