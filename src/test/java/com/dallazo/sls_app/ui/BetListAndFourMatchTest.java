/*
 * Checks two betting screens under Robolectric. The first test seeds the shared AppTools bet list
 * with three bets, then checks each row's label, the totals, and how both follow a row delete. The
 * second loads the four-match goals screen from the local server. It checks that no bets count
 * until all four rows hold picks, that further picks change the count and money, and that clearing
 * empties both totals and the adapter's stored picks.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallazo.sls_app.TestServer;
import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.utils.AppTools;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BetListAndFourMatchTest {

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Money is two per bet, matching the labels below: counts 2, 8 and 1 give 4, 16 and 2.
	 */
	private static SelectedNumbers bet(int type, int count, String number) {
		SelectedNumbers bet = new SelectedNumbers();
		bet.setType(type);
		bet.setCount(count);
		bet.setMoney(count * 2);
		bet.setShowLotteryNumber(number);
		return bet;
	}

	@Test
	public void sscBetListShowsEachBetAndFollowsADelete() {
		// AppTools is static, so the list is replaced before the screen reads it.
		AppTools.list_numbers = new ArrayList<SelectedNumbers>();
		AppTools.list_numbers.add(bet(1, 2, "3,5"));
		AppTools.list_numbers.add(bet(4, 8, "12|34|56"));
		AppTools.list_numbers.add(bet(9, 1, "大单"));
		Bet_SSCActivity activity = Robolectric.setupActivity(Bet_SSCActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.bet_lv_nums);
		String[] labels = { "一星复式  2注  4元", "三星复式  8注  16元", "大小单双  1注  2元" };
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], text(list.getAdapter().getView(i, null, list), R.id.tv_type_count_money));
		}
		// Totals sum all rows: 2+8+1 = 11 bets and 4+16+2 = 22.
		assertEquals("11", text(activity.getWindow().getDecorView(), R.id.tv_tatol_count));
		assertEquals("22", text(activity.getWindow().getDecorView(), R.id.tv_tatol_money));

		// Deleting the 8-bet row leaves two rows, with 2+1 = 3 bets and 6.
		list.getAdapter().getView(1, null, list).findViewById(R.id.iv_delete).performClick();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("3", text(activity.getWindow().getDecorView(), R.id.tv_tatol_count));
		assertEquals("6", text(activity.getWindow().getDecorView(), R.id.tv_tatol_money));
	}

	@Test
	public void fourMatchGoalsCountOnceAllFourMatchesArePicked() throws Exception {
		TestServer.get();
		Buy_4cjq_Activit activity = Robolectric.setupActivity(Buy_4cjq_Activit.class);
		final ListView list = (ListView) activity.findViewById(R.id.bet_lv_nums);
		// The match list comes from the server, so the test waits for its four rows.
		TestServer.waitUntil(() -> list.getAdapter().getCount() == 4);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("1", text(first, R.id.select_lv_item_tv_num));

		View total = activity.getWindow().getDecorView();
		// Two picks on each of the first three rows. With the fourth row empty, the count stays 0.
		for (int row = 0; row < 3; row++) {
			View view = list.getAdapter().getView(row, null, list);
			view.findViewById(R.id.select_lv_item_btn1).performClick();
			view.findViewById(R.id.select_lv_item_btn6).performClick();
		}
		assertEquals("0", text(total, R.id.tv_tatol_count));
		View last = list.getAdapter().getView(3, null, list);
		// The last row alone moves the count here. btn2 leaves it at 0, adding btn8 makes it 1,
		// and a further btn3 makes it 2 at 2 each (money 4).
		last.findViewById(R.id.select_lv_item_btn2).performClick();
		assertEquals("0", text(total, R.id.tv_tatol_count));
		last.findViewById(R.id.select_lv_item_btn8).performClick();
		assertEquals("1", text(total, R.id.tv_tatol_count));
		last.findViewById(R.id.select_lv_item_btn3).performClick();
		assertEquals("2", text(total, R.id.tv_tatol_count));
		assertEquals("4", text(total, R.id.tv_tatol_money));
		// Tapping btn3 a second time removes that pick, so the count falls back to 1.
		last.findViewById(R.id.select_lv_item_btn3).performClick();
		assertEquals("1", text(total, R.id.tv_tatol_count));

		activity.findViewById(R.id.btn_clearall).performClick();
		assertEquals("0", text(total, R.id.tv_tatol_count));
		// The adapter keeps picks in a static map, so clearing must empty it as well.
		assertEquals(0, com.dallazo.sls_app.ui.adapter.ZJQ_4C_TeamArrayAdapter.btnMap.size());
	}
}
