/*
 * Sends form-encoded POST requests to one fixed server endpoint through a single Volley queue
 * shared by every instance. Callers create an anonymous subclass that implements responseCallback
 * and responseError, then call login, commitBetting, commitJoin or getMatches. Each of these
 * builds its parameter map and hands it to post. post shows the optional progress dialog; both
 * Volley listeners close it before passing the parsed JSON, a timeout marker or the error to the
 * subclass on the main thread.
 */
package com.dallazo.sls_app.utils;

import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用Volley向服务器提交请求，应答交给responseCallback；超时以{"error":"-500"}交给responseCallback，其它错误交给responseError
 */
public abstract class RequestUtil {
	public static final String URL = "http://m.lottery.example/ajax/AppRequest.ashx";
	/** 未指定超时时的默认超时（毫秒） */
	private static final int DEFAULT_TIMEOUT = 20000;
	/**
	 * Created on first use from the application context, so it outlives any one Activity.
	 */
	private static RequestQueue queue;

	private Context context;
	private boolean isCache;// 是否缓存应答
	private long timeout;// 超时毫秒数，0为默认
	private boolean isShowDialog;// 请求期间是否显示进度框
	private String message;// 进度框文字
	private ProgressDialog progress;

	public RequestUtil(Context context, boolean isCache, long timeout, boolean isShowDialog,
			String message) {
		this.context = context;
		this.isCache = isCache;
		this.timeout = timeout;
		this.isShowDialog = isShowDialog;
		this.message = message;
	}

	/**
	 * Also receives {"error":"-500"} when the request times out.
	 */
	public abstract void responseCallback(JSONObject response);

	/**
	 * Receives network errors other than timeouts, and bodies that are not a JSON object, wrapped
	 * in a VolleyError.
	 */
	public abstract void responseError(VolleyError error);

	/**
	 * 登录
	 */
	public void login(String name, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("opt", "login");
		params.put("name", name);
		params.put("pwd", password);
		post(params);
	}

	/**
	 * 投注：AppTools.list_numbers中的方案，AppTools.bei倍，AppTools.qi期
	 */
	public void commitBetting(long count, long totalMoney, boolean isStopChase) {
		// Bet count, period count and stop-chase flag are added to the common scheme fields.
		Map<String, String> params = schemeParams("bet", totalMoney);
		params.put("count", count + "");
		params.put("qi", AppTools.qi + "");
		params.put("stopChase", isStopChase ? "1" : "0");
		post(params);
	}

	/**
	 * 合买：方案总金额totalMoney，本人认购buyMoney
	 */
	public void commitJoin(long totalMoney, long buyMoney) {
		Map<String, String> params = schemeParams("join", totalMoney);
		params.put("buyMoney", buyMoney + "");
		post(params);
	}

	/**
	 * 四场进球当前期的比赛
	 */
	public void getMatches() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("opt", "matches");
		post(params);
	}

	/**
	 * Needs AppTools.user and AppTools.lottery set. The selections go in one "list" parameter as a
	 * JSON array string, one object per entry of AppTools.list_numbers, so an empty list sends
	 * "[]".
	 */
	private Map<String, String> schemeParams(String opt, long totalMoney) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("opt", opt);
		params.put("uid", AppTools.user.getUid());
		params.put("lotteryId", AppTools.lottery.getLotteryID());
		params.put("isuseId", AppTools.lottery.getIsuseId());
		params.put("bei", AppTools.bei + "");
		params.put("money", totalMoney + "");
		JSONArray list = new JSONArray();
		try {
			for (SelectedNumbers number : AppTools.list_numbers) {
				JSONObject item = new JSONObject();
				item.put("playType", number.getPlayType());
				item.put("number", number.getLotteryNumber());
				item.put("count", number.getCount());
				item.put("money", number.getMoney());
				list.put(item);
			}
		} catch (JSONException e) {
			// The checked exception is rethrown unchecked, so callers need no handler.
			throw new IllegalStateException(e);
		}
		params.put("list", list.toString());
		return params;
	}

	private void post(final Map<String, String> params) {
		// The first post creates the queue; later ones reuse it.
		if (queue == null) {
			queue = Volley.newRequestQueue(context.getApplicationContext());
		}
		if (isShowDialog) {
			// Kept per instance so the listeners below can dismiss it.
			progress = BaseHelper.showProgress(context, null, message, true, false);
		}
		StringRequest request = new StringRequest(StringRequest.Method.POST, URL,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						closeProgress();
						try {
							// A JSON array or a non-JSON body throws JSONException and is reported
							// through responseError instead.
							responseCallback(new JSONObject(response));
						} catch (JSONException e) {
							responseError(new VolleyError(e));
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgress();
						if (error instanceof TimeoutError) {
							// Timeouts become an ordinary response so screens handle them with
							// their other error codes, as LoginActivity does with "-500".
							responseCallback(timeoutResponse());
						} else {
							responseError(error);
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// Volley form-encodes this map as the POST body.
				return params;
			}
		};
		// With isCache false, Volley does not cache this response.
		request.setShouldCache(isCache);
		request.setRetryPolicy(new DefaultRetryPolicy(
				timeout > 0 ? (int) timeout : DEFAULT_TIMEOUT, 0, 1f));
		queue.add(request);
	}

	private static JSONObject timeoutResponse() {
		try {
			return new JSONObject().put("error", "-500");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private void closeProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}
}
