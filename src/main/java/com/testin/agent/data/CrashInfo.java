/*
 * Holds one crash or exception record and converts it to and from a flat JSON object with the same
 * eight keys. That JSON form is what gets saved and sent.
 */
package com.testin.agent.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次崩溃或异常：代码、上报类型、标题与内容、时间，以及发生的设备与应用
 */
public class CrashInfo {
	int code;
	int reportType;// 10 崩溃，11 异常
	String tag;
	String title;
	String message;
	long time;
	String device;
	String app;

	public CrashInfo(int code, int reportType, String tag, String title, String message,
			long time, String device, String app) {
		this.code = code;
		this.reportType = reportType;
		this.tag = tag;
		this.title = title;
		this.message = message;
		this.time = time;
		this.device = device;
		this.app = app;
	}

	public int getReportType() {
		return reportType;
	}

	public JSONObject toJson() throws JSONException {
		// JSONObject.put removes a key whose value is null, so a null tag or title is left out and
		// comes back from fromJson as "".
		return new JSONObject().put("code", code).put("reportType", reportType).put("tag", tag)
				.put("title", title).put("message", message).put("time", time)
				.put("device", device).put("app", app);
	}

	/**
	 * Missing keys read as 0 or "" instead of failing, so a partial stored entry still yields a
	 * record.
	 */
	public static CrashInfo fromJson(JSONObject object) {
		return new CrashInfo(object.optInt("code"), object.optInt("reportType"),
				object.optString("tag"), object.optString("title"), object.optString("message"),
				object.optLong("time"), object.optString("device"), object.optString("app"));
	}
}
