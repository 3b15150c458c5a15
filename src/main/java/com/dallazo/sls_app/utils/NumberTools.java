/*
 * Computes bet counts for the lottery play types from the numbers chosen in each row, and draws
 * random numbers or poker labels for random picks. getJXSSC_count, getCount_klsf and the poker
 * methods map a play type to a formula built from combination(), the private counting helpers and
 * the sizes of the selected sets. The random methods all shuffle a pool and return the first count
 * items in ascending order.
 */
package com.dallazo.sls_app.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 注数计算与机选号码
 */
public class NumberTools {
	/** 扑克点数 */
	private static final String[] PK_RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "J", "Q", "K" };
	private static final String[] PK_SUITS = { "黑桃", "红桃", "梅花", "方块" };
	/**
	 * getRandomNumForPK2 draws from these lists when the pick list has 4 or 12 entries.
	 */
	private static final String[] PK_STRAIGHTS = { "A23", "234", "345", "456", "567", "678",
			"789", "8910", "910J", "10JQ", "JQK", "QKA" };

	/**
	 * 组合数C(n,k)，k不在0..n之间时为0
	 */
	public static long combination(int n, int k) {
		// Out-of-range k returns 0, so choosing too few numbers gives 0 bets, e.g. C(2,3)=0.
		if (k < 0 || k > n) {
			return 0;
		}
		long result = 1;
		for (int i = 1; i <= k; i++) {
			// After step i, result equals C(n-k+i, i), so each division is exact. C(5,2): 1*4/1=4,
			// then 4*5/2=10.
			result = result * (n - k + i) / i;
		}
		return result;
	}

	/**
	 * 江西时时彩注数，n为玩法在选号页玩法列表中的序号加1
	 */
	public static int getJXSSC_count(Set<String> five, Set<String> four, Set<String> three,
			Set<String> two, Set<String> one, int n) {
		// size lists the rows from one to five, the reverse of the parameter order. m is the size
		// of the five row, from which the one-row plays count.
		int[] size = { one.size(), two.size(), three.size(), four.size(), five.size() };
		int m = five.size();
		switch (n) {
		case 1:// 任选一
			// One bet per chosen number in any row.
			return size[0] + size[1] + size[2] + size[3] + size[4];
		case 2:// 任选二
		case 3:// 任选三
			// Sum, over every choice of n rows, of the product of their sizes. Sizes {2,1,0,0,3}
			// with n=2 give 2*1+2*3+1*3=11.
			return (int) positionProducts(size, 0, n, 1);
		case 5:// 一星
		case 30:
		case 31:
		case 32:
			return m;
		case 6:// 二星直选
			return four.size() * m;
		case 7:// 二星组选
			return (int) combination(m, 2);
		case 8:// 二星和值
			return sumCount(five, 2, false);
		case 10:// 三星直选
			return three.size() * four.size() * m;
		case 11:// 三星组三
			// Every ordered pair of distinct numbers, one of them doubled: m=3 gives 6.
			return m * (m - 1);
		case 12:// 三星组六
			return (int) combination(m, 3);
		case 13:// 三组包胆
			return 54 * m;
		case 14:// 三星直选和值
			return sumCount(five, 3, false);
		case 15:// 三星组选和值
			return sumCount(five, 3, true);
		case 16:// 三星组合
			// Sum of the group-three and group-six counts: m=4 gives 12+4=16.
			return m * (m - 1) + (int) combination(m, 3);
		case 17:// 四星直选
			return two.size() * three.size() * four.size() * m;
		case 18:// 四星组选4
		case 24:// 五星组选5
		case 25:// 五星组选10
			// Pairs of one number from four and one from five, less the pairs where both are the
			// same number. Four {1,2} and five {2,3} give 4-1=3.
			return four.size() * m - intersection(four, five);
		case 19: {// 四星组选6
			Set<String> pairs = new HashSet<String>();
			for (String a : four) {
				for (String b : five) {
					if (!a.equals(b)) {
						// The key puts the smaller string first, so (1,2) and (2,1) are one bet.
						// Four {1,2} and five {1,2} give 1.
						pairs.add(a.compareTo(b) < 0 ? a + "," + b : b + "," + a);
					}
				}
			}
			return pairs.size();
		}
		case 20:// 四星组选12
		case 26:// 五星组选20
			// For each number in four, count pairs from five without that number. Four {1} and
			// five {1,2,3} give C(2,2)=1.
			return withoutEach(four, five, 2);
		case 21:// 四星组选24
			return (int) combination(m, 4);
		case 22:// 五星直选
		case 23:// 五星通选
			// Product of all five row sizes; any empty row gives 0.
			return size[0] * size[1] * size[2] * size[3] * m;
		case 27: {// 五星组选30
			Set<String> bets = new HashSet<String>();
			for (String a : three) {
				for (String b : four) {
					if (a.equals(b)) {
						continue;
					}
					for (String c : five) {
						if (!c.equals(a) && !c.equals(b)) {
							// a and b from different rows are unordered, c is kept apart, and all
							// three must differ.
							bets.add((a.compareTo(b) < 0 ? a + b : b + a) + "," + c);
						}
					}
				}
			}
			return bets.size();
		}
		case 28:// 五星组选60
			// As above, but with triples: four {1} and five {1,2,3,4} give C(3,3)=1.
			return withoutEach(four, five, 3);
		case 29:// 五星组选120
			return (int) combination(m, 5);
		// Any n without a case, such as 4 or 9, counts 0 bets.
		default:
			return 0;
		}
	}

	/**
	 * 从from位起选k位，各位号码个数之积的和
	 */
	private static long positionProducts(int[] size, int from, int k, long product) {
		if (k == 0) {
			return product;
		}
		long sum = 0;
		// The bound leaves enough positions for the remaining k-1 picks, so each combination of
		// positions is visited once.
		for (int i = from; i <= size.length - k; i++) {
			sum += positionProducts(size, i + 1, k - 1, product * size[i]);
		}
		return sum;
	}

	private static int intersection(Set<String> a, Set<String> b) {
		int count = 0;
		for (String s : a) {
			if (b.contains(s)) {
				count++;
			}
		}
		return count;
	}

	/**
	 * 对four中每个号码，five中其余号码取k个的组合数之和
	 */
	private static int withoutEach(Set<String> four, Set<String> five, int k) {
		int sum = 0;
		for (String a : four) {
			sum += combination(five.size() - (five.contains(a) ? 1 : 0), k);
		}
		return sum;
	}

	/**
	 * 和值注数：digits位数字之和落在所选和值中的组数；group为true时按组选（不计顺序，不含豹子）
	 */
	private static int sumCount(Set<String> sums, int digits, boolean group) {
		int count = 0;
		// Enumerates every digits-long tuple, 100 or 1000 of them.
		int max = (int) Math.pow(10, digits);
		for (int i = 0; i < max; i++) {
			int[] d = new int[digits];
			int sum = 0;
			for (int j = 0, v = i; j < digits; j++, v /= 10) {
				// d[0] is the lowest digit of i.
				d[j] = v % 10;
				sum += d[j];
			}
			// Sums are looked up as plain decimal strings, so the set must hold "5", not "05".
			if (!sums.contains(String.valueOf(sum))) {
				continue;
			}
			if (group) {
				// 组选只计非递减排列的一种，并去掉三个相同的号码
				boolean sorted = true;
				for (int j = 1; j < digits; j++) {
					sorted &= d[j - 1] <= d[j];
				}
				// For sorted digits, d[0]==d[last] means all digits are equal. Example, sum 1 over
				// three digits: direct counting finds 001, 010 and 100 (3), while group counting
				// keeps only i=100, whose d reads 0,0,1 (1).
				if (!sorted || d[0] == d[digits - 1]) {
					continue;
				}
			}
			count++;
		}
		return count;
	}

	/**
	 * 快乐扑克3 任选与胆拖注数
	 */
	public static long getPukeCount(int one, int two, int playType) {
		if (playType >= 4901 && playType <= 4906) {
			// Plays 4901 to 4906 choose playType-4900 of the one picks: 4902 with one=3 gives
			// C(3,2)=3.
			return combination(one, playType - 4900);
		}
		if (playType >= 4912 && playType <= 4916) {
			int k = playType - 4910;
			// k runs from 2 to 6, and one must be at least 1 and below k. The rest of the k come
			// from two: 4913 with one=1 and two=4 gives C(4,2)=6.
			return one >= 1 && one < k ? combination(two, k - one) : 0;
		}
		return 0;
	}

	/**
	 * 快乐扑克3 对子、豹子、顺子、同花、同花顺注数
	 */
	public static long getPukeCount2(int three, int dzbx, int four, int bzbx, int tonghua,
			int five, int playType) {
		// Each play type returns the count passed for it, summed for 4910 and 4911; other types
		// give 0.
		switch (playType) {
		case 4910:
			return three + dzbx;
		case 4911:
			return four + bzbx;
		case 4908:
			return five;
		case 4907:
		case 4909:
			return tonghua;
		default:
			return 0;
		}
	}

	/**
	 * 快乐十分注数
	 */
	public static long getCount_klsf(int playType, Set<String> one, Set<String> two,
			Set<String> three) {
		int n = one.size();
		switch (playType) {
		case 8901:
		case 8902:
			return n;
		case 8903:
		case 8905:
			return combination(n, 2);
		case 8904: {
			long count = 0;
			for (String a : one) {
				// Ordered pairs of a number from one and a different number from two. One {1,2}
				// and two {2,3} give 2+1=3.
				count += two.size() - (two.contains(a) ? 1 : 0);
			}
			return count;
		}
		case 8906:
		case 8908:
			return combination(n, 3);
		case 8907: {
			long count = 0;
			for (String a : one) {
				for (String b : two) {
					if (a.equals(b)) {
						continue;
					}
					for (String c : three) {
						if (!c.equals(a) && !c.equals(b)) {
							// Ordered triples with one number from each row and all three
							// different.
							count++;
						}
					}
				}
			}
			return count;
		}
		case 8909:
			return combination(n, 4);
		case 8910:
			return combination(n, 5);
		case 8911:
		case 8912:
		case 8913:
		case 8914:
		case 8915:
		case 8916: {
			// 8911、8912 任选二，8913、8914 任选三，8915 任选四，8916 任选五
			int k = playType <= 8912 ? 2 : playType <= 8914 ? 3 : playType - 8911;
			// The n numbers in one are fixed and the remaining k-n come from two. 8913 with n=1
			// and two=5 gives C(5,2)=10; n equal to k gives 1, and n above k gives 0.
			return n >= 1 ? combination(two.size(), k - n) : 0;
		}
		default:
			return 0;
		}
	}

	/**
	 * 四场进球注数：四场比赛各自主队进球数与客队进球数选择个数之积
	 */
	public static long getCountFor4cjq(Map<Integer, String> btnMap) {
		long count = 1;
		for (int row = 0; row < 4; row++) {
			String select = btnMap.get(row);
			if (select == null) {
				// A row with no entry makes the whole count 0.
				return 0;
			}
			int home = 0;
			int away = 0;
			for (char c : select.toCharArray()) {
				// Characters '0'–'3' count as home choices and '4'–'7' as away choices; other
				// characters are ignored. A row "0147" gives 2*2=4 for that row.
				if (c >= '0' && c <= '3') {
					home++;
				} else if (c >= '4' && c <= '7') {
					away++;
				}
			}
			count *= home * away;
		}
		return count;
	}

	/**
	 * 从0..max中随机取count个不同的数，升序
	 */
	public static List<Integer> getRandomNumInt(int count, int max) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int i = 0; i <= max; i++) {
			pool.add(i);
		}
		Collections.shuffle(pool);
		// count must be between 0 and max+1, or subList throws IndexOutOfBoundsException.
		List<Integer> result = new ArrayList<Integer>(pool.subList(0, count));
		Collections.sort(result);
		return result;
	}

	/**
	 * 从0..max中随机取count个不同的数字，升序
	 */
	public static List<String> getRandomNum(int count, int max) {
		return getRandomNum(new ArrayList<String>(), count, max);
	}

	/**
	 * 从0..max中除去except后随机取count个不同的数字，升序
	 */
	public static List<String> getRandomNum(List<String> except, int count, int max) {
		List<Integer> pool = new ArrayList<Integer>();
		for (int i = 0; i <= max; i++) {
			// Exclusion compares against String.valueOf(i), so "05" in except does not remove 5.
			// count must not exceed the numbers left.
			if (!except.contains(String.valueOf(i))) {
				pool.add(i);
			}
		}
		Collections.shuffle(pool);
		List<Integer> picked = new ArrayList<Integer>(pool.subList(0, count));
		Collections.sort(picked);
		List<String> result = new ArrayList<String>();
		for (Integer i : picked) {
			result.add(String.valueOf(i));
		}
		return result;
	}

	/**
	 * 从01..max中随机取count个不同的两位号码，升序
	 */
	public static ArrayList<String> getRandomNum5(int count, int max) {
		ArrayList<String> result = new ArrayList<String>();
		for (Integer i : getRandomNumInt(count, max - 1)) {
			// Draws from 0..max-1 and shifts by one, so max=20 yields two-digit strings from 01 to
			// 20, still in ascending order.
			result.add(String.format("%02d", i + 1));
		}
		return result;
	}

	/**
	 * 从A,2..10,J,Q,K中随机取count个不同的点数
	 */
	public static List<String> getRandomNumForPK(int count, int max) {
		// count may be at most 13; ranks come back in A-to-K order.
		return pick(PK_RANKS, count);
	}

	/**
	 * 从快乐扑克3选号页大小为size的列表中随机取count个：4 花色，12 顺子，14 对子（含对子包选），15 豹子（含豹子包选）
	 */
	public static List<String> getRandomNumForPK2(int count, int size) {
		List<String> labels = new ArrayList<String>();
		if (size == 4) {
			Collections.addAll(labels, PK_SUITS);
		} else if (size == 12) {
			Collections.addAll(labels, PK_STRAIGHTS);
		} else {
			// Any size other than 4 or 12 builds 14 entries: 13 rank labels plus one package
			// label. Size 14 uses doubled ranks such as "AA"; every other size uses ranks followed
			// by "*".
			boolean pair = size == 14;
			for (String rank : PK_RANKS) {
				labels.add(pair ? rank + rank : rank + "*");
			}
			labels.add(pair ? "对子" : "豹子");
		}
		return pick(labels.toArray(new String[labels.size()]), count);
	}

	private static List<String> pick(String[] labels, int count) {
		List<String> result = new ArrayList<String>();
		// Indices come back sorted, so labels keep their array order.
		for (Integer i : getRandomNumInt(count, labels.length - 1)) {
			result.add(labels[i]);
		}
		return result;
	}
}
