/*
 * Runs the app under Robolectric against the local test server. It signs in through the login
 * screen with names from system properties, defaulting to guest, and opens the main screen with
 * the intent the login started. It then waits for the lottery hall to fill and prints the balance
 * and each row's name, issue and description.
 */
package com.dallazo.sls_app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.ui.LoginActivity;
import com.dallazo.sls_app.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command: signs in with -Dstart.name and -Dstart.password and prints the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// Must run before any request, so the app's HTTP calls reach the local server through the
		// proxy settings.
		TestServer.get();
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_userName)).setText(System.getProperty("start.name", "guest"));
		((EditText) login.findViewById(R.id.et_userPass)).setText(System.getProperty("start.password", "guest"));
		login.findViewById(R.id.btn_ok).performClick();
		// Login starts the next screen after a server reply, so this polls for the started intent
		// instead of reading it at once.
		Intent next = TestServer.nextStarted(login);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		final ListView hall = (ListView) main.findViewById(R.id.gv_hall_lottry);
		// Polls until the hall lists more than one row. waitUntil fails the run after 15 seconds.
		TestServer.waitUntil(() -> hall.getAdapter().getCount() > 1);
		System.out.println(((TextView) main.findViewById(R.id.tv_my_money)).getText());
		for (int i = 0; i < hall.getAdapter().getCount(); i++) {
			// Builds each row from the adapter, so rows off screen are printed too.
			View row = hall.getAdapter().getView(i, null, hall);
			System.out.println(((TextView) row.findViewById(R.id.tv_hall_lotteryname)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.tv_lotteryName_issue)).getText() + "  "
					+ ((TextView) row.findViewById(R.id.tv_hall_describ)).getText());
		}
	}
}
