/*
 * Wraps an action name and its data as a two-key JSON object for sending. A null action or data is
 * left out, because JSONObject.put removes keys set to null.
 */
package com.testin.agent.report;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发往崩溃服务器的一个包：动作（submit、exception）与数据
 */
public class ReportPacket {
	private String action;
	private JSONObject data;

	public void setAction(String action) {
		this.action = action;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

	public JSONObject toJson() {
		try {
			return new JSONObject().put("action", action).put("data", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
