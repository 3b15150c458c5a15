/*
 * Drives the 快乐十分 pick and bet screens, passing picks through the "bundle" and "klsf_Bundle"
 * intent extras and through the AppTools static fields. Activities are built from the intents the
 * shadows recorded. The countdown test advances time by idling the main looper, and waits on
 * TestServer for the next issue to load.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.Lottery;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.fragment.HallFragment;
import com.dallazo.sls_app.ui.adapter.GridView_KLSFAdapter;
import com.dallazo.sls_app.utils.AppTools;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * 快乐十分: the pick screen with its countdown, and the bet screen.
 */
@RunWith(RobolectricTestRunner.class)
public class KlsfTest {

	@Before
	public void setUp() throws Exception {
		// endSeconds of 2 and nextSeconds of 4 let the countdown test reach closing after 3 idle
		// seconds and the next issue after 2 more.
		AppTools.lottery = Lottery.fromJson(new JSONObject().put("id", "62").put("name", "快乐十分")
				.put("isuseName", "20261216-001").put("endSeconds", 2).put("nextSeconds", 4)
				.put("lastWinNumber", "01 02 03 04 05 06 07 08"));
		AppTools.list_numbers = new ArrayList<SelectedNumbers>();
		// Betting starts open, so the countdown test can see it flip to closed.
		AppTools.isCanBet = true;
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void submittedPickComesBackThroughTheKlsfBundle() {
		Select_KlsfActivity pick = Robolectric.setupActivity(Select_KlsfActivity.class);
		pick.findViewById(R.id.tv_shake).performClick();
		// One shake produces a single pick, which is cleared before the manual picks.
		assertEquals("1", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.btn_clearall).performClick();
		GridView balls = (GridView) pick.findViewById(R.id.number_sv_center_gv_showOne);
		// Positions 0, 2 and 4 are balls 01, 03 and 05.
		for (int position : new int[] { 0, 2, 4 }) {
			balls.performItemClick(balls.getAdapter().getView(position, null, balls), position, position);
		}
		assertEquals("3", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.btn_submit).performClick();
		Intent submitted = shadowOf(pick).getNextStartedActivity();
		assertEquals("01, 03, 05", submitted.getBundleExtra("bundle").getString("one"));

		Bet_KLSF_Activity bet = Robolectric.buildActivity(Bet_KLSF_Activity.class, submitted).setup().get();
		ListView rows = (ListView) bet.findViewById(R.id.bet_lv_scheme);
		SelectedNumbers row = (SelectedNumbers) rows.getAdapter().getItem(0);
		assertEquals(8901, row.getPlayType());
		assertEquals("01,03,05", row.getLotteryNumber());
		// Play 8901 counts one bet per ball, so 3 balls give 3.
		assertEquals(3, row.getCount());

		// Tapping the only row removes it from AppTools.list_numbers and opens the pick screen to
		// edit it.
		rows.performItemClick(null, 0, 0);
		assertTrue(AppTools.list_numbers.isEmpty());
		Intent edit = shadowOf(bet).getNextStartedActivity();
		Select_KlsfActivity again = Robolectric.buildActivity(Select_KlsfActivity.class, edit).setup().get();
		assertEquals("3", text(again, R.id.tv_tatol_count));
		GridView restored = (GridView) again.findViewById(R.id.number_sv_center_gv_showOne);
		// The edited picks come back as the adapter's oneSet of three balls, not only as the count
		// label.
		assertEquals(3, ((GridView_KLSFAdapter) restored.getAdapter()).getOneSet().size());
	}

	@Test
	public void backWithPicksAsksBeforeLeaving() {
		Select_KlsfActivity pick = Robolectric.setupActivity(Select_KlsfActivity.class);
		pick.findViewById(R.id.tv_shake).performClick();
		pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(pick.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void returningFromHelpKeepsThePicksAndTheShake() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		Bundle bundle = new Bundle();
		bundle.putInt("type", 8911);// 任选二胆拖: 胆 01, 拖 02 03
		bundle.putStringArrayList("oneSet", new ArrayList<String>(Arrays.asList("01")));
		bundle.putStringArrayList("twoSet", new ArrayList<String>(Arrays.asList("02", "03")));
		ActivityController<Select_KlsfActivity> controller = Robolectric.buildActivity(Select_KlsfActivity.class,
				new Intent().putExtra("klsf_Bundle", bundle)).setup();
		Select_KlsfActivity pick = controller.get();
		GridView tuo = (GridView) pick.findViewById(R.id.number_sv_center_gv_showTwo);
		// Position 3 is ball 04. With one dan and three tuo, the 任选二胆拖 count is 3.
		tuo.performItemClick(tuo.getAdapter().getView(3, null, tuo), 3, 3);
		assertEquals("3", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.tv_shake).performClick();
		// Here the shake leaves the count unchanged at 3.
		assertEquals("3", text(pick, R.id.tv_tatol_count));

		pick.findViewById(R.id.btn_help).performClick();
		// Help leads through stop and restart. The picks must survive, and the shake listener must
		// be registered again after resume.
		controller.pause().stop().restart().start().resume();
		assertEquals("3", text(pick, R.id.tv_tatol_count));
		assertTrue(shadowOf(sensors).hasListener(pick));
	}

	@Test
	public void countdownClosesBettingThenReopensWithTheNextIssue() throws Exception {
		// The next issue is reloaded from the server, so the server must be running before the
		// countdown reaches it.
		TestServer.get();
		Select_KlsfActivity pick = Robolectric.setupActivity(Select_KlsfActivity.class);
		// The label shows the 2 seconds from endSeconds.
		assertTrue(text(pick, R.id.bet_tv_lotteryEnd).endsWith("00:00:02"));
		// Idling 3 seconds passes the end. The screen shows the closing toast and sets
		// AppTools.isCanBet to false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("20261216-001期已截止", ShadowToast.getTextOfLatestToast());
		assertFalse(AppTools.isCanBet);

		// Two more seconds pass nextSeconds (4). The reload is asynchronous, so the test waits
		// until the hall list contains the current lottery.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestServer.waitUntil(() -> HallFragment.listLottery.contains(AppTools.lottery));
		assertEquals("62", AppTools.lottery.getLotteryID());
		// message 0 opens betting and restarts the clock on the reloaded issue; in the stand-in's
		// last 30 s of an issue that issue is already closed, and the clock closes betting at once
		boolean open = AppTools.lottery.getDistanceTime() > 0;
		assertEquals(open, AppTools.isCanBet);
		assertTrue(text(pick, R.id.bet_tv_lotteryEnd).startsWith(open ? "距截止" : "距开售"));
	}
}
