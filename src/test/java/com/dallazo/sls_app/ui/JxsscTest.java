/*
 * Each test first starts the local server, loads the hall list, makes its first lottery current
 * and empties the shared bet list. It then drives the pick screen, the bet screen, payment or
 * joint purchase, and checks screen text, started intents and the accounts and schemes the server
 * recorded. The helpers tap grid cells, build a bet screen straight from a bundle holding one row,
 * and submit a pick while checking that the bet screen opens.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.fragment.HallFragment;
import com.dallazo.sls_app.utils.AppTools;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.LotteryServer;

/**
 * 江西时时彩: the pick screen, the bet screen, payment and joint purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class JxsscTest {
	/**
	 * Used to credit accounts and to read balances and saved schemes.
	 */
	private LotteryServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.get();
		// Setup fails if the hall list cannot be loaded. The tests then bet on its first lottery.
		assertTrue(HallFragment.loadLotteries());
		AppTools.lottery = HallFragment.listLottery.get(0);
		// AppTools is static, so rows from one test would otherwise show up in the next.
		AppTools.list_numbers = new ArrayList<SelectedNumbers>();
	}

	private static void tap(Select_JXSSCActivity pick, int grid, int... positions) {
		GridView view = (GridView) pick.findViewById(grid);
		for (int position : positions) {
			// Taps by position with no row view, and the position doubles as the item id.
			view.performItemClick(null, position, position);
		}
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps submit on the pick screen and returns the bet screen it opens. */
	private static JxccsBetActivity submit(Select_JXSSCActivity pick) {
		pick.findViewById(R.id.btn_submit).performClick();
		// getNextStartedActivity removes the intent from the queue, so each started screen can be
		// read once.
		Intent next = shadowOf(pick).getNextStartedActivity();
		assertEquals(JxccsBetActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(JxccsBetActivity.class, next).setup().get();
	}

	/** A bet screen holding one 一星 row of the given digits. */
	private static JxccsBetActivity betScreen(String five, int count) {
		// Wraps one row as the bet screen reads it: play type 61031, name 一星, the count, and the
		// digits under "five", all inside a "bundle" extra.
		Bundle bundle = new Bundle();
		bundle.putInt("playType", 61031);
		bundle.putString("playTypeName", "一星");
		bundle.putInt("count", count);
		bundle.putString("five", five);
		Intent intent = new Intent().putExtra("bundle", bundle);
		return Robolectric.buildActivity(JxccsBetActivity.class, intent).setup().get();
	}

	@Test
	public void pickScreenSubmitsThePickToTheBetScreen() {
		Select_JXSSCActivity pick = Robolectric.setupActivity(Select_JXSSCActivity.class);
		pick.findViewById(R.id.btn_submit).performClick();
		// An empty pick is refused with a toast and no screen opens.
		assertEquals("请至少选择一注", ShadowToast.getTextOfLatestToast());
		// Drains the main looper so the debounced submit click settles before the taps below.
		TestServer.idle();

		// 任选一: 5 and 3 in 万位, 7 in 个位
		tap(pick, R.id.number_sv_center_gv_showOne, 5, 3);
		// Two digits in the first grid and one in the fifth make 3 bets at 2 each: count 3, money
		// 6.
		tap(pick, R.id.number_sv_center_gv_showFive, 7);
		assertEquals("3", text(pick, R.id.tv_tatol_count));
		assertEquals("6", text(pick, R.id.tv_tatol_money));
		pick.findViewById(R.id.btn_submit).performClick();
		Bundle bundle = shadowOf(pick).getNextStartedActivity().getBundleExtra("bundle");
		// The bundle holds each position's digits sorted and comma-joined: taps 5 then 3 give
		// "3,5", and a position with no pick gives "". After submitting, the pick screen resets to
		// 0.
		assertEquals(6113, bundle.getInt("playType"));
		assertEquals(3, bundle.getInt("count"));
		assertEquals("3,5", bundle.getString("one"));
		assertEquals("7", bundle.getString("five"));
		assertEquals("", bundle.getString("two"));
		assertEquals("0", text(pick, R.id.tv_tatol_count));
	}

	@Test
	public void aPlayChangeStartsTheCountAgain() {
		Select_JXSSCActivity pick = Robolectric.setupActivity(Select_JXSSCActivity.class);
		tap(pick, R.id.number_sv_center_gv_showOne, 5);
		assertEquals("1", text(pick, R.id.tv_tatol_count));
		pick.findViewById(R.id.btn_playtype).performClick();
		// The play-type popup's twelfth text view, index 11 in its first nested layout, is the
		// 三星组六 option.
		ViewGroup popup = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		TextView zuLiu = (TextView) ((ViewGroup) ((ViewGroup) popup.getChildAt(0)).getChildAt(0)).getChildAt(11);
		assertEquals("三星组六", zuLiu.getText().toString());
		zuLiu.performClick();
		// Switching play clears the earlier pick, so submit is refused again and no activity
		// starts.
		TestServer.idle();
		pick.findViewById(R.id.btn_submit).performClick();
		assertEquals("请至少选择一注", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(pick).getNextStartedActivity());
		// Drains the remaining delayed work so it does not run into the next test.
		TestServer.idle();
	}

	@Test
	public void payingTakesTheMoneyAndShowsTheSuccessScreen() throws Exception {
		// Signs in through the server, keeps the user in AppTools, and credits that account with
		// 100 so the payment can go through.
		TestServer.signIn("jx-payer");
		server.credit("jx-payer", 100);
		JxccsBetActivity bet = betScreen("1,2,3", 3);
		((TextView) bet.findViewById(R.id.et_bei)).setText("2");
		((TextView) bet.findViewById(R.id.et_qi)).setText("3");
		// Three bets at 2, times 2 multiples, over 3 issues: 3 × 2 × 2 × 3 = 36.
		assertEquals("36", text(bet, R.id.tv_tatol_money));
		bet.findViewById(R.id.btn_pay).performClick();
		// Payment finishes after a server reply, so this polls for the success screen's intent.
		Intent next = TestServer.nextStarted(bet);
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(36L, next.getLongExtra("paymoney", 0));
		// The 100 credited minus 36 paid leaves 64 on the server account.
		assertEquals(64.0, server.account("jx-payer").balance, 0);
		// The newest scheme is this payment. Its id matches the one the app stored, it spans 3
		// issues and it has a chase task.
		LotteryServer.Scheme scheme = server.schemes().get(server.schemes().size() - 1);
		assertEquals(AppTools.schemeId, scheme.id);
		assertEquals(3, scheme.qi);
		assertTrue(scheme.chaseTaskId > 0);

		PaySuccessActivity success = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
		// The success screen shows the same 64 left.
		assertEquals("账户余额：64.0元", text(success, R.id.tv_my_money));
	}

	@Test
	public void aShortBalanceOffersTheMissingAmountAsRecharge() throws Exception {
		TestServer.signIn("jx-poor");
		// Two bets at 2 cost 4. With nothing credited, the recharge screen should be offered
		// exactly 4.
		JxccsBetActivity bet = betScreen("4,5", 2);
		bet.findViewById(R.id.btn_pay).performClick();
		// the payment's progress dialog is an AlertDialog too: wait for the one after it
		TestServer.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Accepts the offer. The next screen starts through the main looper, hence the idle.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestServer.idle();
		Intent next = shadowOf(bet).getNextStartedActivity();
		assertEquals(SelectRechargeTypeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(4.0, next.getDoubleExtra("money", 0), 0);
		// No scheme may be recorded for this user, so a short balance must not place the bet.
		assertTrue(server.schemes().stream().noneMatch(s -> s.uid.equals(AppTools.user.getUid())));
	}

	@Test
	public void editingARowBringsItBackEditedNotDoubled() {
		SelectedNumbers earlier = new SelectedNumbers();
		earlier.setPlayType(6106);
		earlier.setPlayTypeName("二星组选");
		earlier.setCount(1);
		earlier.setLotteryNumber("1 2");
		AppTools.list_numbers.add(earlier);
		JxccsBetActivity bet = betScreen("1,2,3", 3);
		ListView rows = (ListView) bet.findViewById(R.id.bet_lv_scheme);
		assertEquals(2, rows.getAdapter().getCount());

		// Tapping row 0, the bundle's row, finishes the bet screen and opens the pick screen to
		// edit it. The list keeps both rows, with the earlier one second, and the position travels
		// as the string "0".
		rows.performItemClick(null, 0, 0);
		assertTrue(bet.isFinishing());
		assertEquals(2, AppTools.list_numbers.size());
		assertEquals(earlier, AppTools.list_numbers.get(1));
		Intent edit = shadowOf(bet).getNextStartedActivity();
		assertEquals("0", edit.getBundleExtra("bundle").getString("position"));

		Select_JXSSCActivity pick = Robolectric.buildActivity(Select_JXSSCActivity.class, edit).setup().get();
		// The pick screen restores the row's three digits as count 3.
		assertEquals("3", text(pick, R.id.tv_tatol_count));
		// Adding 9 gives four digits in the fifth grid, so the edited row counts 4.
		tap(pick, R.id.number_sv_center_gv_showFive, 9);
		JxccsBetActivity back = submit(pick);
		ListView again = (ListView) back.findViewById(R.id.bet_lv_scheme);
		assertEquals(2, again.getAdapter().getCount());
		// The edited row replaces row 0 instead of adding a third. It reads four dashes then
		// (1239), and the totals read 4 + 1 = 5.
		assertEquals("----(1239)", ((SelectedNumbers) again.getAdapter().getItem(0)).getLotteryNumber());
		assertEquals(earlier, again.getAdapter().getItem(1));
		assertEquals("5", text(back, R.id.tv_tatol_count));
	}

	@Test
	public void jointPurchaseSendsTheShortIdAndTheRowStillEdits() {
		JxccsBetActivity bet = betScreen("4,5", 2);
		bet.findViewById(R.id.tv_buy).performClick();
		// Joint purchase saves the row into the shared list under play type 6103, not the 61031
		// the bundle carried.
		assertEquals(6103, AppTools.list_numbers.get(0).getPlayType());
		// Consumes the joint-purchase intent so the next read returns the edit intent.
		shadowOf(bet).getNextStartedActivity();
		((ListView) bet.findViewById(R.id.bet_lv_scheme)).performItemClick(null, 0, 0);
		Intent edit = shadowOf(bet).getNextStartedActivity();
		Select_JXSSCActivity pick = Robolectric.buildActivity(Select_JXSSCActivity.class, edit).setup().get();
		// Editing after a joint purchase must still open the pick screen on 一星 with count 2.
		assertEquals("一星", text(pick, R.id.btn_playtype));
		assertEquals("2", text(pick, R.id.tv_tatol_count));
	}

	@Test
	public void jointPurchasePaysOnlyTheShare() throws Exception {
		TestServer.signIn("jx-joiner");
		server.credit("jx-joiner", 10);
		// Five bets at 2 make a scheme of 10, passed to the join screen as the string "10".
		JxccsBetActivity bet = betScreen("1,2,3,4,5", 5);
		bet.findViewById(R.id.tv_buy).performClick();
		Intent join = shadowOf(bet).getNextStartedActivity();
		assertEquals("10", join.getStringExtra("totalMoney"));
		JoinActivity joinActivity = Robolectric.buildActivity(JoinActivity.class, join).setup().get();
		((TextView) joinActivity.findViewById(R.id.et_count)).setText("11");
		joinActivity.findViewById(R.id.btn_ok).performClick();
		assertEquals("认购金额须在1到10元之间", ShadowToast.getTextOfLatestToast());
		((TextView) joinActivity.findViewById(R.id.et_count)).setText("4");
		joinActivity.findViewById(R.id.btn_ok).performClick();
		Intent next = TestServer.nextStarted(joinActivity);
		assertEquals(4L, next.getLongExtra("paymoney", 0));
		assertEquals(6.0, server.account("jx-joiner").balance, 0);
		LotteryServer.Scheme scheme = server.schemes().get(server.schemes().size() - 1);
		assertEquals(10L, scheme.money);
		assertEquals(4L, scheme.paid);
	}
}
