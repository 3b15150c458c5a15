/*
 * Signs in through LoginActivity against TestServer, then checks that the hall lists the server's
 * lotteries and opens the right pick screen. It also checks that an empty password is refused
 * without leaving the screen.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.utils.AppTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * A new LoginActivity is built for each test in setUp.
	 */
	private LoginActivity login;

	@Before
	public void setUp() throws Exception {
		// The server is started before the activity, so sign-in requests have somewhere to go.
		TestServer.get();
		login = Robolectric.setupActivity(LoginActivity.class);
	}

	private void signIn(String name, String password) {
		((EditText) login.findViewById(R.id.et_userName)).setText(name);
		((EditText) login.findViewById(R.id.et_userPass)).setText(password);
		// Sign-in runs asynchronously, so callers wait through TestServer.nextStarted or
		// TestServer.waitUntil rather than checking at once.
		login.findViewById(R.id.btn_ok).performClick();
	}

	@Test
	public void signInOpensTheHallWithTheServersLotteries() throws Exception {
		signIn("hall-user", "pw");
		Intent next = TestServer.nextStarted(login);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("hall-user", AppTools.user.getName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final ListView hall = (ListView) main.findViewById(R.id.gv_hall_lottry);
		// The hall fills asynchronously; the four names below are checked only once all rows are
		// present.
		TestServer.waitUntil(() -> hall.getAdapter().getCount() == 4);
		String[] names = { "江西时时彩", "山东快乐扑克3", "快乐十分", "四场进球" };
		for (int i = 0; i < names.length; i++) {
			View row = hall.getAdapter().getView(i, null, hall);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_hall_lotteryname)).getText().toString());
		}
		// Row 1 is 山东快乐扑克3. Tapping it stores lottery 49 in AppTools and starts
		// Select_KLPK3_Activity, the same lottery id Klpk3Test sets up by hand.
		hall.performItemClick(null, 1, 1);
		assertEquals("49", AppTools.lottery.getLotteryID());
		assertEquals(Select_KLPK3_Activity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyPasswordIsRefusedOnScreen() throws Exception {
		signIn("someone", "");
		// The toast arrives asynchronously, so the test polls for it, then checks that no activity
		// was started.
		TestServer.waitUntil(() -> "用户名和密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
