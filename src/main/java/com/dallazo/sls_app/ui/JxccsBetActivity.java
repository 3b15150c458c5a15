/*
 * Turns the numbers picked on the JXSSC selection screen into SelectedNumbers rows, encodes each
 * row's picks as one lottery-number string by play-type ID, and starts the joint-buy or payment
 * step. parseParamsToList and automaticSelect both build rows through parseParamsToObj, where
 * positions that are not used hold "-". clickListItem reverses that encoding with regex so a row
 * can be edited again. startJoint and startPay hand the rows, the multiple and the periods to the
 * next step through static AppTools fields, not intent extras. Before that, dropLastChar shortens
 * five-digit play-type IDs. A successful payment clears the shared list and resets
 * AppTools.totalCount.
 */
package com.dallazo.sls_app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dallazo.sls_app.dataaccess.SelectedNumbers;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.utils.FileUtils;
import com.dallazo.sls_app.utils.LotteryHelp;
import com.dallazo.sls_app.utils.NumberTools;
import com.dallazo.sls_app.utils.RequestUtil;
import com.dallazo.sls_app.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 方案展示界面
 */
public class JxccsBetActivity extends BaseBetActivity {
	/**
	 * Kept as a field because inside the anonymous RequestUtil in startPay, "this" is the
	 * RequestUtil object, not the activity, so the toasts and dialogs use this reference instead.
	 */
	private Context context = this;
	private static String TAG = "JxccsBetActivity";

	/**
	 * Returns the row from the "bundle" extra, if there is one, followed by any rows parked in
	 * AppTools.list_numbers. The shared list is then cleared so the same rows are not added twice
	 * on a later call. With no bundle and no parked rows, the result is an empty list.
	 */
	@Override
	protected List<SelectedNumbers> parseParamsToList(Intent data) {
		Bundle bundle = data.getBundleExtra("bundle");
		List<SelectedNumbers> list = new ArrayList<SelectedNumbers>();
		SelectedNumbers selectedNumber = null;
		if(bundle!=null){
			int TypeID = bundle.getInt("playType"); // 玩法ID
			String TypeName = bundle.getString("playTypeName"); // 玩法名称
			int count = bundle.getInt("count");// 总注数
			// 选择的号码
			String one = notNullOr0(bundle.getString("one"));
			String two = notNullOr0(bundle.getString("two"));
			String three = notNullOr0(bundle.getString("three"));
			String four = notNullOr0(bundle.getString("four"));
			String five = notNullOr0(bundle.getString("five"));
			// Each position string is "-" when absent or empty, and parseParamsToObj reads that as
			// an unused position.
			selectedNumber = parseParamsToObj(TypeID,TypeName,count,one,two,three,four,five);
			
		}
		if (selectedNumber != null) {
			list.add(selectedNumber);
		}
		if (AppTools.list_numbers != null){
			for(SelectedNumbers select:AppTools.list_numbers){
					list.add(select); 
			}
			AppTools.list_numbers.clear();
		}
		return list;
	}

	@Override
	protected void backNewIntent(Intent data) {

	}

	@Override
	protected String currentLotteryName() {

		return "江西时时彩";
	}

	/**
	 * 合买
	 */
	@Override
	protected void startJoint() {
		// Amount is notes × multiple × 2, e.g. 5 notes at multiple 3 gives 30. Periods (qi) are
		// not part of this product.
		int total = getCount()*bei*2;
		// The multiple and a copy of the rows with shortened IDs are handed over through AppTools
		// static fields, not through the intent.
		AppTools.bei = bei;
		AppTools.list_numbers = dropLastChar(listSchemes);
		Intent intent = new Intent(this, JoinActivity.class);
		intent.putExtra("totalMoney", total+"");
		startActivity(intent);
	}
	/**
	 * 投注
	 */
	@Override
	protected void startPay() {

		long count = getCount();
		// Multiplied as longs because of 2L, e.g. 5 notes × multiple 2 × 3 periods × 2 gives 60.
		// The final variable is captured by the callback below.
		final long totalMoney = count * bei *qi * 2L;
		// The shared fields are set before the request is made. On success the callback clears
		// this same shortened list.
		AppTools.list_numbers = dropLastChar(listSchemes);
		
		AppTools.bei = bei;
		AppTools.qi = qi;
		// Anonymous subclass: the server response arrives in responseCallback, and transport
		// failures arrive in responseError.
		RequestUtil ru = new RequestUtil(this, false, 0L, true, "正在支付...") {
			@Override
			public void responseCallback(JSONObject response) {
				Log.i(TAG, "江西时时彩投注支付结果"+response);
				String error = response.optString("error");
				// Error "0" means success. Balance, freeze, scheme ID and chase-task ID are copied
				// from the response, and the shared list and total count are reset. Only then does
				// the success screen open with the amount paid.
				if ("0".equals(error)) {
					AppTools.user.setBalance(response.optDouble("balance"));
					AppTools.user.setFreeze(response.optDouble("freeze"));
					AppTools.schemeId = response.optInt("schemeids");
					AppTools.lottery.setChaseTaskID(response.optInt("chasetaskids"));
					
					AppTools.list_numbers.clear();
					AppTools.totalCount = 0;
					Intent intent = new Intent(getApplicationContext(), PaySuccessActivity.class);
					intent.putExtra("paymoney", totalMoney);
					startActivity(intent);
				} else if(error.equals("-134")){
					FileUtils.showMoneyLess(context,totalMoney);
				}else if(error.equals("-500")){
					MyToast.getToast(context, "连接超时").show();
				}else{
					Toast.makeText(context, "网络异常，购买失败。请重新点击付款购买。", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void responseError(VolleyError error) {
				MyToast.getToast(context, "抱歉，支付出现未知错误..").show();
				Log.e(TAG, "投注支付报错" + error.getMessage());
			}
		};
		// Sends the note count, the total amount and the stop-chase flag. The rows, multiple and
		// periods were placed on AppTools just above.
		ru.commitBetting(count, totalMoney,isStopChase);
	}
	/**
	 * 继续选号
	 */
	@Override
	protected void continueSelect() {
		// Opens the selection screen with no bundle, so there is no row to edit.
		Intent intent = new Intent(this, Select_JXSSCActivity.class);
		startActivity(intent);
	}
	/**
	 * 机选一注
	 */
	@Override
	protected void automaticSelect() {
		// The random play type comes with its own ID, name and note count as strings, which are
		// parsed to ints here.
		Map<String,String> randommap = LotteryHelp.getRandomType();
		int typeID = Integer.valueOf(randommap.get("typeId"));
		String strTypeName = randommap.get("typeName");
		int count = Integer.valueOf(randommap.get("count"));
		// Only the positions this play type uses are in the map. The rest become "-" through
		// notNullOr0, matching what parseParamsToObj expects.
		Map<String,String> map = getRandomMap(typeID);
		String one = notNullOr0(map.get("one"));
		String two = notNullOr0(map.get("two"));
		String three = notNullOr0(map.get("three"));
		String four = notNullOr0(map.get("four"));
		String five = notNullOr0(map.get("five"));
		SelectedNumbers randomObj = parseParamsToObj(typeID,
				strTypeName, count, one,
				two, three, four, five);
		if (randomObj != null) {
			addOneSelect(randomObj);
		}
	}
	/**
	 * listview条目点击事件
	 */
	@Override
	protected void clickListItem(int position) {

		// Decodes the row's lottery-number string back into one list per position, mirroring the
		// case groups of parseParamsToObj, and opens the selection screen to edit it.
		Intent intent = new Intent(this, Select_JXSSCActivity.class);

		SelectedNumbers selectNumbers = listSchemes.get(position);
		int TypeId = selectNumbers.getPlayType();

		Bundle bundle = new Bundle();
		bundle.putInt("playType", TypeId);
		bundle.putString("playTypeName", selectNumbers.getPlayTypeName());
		bundle.putInt("count", (int) selectNumbers.getCount());

		ArrayList<String> one = new ArrayList<String>();
		ArrayList<String> two = new ArrayList<String>();
		ArrayList<String> three = new ArrayList<String>();
		ArrayList<String> four = new ArrayList<String>();
		ArrayList<String> five = new ArrayList<String>();

		String shownum = selectNumbers.getLotteryNumber();
		if (shownum != null) {
			switch (TypeId) {
			// Two characters, one per position, e.g. "大小" gives four=[大] and five=[小].
			case 6104: {
				char[] c = shownum.trim().toCharArray();
				four.add(String.valueOf(c[0]));
				five.add(String.valueOf(c[1]));
				one = null;
				two = null;
				three = null;
				break;
			}
			case 6105:
			case 6113:
			case 6114:
			case 6115:
			case 61035: {
				// Turning each "-" into "()" gives an unused position an empty group, so group
				// index equals position. For example, "(12)-(3)(4)(5)" becomes "(12)()(3)(4)(5)",
				// giving one=[1,2], two=[], three=[3], and so on.
				String data = shownum.replaceAll("-", "()");
				String[][] groups = regex(data);
				for (int i = 0; i < groups.length; i++) {
					if (i == 0) {
						Collections.addAll(one, groups[i]);
					}
					if (i == 1) {
						Collections.addAll(two, groups[i]);
					}
					if (i == 2) {
						Collections.addAll(three, groups[i]);
					}
					if (i == 3) {
						Collections.addAll(four, groups[i]);
					}
					if (i == 4) {
						Collections.addAll(five, groups[i]);
					}
				}
				break;
			}
			case 6106:
			case 6111:
			case 6112:
			case 6116:
			case 6123:
			case 6129: {
				// Stored space-separated, e.g. "1 2 3" gives five=[1,2,3].
				String[] numbers = shownum.trim().split(" ");
				Collections.addAll(five, numbers);
				one = null;
				two = null;
				three = null;
				four = null;
				break;
			}
			case 6110:
			case 6117:
			case 6118:
			case 6119:
			case 6122:
			case 6127:
			case 6128: {
				// Stored as given, comma-separated, so the string is split on commas.
				String[] HEZHI = shownum.trim().split(",");
				Collections.addAll(five, HEZHI);
				one = null;
				two = null;
				three = null;
				four = null;
				break;
			}
			case 6120:
			case 6121:
			case 6124:
			case 6126:
			case 6130:
			case 6131:
			case 6132: {
				// Comma separates the two positions and spaces separate the digits, e.g. "1 2,3"
				// gives four=[1,2] and five=[3].
				String[] parts = shownum.trim().split(",");
				Collections.addAll(four, parts[0].split(" "));
				Collections.addAll(five, parts[1].split(" "));
				one = null;
				two = null;
				three = null;
				break;
			}
			case 6125: {
				String[] parts = shownum.trim().split(",");
				Collections.addAll(three, parts[0].split(" "));
				Collections.addAll(four, parts[1].split(" "));
				Collections.addAll(five, parts[2].split(" "));
				one = null;
				two = null;
				break;
			}
			// Space separates the three positions and each character is one pick, e.g. "大 12 7"
			// gives three=[大], four=[1,2] and five=[7].
			case 6133: {
				String[] parts = shownum.trim().split(" ");
				for (int i = 0; i < parts.length; i++) {
					char[] c = parts[i].trim().toCharArray();
					String[] sc = new String[c.length];
					for (int j = 0; j < c.length; j++) {
						sc[j] = String.valueOf(c[j]);
					}
					if (i == 0) {
						Collections.addAll(three, sc);
					}
					if (i == 1) {
						Collections.addAll(four, sc);
					}
					if (i == 2) {
						Collections.addAll(five, sc);
					}
				}
				one = null;
				two = null;
				break;
			}
			// The leading dashes are not turned into groups here, so the first parenthesised group
			// belongs to the last position. The cases below shift their indexes the same way.
			case 61031: {
				String[][] groups = regex(shownum);
				Collections.addAll(five, groups[0]);
				one = null;
				two = null;
				three = null;
				four = null;
				break;
			}
			case 61032: {
				String[][] groups = regex(shownum);
				for (int i = 0; i < groups.length; i++) {
					if (i == 0) {
						Collections.addAll(four, groups[i]);
					}
					if (i == 1) {
						Collections.addAll(five, groups[i]);
					}
				}
				one = null;
				two = null;
				three = null;
				break;
			}
			case 61033: {
				String[][] groups = regex(shownum);
				for (int i = 0; i < groups.length; i++) {
					if (i == 0) {
						Collections.addAll(three, groups[i]);
					}
					if (i == 1) {
						Collections.addAll(four, groups[i]);
					}
					if (i == 2) {
						Collections.addAll(five, groups[i]);
					}
				}
				one = null;
				two = null;
				break;
			}
			case 61034: {
				String[][] groups = regex(shownum);
				for (int i = 0; i < groups.length; i++) {
					if (i == 0) {
						Collections.addAll(two, groups[i]);
					}
					if (i == 1) {
						Collections.addAll(three, groups[i]);
					}
					if (i == 2) {
						Collections.addAll(four, groups[i]);
					}
					if (i == 3) {
						Collections.addAll(five, groups[i]);
					}
				}
				one = null;
				break;
			}
			// For an ID not listed, every list stays empty and non-null.
			default:
				break;
			}

			// Positions the play type does not use are put as null lists, not empty ones.
			bundle.putStringArrayList("one", one);
			bundle.putStringArrayList("two", two);
			bundle.putStringArrayList("three", three);
			bundle.putStringArrayList("four", four);
			bundle.putStringArrayList("five", five);
			bundle.putString("position", position+"");
			intent.putExtra("bundle", bundle);
			startActivity(intent);
		}
	}
	/**
	 * 玩法类型转换为对象
	 * @param TypeID
	 * 		玩法ID
	 * @param TypeName
	 * 		玩法名称
	 * @param count
	 * 		注数
	 * @param data
	 * 		玩法号码
	 * @return 选号对象
	 */
	private SelectedNumbers parseParamsToObj(int TypeID,String TypeName,int count,String...data){
		
		// Money is 2 per note, e.g. 3 notes gives 6. data must hold at least five strings, one per
		// position from first to fifth.
		SelectedNumbers  selectedNumber= new SelectedNumbers();
		selectedNumber.setPlayType(TypeID); // 玩法ID
		selectedNumber.setPlayTypeName(TypeName); // 玩法名称
		selectedNumber.setCount(count); // 注数
		selectedNumber.setMoney(count * 2);// 设置金额
		// 选择的号码
		String one = data[0];
		String two = data[1];
		String three = data[2];
		String four = data[3];
		String five = data[4];
		// Each case group has its own string layout, and clickListItem parses the same layouts
		// back.
		switch (TypeID) {
		case 6104:
			selectedNumber.setLotteryNumber(four.replace(",", "") + five.replace(",", ""));
			break;
		case 6105:
		case 6113:
		case 6114:
		case 6115:
		case 61035:
			// Used positions are wrapped in parentheses with commas dropped, and "-" stays bare.
			// For example, "1,2", "-", "3", "4", "5" gives "(12)-(3)(4)(5)".
			if (!one.equals("-"))
				one = "(" + one.replace(",", "") + ")";
			if (!two.equals("-"))
				two = "(" + two.replace(",", "") + ")";
			if (!three.equals("-"))
				three = "(" + three.replace(",", "") + ")";
			if (!four.equals("-"))
				four = "(" + four.replace(",", "") + ")";
			if (!five.equals("-"))
				five = "(" + five.replace(",", "") + ")";
			selectedNumber.setLotteryNumber(one + two + three + four + five);
			break;
		case 6106:
		case 6111:
		case 6112:
		case 6116:
		case 6123:
		case 6129:
			// Only the fifth position is used, with commas turned into spaces.
			selectedNumber.setLotteryNumber(five.replace(",", " "));
			break;
		case 6110:
		case 6117:
		case 6118:
		case 6119:
		case 6122:
		case 6127:
		case 6128:
			selectedNumber.setLotteryNumber(five);
			break;
		case 6120:
		case 6121:
		case 6124:
		case 6126:
		case 6130:
		case 6131:
		case 6132:
			// Comma between positions, spaces between digits, e.g. four "1,2" and five "3" gives
			// "1 2,3".
			selectedNumber.setLotteryNumber(four.replace(",", " ") + ","
					+ five.replace(",", " "));
			break;
		case 6125:
			selectedNumber.setLotteryNumber(three.replace(",", " ") + ","
					+ four.replace(",", " ") + "," + five.replace(",", " "));
			break;
		case 6133:
			// Commas within each position are dropped and spaces join the three positions.
			selectedNumber.setLotteryNumber(three.replace(",", "")+" "+four.replace(",", "")+" "+five.replace(",", ""));
			break;
		case 61031:
			// Fixed dashes stand for the leading positions this play type leaves out. Only the
			// used positions get parentheses.
			selectedNumber.setLotteryNumber("----("+five.replace(",", "")+")");
			break;
		case 61032:
			selectedNumber.setLotteryNumber("---("+four.replace(",", "")+")("+five.replace(",", "")+")");
			break;
		case 61033:
			selectedNumber.setLotteryNumber("--("+three.replace(",", "")+")("+four.replace(",", "")+")("+five.replace(",", "")+")");
			break;
		case 61034:
			selectedNumber.setLotteryNumber("-("+two.replace(",", "")+")("+three.replace(",", "")+")("+four.replace(",", "")+")("+five.replace(",", "")+")");
			break;
		// Any other ID leaves the lottery number unset.
		default:
			break;
		}
		return selectedNumber;
	}


	/**
	 * 空字符串转为"-"
	 * 
	 * @param str
	 * @return
	 */
	private String notNullOr0(String str) {
		// Both null and "" give "-", the placeholder for an unused position.
		if (str == null || str.length() == 0) {
			return "-";
		}
		return str;
	}
	/**
	 * 去掉玩法ID最后一位
	 * 
	 * @param list
	 */
	private List<SelectedNumbers> dropLastChar(List<SelectedNumbers> list){
		// A new list is built. Entries whose ID is not shortened are the same objects that are in
		// the input list.
		List<SelectedNumbers> temp = new ArrayList<SelectedNumbers>();
		for (SelectedNumbers sn : list) {
			// Only five-digit IDs from 60000 to 69999 lose their last digit (61035 becomes 6103).
			// Four-digit IDs such as 6105 give 0 here and stay as they are. A shortened row is a
			// copy, so the entries in listSchemes keep their own ID.
			if(sn.getPlayType()/10000 == 6){
				sn = sn.copy();
				sn.setPlayType(sn.getPlayType() / 10);
			}
			temp.add(sn);
		}
		return temp; 
	}
	/**
	 * 括号配对
	 * 
	 * @param str
	 * @return
	 */
	private String[][] regex(String str) {
		// Captures the text inside each pair of parentheses and splits it into single characters.
		// For example, "(12)()(3)" gives rows [1,2], [], [3], with rows 3 and 4 left null.
		String regex = "\\(([^)]*)\\)";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		// Always five rows, filled in match order. Rows past the last match stay null, so callers
		// read only the indexes their layout fills.
		String[][] mix = new String[5][];
		int i = 0;
		while (matcher.find()) {
			char[] c = matcher.group(1).toCharArray();
			String[] n = new String[c.length];
			for (int j = 0; j < c.length; j++) {
				n[j] = String.valueOf(c[j]);
			}
			mix[i++] = n;
		}
		return mix;
	}
	/**
	 * 按玩法生成随机号码
	 * 
	 * @param typeID
	 * @return
	 */
	private Map<String,String> getRandomMap(int typeID){
		
		// Fills only the position keys the given play type uses, with comma-separated picks. An ID
		// not listed yields an empty map.
		Map<String,String> map = new HashMap<String, String>();

		
		String[] dxds = { "大", "小", "单", "双" };
		String[] dx = { "大", "小" };
		
		if (typeID == 6104) {
			// One of 大, 小, 单, 双 is drawn for each of the two positions.
			int ran = (int) (Math.random() * 4);
			int ran1 = (int) (Math.random() * 4);
			map.put("four", dxds[ran]);
			map.put("five", dxds[ran1]);
		} else if (typeID == 6133) {
			int ran2 = (int) (Math.random() * 2);
			map.put("three", dx[ran2]);
			map.put("four", setOneRandomSet(1, 9));
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 61031
				|| typeID == 6127
				|| typeID == 6128
				|| typeID == 6122) {
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 6106
				|| typeID == 6111) {
			map.put("five", setOneRandomSet(2, 9));
		} else if (typeID == 6112
				|| typeID == 6116) {
			map.put("five", setOneRandomSet(3, 9));
		} else if (typeID == 6129) {
			map.put("five", setOneRandomSet(4, 9));
		} else if (typeID == 6123) {
			map.put("five", setOneRandomSet(5, 9));
		} else if (typeID == 61032) {
			map.put("four", setOneRandomSet(1, 9));
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 6130
				|| typeID == 6126) {
			// The first pick is passed to the excluding overload for the second position.
			String temp = setOneRandomSet(1, 9);
			String temp1 = setOneRandomSet(temp, 2, 9);
			map.put("four", temp);
			map.put("five", temp1);
		} else if (typeID == 6131
				|| typeID == 6132
				|| typeID == 6120
				|| typeID == 6121) {
			String temp = setOneRandomSet(1, 9);
			String temp1 = setOneRandomSet(temp, 1, 9);
			map.put("four", temp);
			map.put("five", temp1);
		} else if (typeID == 6124) {
			String temp = setOneRandomSet(1, 9);
			String temp1 = setOneRandomSet(temp, 3, 9);
			map.put("four", temp);
			map.put("five", temp1);
		} else if (typeID == 61033) {
			map.put("three", setOneRandomSet(1, 9));
			map.put("four", setOneRandomSet(1, 9));
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 6125) {
			String temp = setOneRandomSet(1, 9);
			String temp1 = setOneRandomSet(temp, 1, 9);
			// Both earlier picks are joined with a comma, so the split inside the overload passes
			// both to NumberTools.
			String temp2 = setOneRandomSet(temp + "," + temp1, 1, 9);
			map.put("three", temp);
			map.put("four", temp1);
			map.put("five", temp2);

		} else if (typeID == 61034) {
			map.put("two", setOneRandomSet(1, 9));
			map.put("three", setOneRandomSet(1, 9));
			map.put("four", setOneRandomSet(1, 9));
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 61035
				|| typeID == 6105) {
			map.put("one", setOneRandomSet(1, 9));
			map.put("two", setOneRandomSet(1, 9));
			map.put("three", setOneRandomSet(1, 9));
			map.put("four", setOneRandomSet(1, 9));
			map.put("five", setOneRandomSet(1, 9));
		} else if (typeID == 6113
				|| typeID == 6114) {

			// Indexes from NumberTools.getRandomNumInt choose which position keys get picks. The
			// other positions stay absent and later become "-".
			String[] po = { "one", "two", "three", "four", "five" };
			if (typeID == 6113) {
				map.put(po[NumberTools.getRandomNumInt(1, 4).get(0)],
						setOneRandomSet(1, 9));
			} else {
				List<Integer> listpo = NumberTools.getRandomNumInt(2, 4);
				map.put(po[listpo.get(0)], setOneRandomSet(1, 9));
				map.put(po[listpo.get(1)], setOneRandomSet(1, 9));
			}
		} else if (typeID == 6115) {
			String[] po = { "one", "two", "three", "four", "five" };
			List<Integer> listpo = NumberTools.getRandomNumInt(3, 4);
			map.put(po[listpo.get(0)], setOneRandomSet(1, 9));
			map.put(po[listpo.get(1)], setOneRandomSet(1, 9));
			map.put(po[listpo.get(2)], setOneRandomSet(1, 9));
		}
		
		return map;
		
	}
	/**
	 * 随机生成一组号码，逗号分隔
	 * 
	 * @param index
	 * 		个数
	 * @param end
	 * 		最大值
	 * @return
	 */
	private String setOneRandomSet(int index, int end) {
		// Joins the strings from NumberTools with commas and then drops the trailing comma, e.g.
		// [3,7] gives "3,7".
		StringBuilder str = new StringBuilder();
		List<String> list = NumberTools.getRandomNum(index, end);
		for (String s : list) {
			str.append(s).append(",");
		}
		return str.substring(0, str.length() - 1);
	}
	/**
	 * 随机生成一组号码，排除指定号码，逗号分隔
	 * 
	 * @param except
	 * 		排除的号码，逗号分隔
	 * @param index
	 * 		个数
	 * @param end
	 * 		最大值
	 * @return
	 */
	private String setOneRandomSet(String except, int index, int end) {
		StringBuilder str = new StringBuilder();
		List<String> listexcept = new ArrayList<String>();
		// The comma-separated argument is split into a list for NumberTools.getRandomNum.
		String[] ex = except.split(",");
		for (int i = 0; i < ex.length; i++) {
			listexcept.add(ex[i]);
		}
		List<String> list = NumberTools.getRandomNum(listexcept, index, end);
		for (String s : list) {
			str.append(s).append(",");
		}
		return str.substring(0, str.length() - 1);
	}
}
