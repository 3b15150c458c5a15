package com.dallazo.sls_app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dallazo.sls_app.dataaccess.UserInfo;
import com.dallazo.sls_app.dataaccess.utils.HttpUtils_2;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.RequestUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import stub.LotteryServer;

/**
 * Starts the stand-in server in-process and points the JVM's HTTP and HTTPS proxies at it; HTTPS
 * trusts its certificate.
 */
public final class TestServer {
	private static LotteryServer server;

	public static synchronized LotteryServer get() throws IOException {
		if (server == null) {
			server = LotteryServer.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(server.tlsProxyPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(server.socketFactory());
		return server;
	}

	/** Signs in through the server as the app does and keeps the user in AppTools. */
	public static UserInfo signIn(String name) throws Exception {
		get();
		String answer = HttpUtils_2.doPost(new String[] { "opt", "name", "pwd" },
				new String[] { "login", name, "secret" }, RequestUtil.URL);
		AppTools.user = UserInfo.fromJson(new JSONObject(answer));
		return AppTools.user;
	}

	/** Runs what the main looper has queued (debounced clicks, dialog buttons). */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the activity to start another one and returns its intent. */
	public static Intent nextStarted(Activity activity) throws InterruptedException {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Runs the main looper until the condition holds, for 15 s at most. */
	public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not reached in time");
			}
			Thread.sleep(10);
		}
	}
}
