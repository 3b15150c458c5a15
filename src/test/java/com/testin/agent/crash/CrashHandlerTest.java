/*
 * Drives CrashHandler through the shared test server and the app's crash store. It covers a crash
 * on a worker thread, storing while offline, re-sending with the next report, counting failed
 * retries, the store-only policy and a caught exception that is reported once. Each test rebuilds
 * the handler through install() and counts server packets from a size taken beforehand, so packets
 * from earlier tests are ignored.
 */
package com.testin.agent.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dallazo.sls_app.TestServer;
import com.sun.net.httpserver.HttpServer;
import com.testin.agent.util.CrashStorage;
import com.testin.agent.util.DeviceInfo;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.LotteryServer;

/**
 * Crash reporting as the running app meets it: sent, stored, re-sent, and the exception report.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
	private LotteryServer server;
	private Application app;
	/**
	 * Throwables that reach the default handler in place before install(); the first test checks
	 * that the crash handler still passes the exception on to it.
	 */
	private final List<Throwable> previous = new ArrayList<Throwable>();

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		app = RuntimeEnvironment.getApplication();
		// This runs before each test, so the handler that install() sets up finds this recorder as
		// the previous default handler.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> previous.add(ex));
	}

	/** A handler as a fresh start of the app installs it. */
	private CrashHandler install() throws Exception {
		Field instance = CrashHandler.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Clears the static field named instance so that getInstance(app) has no handler left over
		// from an earlier test, as on a fresh app start.
		instance.set(null, null);
		CrashHandler handler = CrashHandler.getInstance(app);
		Thread.setDefaultUncaughtExceptionHandler(handler);
		return handler;
	}

	/** The packets the server got since 'from', as JSON. */
	private List<JSONObject> packetsSince(int from) throws Exception {
		List<JSONObject> packets = new ArrayList<JSONObject>();
		List<LotteryServer.CrashPacket> all = server.crashPackets();
		// from is a size taken earlier from crashPackets(), so only packets received after that
		// point are parsed.
		for (LotteryServer.CrashPacket packet : all.subList(from, all.size())) {
			packets.add(new JSONObject(packet.body));
		}
		return packets;
	}

	@Test
	public void workerThreadCrashIsSubmittedAndThePreviousHandlerStillRuns() throws Exception {
		install();
		int before = server.crashPackets().size();
		final IllegalStateException boom = new IllegalStateException("boom on a worker");
		Thread worker = new Thread(() -> {
			throw boom;
		});
		worker.start();
		// join returns only after the worker's uncaught handler has finished, and the assertions
		// below expect the report to be on the server by then.
		worker.join();
		List<JSONObject> packets = packetsSince(before);
		assertEquals(1, packets.size());
		// The type is the query parameter of the crash request, and the packet body is the JSON
		// that is checked below.
		assertEquals("submore", server.crashPackets().get(before).type);
		assertEquals("submit", packets.get(0).getString("action"));
		assertTrue(packets.get(0).getJSONObject("data").getString("title").contains("boom on a worker"));
		assertEquals(1, previous.size());
		assertSame(boom, previous.get(0));
		// A report that was delivered must not stay in the store for re-sending.
		assertEquals(0, CrashStorage.load(app).length());
	}

	@Test
	public void offlineCrashIsStoredAndSentWithTheNextOne() throws Exception {
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// With no active network the app sees no connection. The original NetworkInfo is kept so
		// that it can be restored later.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		int before = server.crashPackets().size();
		install().reportCrashSync(0, "first crash", "");
		assertEquals(1, CrashStorage.load(app).length());
		assertEquals(before, server.crashPackets().size());

		shadowOf(connectivity).setActiveNetworkInfo(network);
		install().reportCrashSync(0, "second crash", "");
		List<JSONObject> packets = packetsSince(before);
		// The new crash is sent first, and the stored one follows in a second packet with action
		// submit. After that the store is empty.
		assertEquals(2, packets.size());
		assertEquals("second crash", packets.get(0).getJSONObject("data").getString("title"));
		assertEquals("submit", packets.get(1).getString("action"));
		assertEquals("first crash", packets.get(1).getJSONObject("data").getString("title"));
		assertEquals(0, CrashStorage.load(app).length());
	}

	@Test
	public void aRefusalStoresTheCrashAndMarksThePendingOneFailed() throws Exception {
		install().reportCrashSync(0, "kept", "");
		// A second local server that answers every request with {"en":1}, which the test uses as a
		// refusal.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", exchange -> {
			byte[] answer = "{\"en\":1}".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		refusing.start();
		try {
			// Pointing http.proxyPort at the refusing server sends the app's plain HTTP requests
			// there instead of the shared server.
			System.setProperty("http.proxyPort", String.valueOf(refusing.getAddress().getPort()));
			ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connectivity.getActiveNetworkInfo();
			shadowOf(connectivity).setActiveNetworkInfo(null);
			// Offline, so "pending" goes into the store. The "kept" report above was sent normally
			// and is not stored.
			install().reportCrashSync(0, "pending", "");
			shadowOf(connectivity).setActiveNetworkInfo(network);
			// Online, but every send is refused, so "refused" is stored and the failed re-send of
			// "pending" raises its tries to 1.
			install().reportCrashSync(0, "refused", "");
		} finally {
			refusing.stop(0);
			TestServer.get();
		}
		assertEquals(2, CrashStorage.load(app).length());
		assertEquals(1, CrashStorage.load(app).getJSONObject(0).getInt("tries"));
		assertEquals("refused", CrashStorage.load(app).getJSONObject(1).getJSONObject("crash").getString("title"));
	}

	@Test
	public void policyOneOnlyStores() throws Exception {
		// commit writes the policy synchronously, before the report below reads it.
		app.getSharedPreferences(DeviceInfo.PREFS, Context.MODE_PRIVATE).edit()
				.putInt(DeviceInfo.KEY_POLICY, 1).commit();
		int before = server.crashPackets().size();
		install().reportCrashSync(0, "stored only", "");
		assertEquals(before, server.crashPackets().size());
		assertEquals(1, CrashStorage.load(app).length());
	}

	@Test
	public void exceptionIsReportedOnce() throws Exception {
		final CrashHandler handler = install();
		int before = server.crashPackets().size();
		handler.reportCrashAsync(1, "caught", "message");
		// The async report runs off the test thread, so the test waits for exceptionReported
		// before it makes the second report.
		TestServer.waitUntil(() -> handler.exceptionReported);
		handler.reportCrashAsync(1, "caught again", "message");
		// The second report is expected to be dropped. The 200 ms pause gives a send time to
		// arrive before the test counts the packets.
		Thread.sleep(200);
		List<JSONObject> packets = packetsSince(before);
		assertEquals(1, packets.size());
		assertEquals("exception", packets.get(0).getString("action"));
		assertEquals("caught", packets.get(0).getJSONObject("data").getString("title"));
	}
}
