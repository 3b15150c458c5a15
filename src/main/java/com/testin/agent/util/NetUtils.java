/*
 * Reports whether an active network is connected, giving false when there is no connectivity
 * service or no active network. Builds crash-server URLs by appending a path to DeviceInfo's
 * server address.
 */
package com.testin.agent.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 崩溃服务器上path的地址
	 */
	public static String getUrl(String path) {
		return DeviceInfo.getServer() + path;
	}
}
