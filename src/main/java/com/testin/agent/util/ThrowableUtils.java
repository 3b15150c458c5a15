/*
 * Turns a throwable's full stack trace into a string and holds one process-wide timestamp used as
 * the time of every new crash record.
 */
package com.testin.agent.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableUtils {
	/**
	 * Starts at class-load time, so records made before any setTimestamp call carry that moment.
	 */
	private static long timestamp = System.currentTimeMillis();

	public static String getStackTrace(Throwable throwable) {
		StringWriter writer = new StringWriter();
		throwable.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}

	/**
	 * 记下崩溃发生的时间，null为现在
	 */
	public static void setTimestamp(Long time) {
		timestamp = time == null ? System.currentTimeMillis() : time;
	}

	public static long getTimestamp() {
		return timestamp;
	}
}
