/*
 * Posts a UTF-8 JSON body to a URL with the type appended as a query parameter, and returns the
 * response body as text.
 */
package com.testin.agent.crash;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 向崩溃服务器提交数据
 */
public class HttpHelper {

	/**
	 * 以type为类型提交data，返回应答内容；没有应答时返回""
	 */
	public static String post(String url, String data, String type, int timeout) {
		HttpURLConnection conn = null;
		try {
			// The type is URL-encoded, so spaces or '&' in it stay within one parameter value.
			conn = (HttpURLConnection) new URL(url + "?type=" + URLEncoder.encode(type, "UTF-8"))
					.openConnection();
			conn.setConnectTimeout(timeout);
			// One timeout, in milliseconds, covers both connecting and each read.
			conn.setReadTimeout(timeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(data.getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an error status, so a 4xx or 5xx reply also ends in the
			// empty-string return.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			// Any failure yields "" rather than an exception, including null data or a bad URL.
			// Callers cannot tell a failure from an empty answer.
			return "";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
