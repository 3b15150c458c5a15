/*
 * Reports whether the device has a connected active network; it returns false when the
 * connectivity service or the active network is unavailable.
 */
package com.dallazo.sls_app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWork {

	/**
	 * 是否有可用网络
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
