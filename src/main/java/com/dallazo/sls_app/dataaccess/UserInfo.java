/*
 * Holds the logged-in user's id, name, balance and frozen amount, filled from the login reply;
 * purchase screens later overwrite balance and freeze with the values from the server's reply.
 */
package com.dallazo.sls_app.dataaccess;

import org.json.JSONObject;

/**
 * 登录用户信息
 */
public class UserInfo {
	private String uid;
	private String name;
	private double balance;// 余额
	private double freeze;// 冻结金额

	/**
	 * 由服务器的登录应答生成
	 */
	public static UserInfo fromJson(JSONObject object) {
		UserInfo user = new UserInfo();
		user.uid = object.optString("uid");
		user.name = object.optString("name");
		// A missing or non-numeric balance or freeze reads as 0.
		user.balance = object.optDouble("balance", 0);
		user.freeze = object.optDouble("freeze", 0);
		return user;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setFreeze(double freeze) {
		this.freeze = freeze;
	}
}
