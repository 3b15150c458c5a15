/*
 * Checks the three recharge screens against the order log of LotteryServer. The Alipay screen
 * opens an image page, and the bank screens open a WebView on the order's payment URL. Amount
 * limits are enforced before anything is sent, and an unreachable server ends in a timeout toast.
 * Each test signs in first, and the order count is read before and after to tell whether a request
 * reached the server.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.utils.HttpUtils_2;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
	/**
	 * Kept so the tests can read the orders the server recorded.
	 */
	private LotteryServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		// Each test signs in first, so the recharge screens have a signed-in user for their
		// requests.
		TestServer.signIn("recharge-user");
	}

	/** Enters the amount, taps OK and waits for the next screen. */
	private static Intent recharge(Activity activity, String amount) throws Exception {
		((EditText) activity.findViewById(R.id.recahge_et_money)).setText(amount);
		activity.findViewById(R.id.recharge_btn_ok).performClick();
		// The order request is asynchronous, so this waits for the next started activity instead
		// of reading it at once.
		return TestServer.nextStarted(activity);
	}

	private List<LotteryServer.Order> orders() {
		return server.orders();
	}

	@Test
	public void alipayShowsTheOrdersImage() throws Exception {
		// The order count is taken before the screen opens, so the new order can be told apart
		// from those of earlier tests.
		int before = orders().size();
		RechargeActivity alipay = Robolectric.setupActivity(RechargeActivity.class);
		Intent next = recharge(alipay, "50");
		assertEquals(RechargeActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(alipay.orderInfo.startsWith("https://m.lottery.example/pay/qr/"));
		// The order image travels to RechargeActivity2 as a Bitmap extra, which that screen puts
		// into its ImageView.
		Bitmap bitmap = next.getParcelableExtra("bitmap");
		assertNotNull(bitmap);
		LotteryServer.Order order = orders().get(orders().size() - 1);
		assertTrue(orders().size() > before);
		assertEquals(50.0, order.money, 0);
		// The Alipay screen sends bank id "30", while the bank screens below send "2" and "3".
		assertEquals("30", order.bankId);
		assertFalse(order.paid);

		RechargeActivity2 shown = Robolectric.buildActivity(RechargeActivity2.class, next).setup().get();
		assertNotNull(((ImageView) shown.findViewById(R.id.img)).getDrawable());
	}

	@Test
	public void banksOpenTheOrdersPaymentPage() throws Exception {
		Class<?>[] screens = { RechargeZHActivity.class, RechargeJHActivity.class };
		// Bank ids are matched to the screens by index: RechargeZHActivity sends "2" and
		// RechargeJHActivity sends "3".
		String[] banks = { "2", "3" };
		for (int i = 0; i < screens.length; i++) {
			@SuppressWarnings("unchecked")
			Activity activity = Robolectric.setupActivity((Class<Activity>) screens[i]);
			Intent next = recharge(activity, "20");
			assertEquals(Web_RechargeActivity.class.getName(), next.getComponent().getClassName());
			LotteryServer.Order order = orders().get(orders().size() - 1);
			assertEquals(banks[i], order.bankId);
			String url = next.getBundleExtra("bundle").getString("url");
			// The payment URL ends with the id the server gave the order.
			assertEquals("https://m.shop.example/pay/bank/" + order.id, url);

			Web_RechargeActivity web = Robolectric.buildActivity(Web_RechargeActivity.class, next).setup().get();
			// The WebView must have loaded the same URL that the bundle carried.
			assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
			web.findViewById(R.id.btn_back).performClick();
			assertTrue(web.isFinishing());
		}
	}

	@Test
	public void amountsOutsideTheLimitsAreResetAndNotSent() throws Exception {
		int before = orders().size();
		RechargeZHActivity bank = Robolectric.setupActivity(RechargeZHActivity.class);
		((EditText) bank.findViewById(R.id.recahge_et_money)).setText("5");
		bank.findViewById(R.id.recharge_btn_ok).performClick();
		// An amount of 5 is below the minimum, so the screen shows a toast and rewrites the field
		// to 10 instead of sending.
		assertEquals("至少充值10元", ShadowToast.getTextOfLatestToast());
		assertEquals("10", ((EditText) bank.findViewById(R.id.recahge_et_money)).getText().toString());

		RechargeActivity alipay = Robolectric.setupActivity(RechargeActivity.class);
		((EditText) alipay.findViewById(R.id.recahge_et_money)).setText("200000");
		alipay.findViewById(R.id.recharge_btn_ok).performClick();
		// Above 100000, the field is clamped down to 100000.
		assertEquals("单笔充值金额最多100000元", ShadowToast.getTextOfLatestToast());
		assertEquals("100000", ((EditText) alipay.findViewById(R.id.recahge_et_money)).getText().toString());

		// an amount that is not a number yet counts as too small
		for (Class<? extends Activity> screen : Arrays.asList(RechargeActivity.class, RechargeZHActivity.class, RechargeJHActivity.class)) {
			Activity activity = Robolectric.setupActivity(screen);
			((EditText) activity.findViewById(R.id.recahge_et_money)).setText(".");
			activity.findViewById(R.id.recharge_btn_ok).performClick();
			assertEquals("至少充值10元", ShadowToast.getTextOfLatestToast());
			assertEquals("10", ((EditText) activity.findViewById(R.id.recahge_et_money)).getText().toString());
		}
		// None of the refused amounts reached the server.
		assertEquals(before, orders().size());
	}

	@Test
	public void unknownAccountOrAmountIsRefusedAndAStoppedServerTimesOut() throws Exception {
		String url = "http://m.shop.example/ajax/AppRequest.ashx";
		String[] keys = { "uid", "from", "PayMoney", "bank_id" };
		// Posts straight through HttpUtils_2.doPost. An unknown uid, 999, and a non-numeric
		// amount, "ten", each get a reply without "url".
		assertFalse(HttpUtils_2.doPost(keys, new String[] { "999", "android", "10", "2" }, url).contains("url"));
		assertFalse(HttpUtils_2.doPost(keys, new String[] { "1", "android", "ten", "2" }, url).contains("url"));

		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			// Binding to port 0 gets a free port from the system. Closing the socket leaves
			// nothing listening there.
			closed = socket.getLocalPort();
		}
		// Points https.proxyPort at that closed port; the screen's request is then expected to end
		// in the 连接超时 toast.
		System.setProperty("https.proxyPort", String.valueOf(closed));
		try {
			RechargeJHActivity bank = Robolectric.setupActivity(RechargeJHActivity.class);
			((EditText) bank.findViewById(R.id.recahge_et_money)).setText("20");
			bank.findViewById(R.id.recharge_btn_ok).performClick();
			TestServer.waitUntil(() -> "连接超时".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Runs in finally, so it is reached even if the wait fails. The other tests call the
			// same method in setUp before they rely on the server.
			TestServer.get();
		}
	}
}
