/*
 * Loads the vibration setting into the shared AppTools.isVibrator flag and lends out one cached
 * system Vibrator, returning null when the setting is off.
 */
package com.dallazo.sls_app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.dallazo.sls_app.utils.AppTools;

public class VibratorView {

	public static void init(Context context){
		SharedPreferences settings = context.getSharedPreferences("app_user", Context.MODE_PRIVATE);
		// Defaults to true when the key was never stored.
		AppTools.isVibrator= settings.getBoolean("isVibrator", true);
	}

	private static Vibrator vibrator;
	public synchronized static  Vibrator getVibrator(Context context){
		init(context);

		if(!AppTools.isVibrator) return null;

		if(vibrator==null){
			vibrator = (Vibrator)context.getSystemService(context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}
}
