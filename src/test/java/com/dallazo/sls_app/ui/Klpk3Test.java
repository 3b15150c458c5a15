/*
 * Drives the 快乐扑克3 pick screen and bet screen under Robolectric, after each test has put a lottery
 * and an empty selection list into the static fields of AppTools. Cells are tapped through
 * adapter-built views, and the next screen is rebuilt from the intent the shadow recorded. Data
 * therefore passes between screens only through intent extras and the shared
 * AppTools.list_numbers. A "luckyBundle" extra holding a "type" int, and optionally a "oneSet"
 * list, picks the play and preloads picks on the pick screen.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.Lottery;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.ui.adapter.GridViewLuckRaceAdapter;
import com.dallazo.sls_app.utils.AppTools;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 快乐扑克3: the last draw, the pick screen and the bet screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Klpk3Test {

	/**
	 * AppTools.lottery and AppTools.list_numbers are static and read by every screen, so they are
	 * reset before each test to keep one test's picks and rows out of the next.
	 */
	@Before
	public void setUp() throws Exception {
		// The lottery's endSeconds drives the on-screen countdown, as KlsfTest shows with its
		// 2-second value. Here 300 seconds keeps these tests well away from the moment betting
		// closes.
		AppTools.lottery = Lottery.fromJson(new JSONObject().put("id", "49").put("name", "山东快乐扑克3")
				.put("isuseName", "20261216-001").put("endSeconds", 300).put("nextSeconds", 330)
				.put("lastWinNumber", "110 213 410"));
		// The bet screen adds and removes rows in this list, and the edit test checks its size, so
		// it must start empty.
		AppTools.list_numbers = new ArrayList<SelectedNumbers>();
	}

	/**
	 * Casts the view to TextView, so the id must name a TextView or the cast throws.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the cells of the rank grid, as a user does. */
	private static void tapRanks(Select_KLPK3_Activity pick, int... positions) {
		// Position 0 is A and position 12 is K on this grid, so the picks A, 3, 10 and K map to
		// positions 0, 2, 9 and 12.
		GridView grid = (GridView) pick.findViewById(R.id.number_sv_center_gv_showOne);
		for (int position : positions) {
			// The adapter builds a fresh view for the click, so the click does not depend on which
			// child views the grid has created. The position doubles as the row id.
			grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		}
	}

	@Test
	public void lastDrawShowsSuitsAndRankTen() {
		// Without an intent there is no luckyBundle, so the screen opens on its default play,
		// which the submit test shows to be 4901.
		Select_KLPK3_Activity pick = Robolectric.setupActivity(Select_KLPK3_Activity.class);
		// Expects the stored lastWinNumber text to be shown as this suit and rank string.
		assertEquals("♠10 ♥K ♦10", text(pick, R.id.tv_selected_redball));
	}

	@Test
	public void submittedPickComesBackThroughTheLuckyBundle() {
		Select_KLPK3_Activity pick = Robolectric.setupActivity(Select_KLPK3_Activity.class);
		// 任选一: A, 3, 10, K
		tapRanks(pick, 0, 2, 9, 12);
		// Four picked ranks in the pick-one play give four bets.
		assertEquals("4", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.btn_submit).performClick();
		Intent submitted = shadowOf(pick).getNextStartedActivity();
		// Submitting does not build the bet screen; it only records the intent, which the test
		// then launches itself.
		assertEquals(Bet_KLPK3Activity.class.getName(), submitted.getComponent().getClassName());

		// The bet screen is built from the same intent, so it sees exactly what the pick screen
		// sent.
		Bet_KLPK3Activity bet = Robolectric.buildActivity(Bet_KLPK3Activity.class, submitted).setup().get();
		ListView rows = (ListView) bet.findViewById(R.id.bet_lv_scheme);
		SelectedNumbers row = (SelectedNumbers) rows.getAdapter().getItem(0);
		assertEquals(4901, row.getPlayType());
		assertEquals(4, row.getCount());
		// The money of 8 for 4 bets works out to 2 per bet, and the total label shows the same 8.
		assertEquals(8, row.getMoney());
		assertEquals("8", text(bet, R.id.tv_tatol_money));

		// This adds a second row. The total rises from 4 to 5, so the added row counts one bet.
		bet.findViewById(R.id.bet_rl_select_ji).performClick();
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("5", text(bet, R.id.tv_tatol_count));

		// Row 1 is the submitted 4901 row, which means the added row sits at index 0. Tapping it
		// removes that row from the list (2 becomes 1), finishes the bet screen and reopens the
		// pick screen to edit it.
		rows.performItemClick(null, 1, 1);
		assertTrue(bet.isFinishing());
		assertEquals(1, AppTools.list_numbers.size());
		Intent edit = shadowOf(bet).getNextStartedActivity();
		assertEquals(4901, edit.getBundleExtra("luckyBundle").getInt("type"));
		Select_KLPK3_Activity again = Robolectric.buildActivity(Select_KLPK3_Activity.class, edit).setup().get();
		// The reopened pick screen restores the four ranks from the bundle.
		assertEquals("4", text(again, R.id.tv_tatol_count));
		// Tapping K again deselects it, so 4 picks drop to 3.
		tapRanks(again, 12);
		assertEquals("3", text(again, R.id.tv_tatol_count));

		again.findViewById(R.id.btn_submit).performClick();
		Bet_KLPK3Activity back = Robolectric.buildActivity(Bet_KLPK3Activity.class,
				shadowOf(again).getNextStartedActivity()).setup().get();
		assertEquals(2, ((ListView) back.findViewById(R.id.bet_lv_scheme)).getAdapter().getCount());
		// The totals are 1 for the remaining row plus 3 for the edited row, giving 4.
		assertEquals("4", text(back, R.id.tv_tatol_count));
	}

	@Test
	public void danTuoCapsTheDanPicks() {
		// Play 4913 is a dan-tuo play, where the top grid holds the dan picks.
		Select_KLPK3_Activity pick = Robolectric.buildActivity(Select_KLPK3_Activity.class,
				new Intent().putExtra("luckyBundle", luckyBundle(4913))).setup().get();
		tapRanks(pick, 0, 1, 2);
		// With the cap at two dan picks, the third tap is refused with a toast and the picks stay
		// at A and 2.
		assertEquals("最多只能选2个", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Tapping 2 again leaves only A as dan. Three tuo picks then give 3, which matches
		// NumberTools.getPukeCount(1, 3, 4913).
		tapRanks(pick, 1);
		GridView tuo = (GridView) pick.findViewById(R.id.number_sv_center_gv_showTwo);
		for (int position = 3; position < 6; position++) {
			tuo.performItemClick(tuo.getAdapter().getView(position, null, tuo), position, position);
		}
		assertEquals("3", text(pick, R.id.tv_tatol_count));
	}

	@Test
	public void aShakeInPairsStoresItsOneDrawInTheMatchingGrid() {
		Select_KLPK3_Activity pick = Robolectric.buildActivity(Select_KLPK3_Activity.class,
				new Intent().putExtra("luckyBundle", luckyBundle(4910))).setup().get();
		GridViewLuckRaceAdapter pairs = (GridViewLuckRaceAdapter) ((GridView) pick
				.findViewById(R.id.number_sv_center_gv_showThree)).getAdapter();
		GridViewLuckRaceAdapter anyPair = (GridViewLuckRaceAdapter) ((GridView) pick
				.findViewById(R.id.number_sv_center_gv_showThree2)).getAdapter();
		// a second draw would misplace about one shake in eight
		for (int i = 0; i < 100; i++) {
			// Shaking is random, so it is repeated 100 times. The pairs grid must never receive
			// 对子, and the any-pair grid holds nothing or only 对子.
			pick.findViewById(R.id.tv_shake).performClick();
			assertFalse(pairs.getOneSet().contains("对子"));
			assertTrue(anyPair.getOneSet().isEmpty() || anyPair.getOneSet().equals(Collections.singleton("对子")));
		}
	}

	@Test
	public void backWithPicksAsksBeforeLeaving() {
		Select_KLPK3_Activity pick = Robolectric.setupActivity(Select_KLPK3_Activity.class);
		tapRanks(pick, 0);
		// Both key actions are sent, since Back is handled on a full down-and-up pair.
		pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pick.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// With a pick made, Back shows a confirmation dialog instead of finishing.
		assertFalse(pick.isFinishing());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theLaunchBundleIsAppliedOnceAndWorksOffline() {
		android.os.Bundle bundle = luckyBundle(4901);
		// Preloads A on the pick-one play through the bundle.
		bundle.putStringArrayList("oneSet", new ArrayList<String>(Collections.singletonList("A")));
		ActivityController<Select_KLPK3_Activity> controller = Robolectric.buildActivity(Select_KLPK3_Activity.class,
				new Intent().putExtra("luckyBundle", bundle)).setup();
		Select_KLPK3_Activity pick = controller.get();
		tapRanks(pick, 2);
		// The preloaded A plus the tapped 3 give 2.
		assertEquals("2", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.btn_help).performClick();
		// Going through help and back restarts the activity. The count stays 2, so the bundle's
		// single A is not applied again, which would otherwise reset the picks.
		controller.pause().stop().restart().start().resume();
		assertEquals("2", text(pick, R.id.tv_tatol_count));

		// 同花顺包选: 清空 empties the 同花 toggle too
		pick = Robolectric.buildActivity(Select_KLPK3_Activity.class, new Intent().putExtra("luckyBundle", luckyBundle(4917))).setup().get();
		pick.findViewById(R.id.btn_tonghua).performClick();
		pick.findViewById(R.id.btn_clearall).performClick();
		// Play 4917 is 同花顺包选. If clearing left the toggle on, this second press would switch it
		// off and the count would be 0.
		pick.findViewById(R.id.btn_tonghua).performClick();
		assertEquals("1", text(pick, R.id.tv_tatol_count));

		// Removing the active network puts the screen offline. The preloaded A from the bundle
		// still yields a count of 1.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pick = Robolectric.buildActivity(Select_KLPK3_Activity.class, new Intent().putExtra("luckyBundle", bundle)).setup().get();
		assertEquals("1", text(pick, R.id.tv_tatol_count));
	}

	/**
	 * Builds the luckyBundle extra that the pick screen reads its play type from.
	 */
	private static android.os.Bundle luckyBundle(int type) {
		android.os.Bundle bundle = new android.os.Bundle();
		bundle.putInt("type", type);
		return bundle;
	}
}
