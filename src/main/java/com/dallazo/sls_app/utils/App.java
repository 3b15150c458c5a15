/*
 * Application class that installs a crash handler as the default handler for uncaught exceptions
 * when the process starts. It also holds two static lists of activities for other screens to fill.
 */
package com.dallazo.sls_app.utils;

import android.app.Activity;
import android.app.Application;

import com.testin.agent.crash.CrashHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口，保存打开的界面以便统一结束
 */
public class App extends Application {
	/** 所有选号界面 */
	public static List<Activity> activityS = new ArrayList<Activity>();
	/** 同一购彩流程中的界面 */
	public static List<Activity> activityS1 = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// 安装崩溃上报
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this));
	}
}
