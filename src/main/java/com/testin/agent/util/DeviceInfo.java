/*
 * Reads the crash reporter's settings from the private SharedPreferences file: report policy
 * (default 0), timeout (default 30,000 ms) and server address. Each settings read remembers the
 * application context. getServer, which takes no context, therefore returns the stored address
 * only after some other read has run, and the built-in default before that.
 */
package com.testin.agent.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 崩溃上报的设置，保存在应用的SharedPreferences "testin_agent"中
 */
public class DeviceInfo {
	public static final String PREFS = "testin_agent";
	/** 上报策略：0 立即发送，1 只保存 */
	public static final String KEY_POLICY = "report_policy";
	/** 超时（毫秒） */
	public static final String KEY_TIMEOUT = "timeout";
	/** 崩溃服务器地址 */
	public static final String KEY_SERVER = "server";
	static final String DEFAULT_SERVER = "http://crash.testin.example";

	private static Context appContext;

	public static int getReportPolicy(Context context) {
		return prefs(context).getInt(KEY_POLICY, 0);
	}

	public static int getTimeout(Context context) {
		return prefs(context).getInt(KEY_TIMEOUT, 30000);
	}

	/**
	 * 崩溃服务器地址；还没有应用的Context时为默认地址
	 */
	static String getServer() {
		Context context = appContext;
		return context == null ? DEFAULT_SERVER : prefs(context).getString(KEY_SERVER, DEFAULT_SERVER);
	}

	private static SharedPreferences prefs(Context context) {
		appContext = context.getApplicationContext();
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
