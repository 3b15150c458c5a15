/*
 * Creates crash records stamped with device and app details, and keeps the saved ones as a JSON
 * array in one file in the app's files directory. Each entry wraps a record under "crash" beside a
 * "tries" counter. save loads the whole array, appends and writes it all back. load, save and
 * store are static synchronized on the class, so they do not interleave with one another or with
 * ReportStore's blocks on the same lock.
 */
package com.testin.agent.util;

import android.content.Context;
import android.os.Build;

import com.testin.agent.data.CrashInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 崩溃信息的生成与保存；保存在应用私有目录的文件中，重启后仍在
 */
public class CrashStorage {
	private static final String FILE = "testin_crashes.json";

	public static CrashInfo createCrashInfo(Context context, int code, int reportType, String tag,
			String title, String message) {
		String app = context.getPackageName();
		try {
			app += " " + context.getPackageManager().getPackageInfo(app, 0).versionName;
		} catch (Exception e) {
			// 取不到版本时只记包名
		}
		// The time is the stored ThrowableUtils timestamp, not the current time. It reflects the
		// last setTimestamp call or, before any, class load.
		return new CrashInfo(code, reportType, tag, title, message, ThrowableUtils.getTimestamp(),
				Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE, app);
	}

	/**
	 * 追加保存一条崩溃
	 */
	public static synchronized void save(Context context, CrashInfo info) {
		JSONArray saved = load(context);
		try {
			// New entries start at zero tries, and markFailed raises the count.
			saved.put(new JSONObject().put("crash", info.toJson()).put("tries", 0));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		store(context, saved);
	}

	/**
	 * Both the submit and the exception payload are the record's own JSON.
	 */
	public static JSONObject toSubmitJson(CrashInfo info) {
		return toJson(info);
	}

	public static JSONObject toExceptionJson(CrashInfo info) {
		return toJson(info);
	}

	private static JSONObject toJson(CrashInfo info) {
		try {
			return info.toJson();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 已保存的崩溃，按保存先后
	 */
	public static synchronized JSONArray load(Context context) {
		File file = new File(context.getFilesDir(), FILE);
		if (!file.exists()) {
			return new JSONArray();
		}
		try {
			// Reads the whole file into one buffer sized from its length.
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			try {
				int off = 0;
				while (off < data.length) {
					off += in.read(data, off, data.length - off);
				}
			} finally {
				in.close();
			}
			return new JSONArray(new String(data, "UTF-8"));
		} catch (Exception e) {
			// A missing file, a read error or text that is not a JSON array all give an empty
			// list. The next store then replaces the file.
			return new JSONArray();
		}
	}

	public static synchronized void store(Context context, JSONArray saved) {
		try {
			// FileOutputStream truncates, so each store rewrites the file with the whole array.
			FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE));
			try {
				out.write(saved.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			// Write failures become unchecked exceptions, while load swallows read failures.
			throw new IllegalStateException(e);
		}
	}
}
