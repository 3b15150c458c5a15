/*
 * Sends a URL-encoded form POST with HttpURLConnection and returns the whole reply body as a UTF-8
 * string. Every failure is folded into the string "-500", so callers test one value instead of
 * catching exceptions.
 */
package com.dallazo.sls_app.dataaccess.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 表单方式请求服务器
 */
public class HttpUtils_2 {
	/** 连接或读取超时（毫秒） */
	public static final int TIMEOUT = 20000;

	/**
	 * 以application/x-www-form-urlencoded提交keys与values，返回应答内容；连不上或超时返回"-500"
	 */
	public static String doPost(String[] keys, String[] values, String url) {
		HttpURLConnection conn = null;
		try {
			StringBuilder form = new StringBuilder();
			// keys and values are parallel arrays; each pair becomes key=value joined by '&', so
			// {"opt"} and {"lotterys"} give "opt=lotterys". A null value is sent as empty, and a
			// values array shorter than keys throws, which the catch turns into "-500".
			for (int i = 0; i < keys.length; i++) {
				if (i > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// getInputStream throws on an HTTP error status, so such replies also come back as
			// "-500".
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return "-500";
		} finally {
			// The connection is released on both the success path and the error path.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
