/*
 * Works on the saved crash list kept by CrashStorage. getPendingPacket wraps the oldest entry as a
 * submit packet. markSent then removes that entry, or markFailed counts one more try on it.
 */
package com.testin.agent.data;

import android.content.Context;

import com.testin.agent.report.ReportPacket;
import com.testin.agent.util.CrashStorage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已保存的崩溃：最早的一条作为待发的submit包
 */
public class ReportStore {
	private Context context;

	public ReportStore(Context context) {
		this.context = context;
	}

	/**
	 * 最早保存的崩溃，没有时为null
	 */
	public ReportPacket getPendingPacket() {
		JSONArray saved = CrashStorage.load(context);
		if (saved.length() == 0) {
			return null;
		}
		ReportPacket packet = new ReportPacket();
		packet.setAction("submit");
		packet.setData(CrashStorage.toSubmitJson(
				CrashInfo.fromJson(saved.optJSONObject(0).optJSONObject("crash"))));
		return packet;
	}

	/**
	 * 待发的包已送达：删除它。index为-1时指getPendingPacket给出的那一条
	 */
	public void markSent(int index) {
		// Locks the CrashStorage class, the same lock its static synchronized methods take. The
		// load, change and store therefore run as one step, and a concurrent save cannot be
		// overwritten.
		synchronized (CrashStorage.class) {
			JSONArray saved = CrashStorage.load(context);
			if (saved.length() > 0) {
				saved.remove(index < 0 ? 0 : index);
				CrashStorage.store(context, saved);
			}
		}
	}

	/**
	 * 待发的包未送达：保留并记一次尝试
	 */
	public void markFailed(int index) {
		synchronized (CrashStorage.class) {
			JSONArray saved = CrashStorage.load(context);
			if (saved.length() > 0) {
				JSONObject entry = saved.optJSONObject(index < 0 ? 0 : index);
				try {
					// save starts each entry at 0, so after the first failure tries is 1.
					entry.put("tries", entry.optInt("tries") + 1);
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				CrashStorage.store(context, saved);
			}
		}
	}
}
