/*
 * Thin wrappers that write info and warning messages to the Android log under the caller's tag.
 */
package com.testin.agent.base;

import android.util.Log;

/**
 * 崩溃上报的日志
 */
public class AgentLog {

	public static void info(String tag, String message) {
		Log.i(tag, message);
	}

	public static void warn(String tag, String message) {
		Log.w(tag, message);
	}
}
