/*
 * Plain JUnit checks of the bet-count formulas in NumberTools for 江西时时彩, 快乐扑克3, 快乐十分 and 四场进球,
 * followed by the random pickers. Random calls ask for every candidate, so their results are fixed
 * and can be compared exactly.
 */
package com.dallazo.sls_app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/**
 * The bet counting rules of DESIGN §4, one case per rule group.
 */
public class NumberToolsTest {
	/**
	 * An empty set for every grid a play leaves unused.
	 */
	private static final Set<String> NONE = new HashSet<String>();

	private static Set<String> set(String... values) {
		// Duplicate values collapse, so each argument counts once.
		return new HashSet<String>(Arrays.asList(values));
	}

	/** 江西时时彩 with only grid five filled, for the single-grid plays */
	private static int five(int n, String... values) {
		// The picks go in the first argument, grid five. The other four grids are empty, and n is
		// the play type.
		return NumberTools.getJXSSC_count(set(values), NONE, NONE, NONE, NONE, n);
	}

	@Test
	public void jxsscAnyPositionPlaysSumOverPositions() {
		Set<String> two = set("1", "2");
		Set<String> three = set("3", "4", "5");
		Set<String> five = set("6");
		// Grids of sizes 1, 3 and 2 give 1+3+2 = 6 for play 1.
		assertEquals(6, NumberTools.getJXSSC_count(five, NONE, three, two, NONE, 1));
		assertEquals(2 * 3 + 2 * 1 + 3 * 1, NumberTools.getJXSSC_count(five, NONE, three, two, NONE, 2));
		// For play 3 the count is the product of the three sizes: 1×3×2 = 6.
		assertEquals(6, NumberTools.getJXSSC_count(five, NONE, three, two, NONE, 3));
	}

	@Test
	public void jxsscDirectPlaysMultiplyPositions() {
		assertEquals(3, five(5, "1", "2", "3"));
		assertEquals(2, five(30, "1", "2"));
		assertEquals(6, NumberTools.getJXSSC_count(set("1", "2", "3"), set("4", "5"), NONE, NONE, NONE, 6));
		assertEquals(12, NumberTools.getJXSSC_count(set("1", "2"), set("3", "4"), set("5", "6", "7"), NONE, NONE, 10));
		assertEquals(16, NumberTools.getJXSSC_count(set("1", "2"), set("3", "4"), set("5", "6"), set("7", "8"), NONE, 17));
		// Five grids of two digits each give 2^5 = 32.
		assertEquals(32, NumberTools.getJXSSC_count(set("1", "2"), set("3", "4"), set("5", "6"), set("7", "8"), set("9", "0"), 23));
		// Four single digits under play 22 are expected to count 0.
		assertEquals(0, NumberTools.getJXSSC_count(set("1"), set("3"), set("5"), set("7"), NONE, 22));
	}

	@Test
	public void jxsscGroupPlaysCountCombinations() {
		assertEquals(6, five(7, "1", "2", "3", "4"));
		assertEquals(10, five(12, "1", "2", "3", "4", "5"));
		assertEquals(5, five(21, "1", "2", "3", "4", "5"));
		assertEquals(6, five(29, "0", "1", "2", "3", "4", "5"));
		assertEquals(0, five(12, "1", "2"));
		assertEquals(12, five(11, "1", "2", "3", "4"));
		assertEquals(12 + 4, five(16, "1", "2", "3", "4"));
		assertEquals(108, five(13, "1", "2"));
	}

	@Test
	public void jxsscSumPlaysCountDigitGroupsWithTheSum() {
		assertEquals(1 + 10, five(8, "0", "9"));
		assertEquals(1 + 3, five(14, "0", "1"));
		// 组选和值 3: {0,0,3} {0,1,2} {1,1,1 is left out}
		assertEquals(2, five(15, "3"));
		// A sum of 0 is expected to give no 组选 group.
		assertEquals(0, five(15, "0"));
	}

	@Test
	public void jxsscRepeatedDigitGroupPlays() {
		Set<String> four = set("1", "2");
		Set<String> five = set("2", "3", "4");
		// 组选4/5/10: pairs minus the shared digit
		assertEquals(5, NumberTools.getJXSSC_count(five, four, NONE, NONE, NONE, 18));
		assertEquals(5, NumberTools.getJXSSC_count(five, four, NONE, NONE, NONE, 25));
		// 组选6: {1,2} {1,3} {1,4} {2,3} {2,4}
		assertEquals(5, NumberTools.getJXSSC_count(five, four, NONE, NONE, NONE, 19));
		// 组选12/20: C(3,2) for 1, C(2,2) for 2
		assertEquals(4, NumberTools.getJXSSC_count(five, four, NONE, NONE, NONE, 20));
		// 组选60: C(3,3) for 1, C(2,3) for 2
		assertEquals(1, NumberTools.getJXSSC_count(five, four, NONE, NONE, NONE, 28));
		// 组选30: two 二重 {1,2}, one 单 not among them
		assertEquals(2, NumberTools.getJXSSC_count(set("3", "4", "1"), set("2"), set("1"), NONE, NONE, 27));
	}

	@Test
	public void pukeCountsPicksAndDanTuo() {
		assertEquals(4, NumberTools.getPukeCount(4, 0, 4903));
		assertEquals(1, NumberTools.getPukeCount(6, 0, 4906));
		// One dan and three tuo give 3. This matches the count the dan-tuo screen in Klpk3Test
		// shows.
		assertEquals(3, NumberTools.getPukeCount(1, 3, 4913));
		assertEquals(0, NumberTools.getPukeCount(0, 5, 4913));
		// Having no dan, or three dan (beyond the cap of two that the screen enforces), gives 0.
		assertEquals(0, NumberTools.getPukeCount(3, 5, 4913));
		assertEquals(3, NumberTools.getPukeCount2(2, 1, 0, 0, 0, 0, 4910));
		assertEquals(2, NumberTools.getPukeCount2(0, 0, 1, 1, 0, 0, 4911));
		assertEquals(4, NumberTools.getPukeCount2(0, 0, 0, 0, 0, 4, 4908));
		assertEquals(2, NumberTools.getPukeCount2(0, 0, 0, 0, 2, 4, 4909));
	}

	@Test
	public void klsfCountsPicksOrderedPositionsAndDanTuo() {
		Set<String> one = set("01", "02", "03", "04", "05");
		assertEquals(5, NumberTools.getCount_klsf(8901, one, NONE, NONE));
		// Five balls under play 8906 give 10, which is C(5,2). Under play 8910 they give 1.
		assertEquals(10, NumberTools.getCount_klsf(8906, one, NONE, NONE));
		assertEquals(1, NumberTools.getCount_klsf(8910, one, NONE, NONE));
		// Position picks {01,02} × {02,03} make 4 pairs. The pair 02,02 is dropped, which leaves
		// 3.
		assertEquals(3, NumberTools.getCount_klsf(8904, set("01", "02"), set("02", "03"), NONE));
		// Of the 8 triples, only (01,02,03) and (02,03,01) use three different balls.
		assertEquals(2, NumberTools.getCount_klsf(8907, set("01", "02"), set("02", "03"), set("01", "03")));
		// One dan with four tuo gives 4, and two dan with three tuo give 3.
		assertEquals(4, NumberTools.getCount_klsf(8911, set("01"), set("02", "03", "04", "05"), NONE));
		assertEquals(3, NumberTools.getCount_klsf(8913, set("01", "02"), set("03", "04", "05"), NONE));
		assertEquals(0, NumberTools.getCount_klsf(8916, NONE, set("03", "04", "05"), NONE));
	}

	@Test
	public void fourMatchGoalsMultiplyHomeAndAwayPicksOfAllFourRows() {
		Map<Integer, String> picks = new HashMap<Integer, String>();
		picks.put(0, "04");
		picks.put(1, "15");
		picks.put(2, "0156");
		// Picks are keyed by row 0 to 3. Leaving row 3 out gives 0.
		assertEquals(0, NumberTools.getCountFor4cjq(picks));
		picks.put(3, "37");
		assertEquals(4, NumberTools.getCountFor4cjq(picks));
		picks.put(3, "3");
		// A one-character entry for row 3 also gives 0.
		assertEquals(0, NumberTools.getCountFor4cjq(picks));
	}

	@Test
	public void randomPicksAreDistinctAscendingAndInRange() {
		// Excluding 0, 1 and 2 leaves exactly seven digits up to 9. Asking for seven therefore
		// returns all of them in ascending order.
		List<String> digits = NumberTools.getRandomNum(Arrays.asList("0", "1", "2"), 7, 9);
		assertEquals(Arrays.asList("3", "4", "5", "6", "7", "8", "9"), digits);
		assertEquals(Arrays.asList(0, 1, 2, 3, 4), NumberTools.getRandomNumInt(5, 4));
		// All 18 balls are drawn and padded to two digits, from 01 to 18.
		List<String> balls = NumberTools.getRandomNum5(18, 18);
		assertEquals("01", balls.get(0));
		assertEquals("18", balls.get(17));
		assertEquals(Arrays.asList("A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"),
				NumberTools.getRandomNumForPK(13, 13));
		assertEquals(Arrays.asList("黑桃", "红桃", "梅花", "方块"), NumberTools.getRandomNumForPK2(4, 4));
		// Asking for more than the four suits brings in 对子 at 14, and also 豹子 at 15.
		assertTrue(NumberTools.getRandomNumForPK2(14, 14).contains("对子"));
		assertTrue(NumberTools.getRandomNumForPK2(14, 15).contains("豹子"));
	}
}
