/*
 * Runs a number-picking screen for one lottery that offers a fixed set of play types. The base
 * activity supplies the container through initFrameLayout, and this class swaps in one fragment
 * per play type. The fragment reports its bet count through onFragmentInteraction, and that count
 * drives the displayed count and money and the checks in submit. typeIDs and typeNames are
 * parallel arrays, and a popup child index selects the same slot in both. A "bundle" extra in the
 * launching intent restores an earlier selection of type, position and picked numbers.
 */
package com.dallazo.sls_app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.FrameLayout;

import com.dallazo.sls_app.ui.fragment_type.JxccsBaseFragment;
import com.dallazo.sls_app.utils.AppTools;
import com.dallazo.sls_app.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Select_JXSSCActivity extends BaseSelectActivity implements
		JxccsBaseFragment.OnFragmentInteractionListener { 
	private static final String TAG = "Select_SSCActivity";
	/**
	 * 当前Fragment计数
	 */
	private int count;
	/**
	 * 当前显示的Fragment
	 */
	private JxccsBaseFragment fragment;
	/**
	 * 传入的FrameLayoutID
	 */
	private int containerID;

	/**
	 * 玩法类型ID，与typeNames一一对应
	 */
	private final int[] typeIDs = { 6113, 6114, 6115, 6104, 61031, 61032, 6106,
			6110, 6133, 61033, 6111, 6112, 6119, 6117, 6118, 6116, 61034, 6132,
			6131, 6130, 6129, 61035, 6105, 6121, 6120, 6126, 6125, 6124, 6123,
			6127, 6128, 6122 };
	/**
	 * 玩法类型名称
	 */
	private final String[] typeNames = { "任选一", "任选二", "任选三", "大小单双", "一星",
			"二星直选", "二星组选", "二星和值", "趣味二星", "三星直选", "三星组三", "三星组六", "三组包胆",
			"三星直选和值", "三星组选和值", "三星组合", "四星直选", "四星组选4", "四星组选6", "四星组选12",
			"四星组选24", "五星直选", "五星通选", "五星组选5", "五星组选10", "五星组选20",
			"五星组选30", "五星组选60", "五星组选120", "五星好事成双", "五星三星报喜", "五星四季发财" };

	/**
	 * containerID is stored first because every setFragmentItem call replaces into it. Without a
	 * restore bundle, the first type (6113, typeNames[0]) is shown. A null AppTools.lottery passes
	 * null as the last winning number.
	 */
	@Override
	protected void initFrameLayout(FrameLayout container, int containerID) {
		this.containerID = containerID;
		setTypeName(typeNames[0]);
		setNameAndNum("江西时时彩", AppTools.lottery == null ? null
				: AppTools.lottery.getLastWinNumber());
		Intent intent = this.getIntent();
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			backNewIntent(intent);
		} else {
			setFragmentItem(JxccsBaseFragment.newInstance(typeIDs[0],
					typeNames[0], 0));
		}
	}

	@Override
	protected Map<Integer, Map<Integer, String>> convertPopData() {
		// Builds a single group (key 0) whose child keys are array indexes. For example, child 3
		// maps to typeNames[3], which changePlayType pairs with typeIDs[3] = 6104.
		Map<Integer, Map<Integer, String>> data = new HashMap<Integer, Map<Integer, String>>();
		Map<Integer, String> items = new HashMap<Integer, String>();
		for (int i = 0; i < typeNames.length; i++) {
			items.put(i, typeNames[i]);
		}
		data.put(0, items);
		return data;
	}

	@Override
	protected void changePlayType(int parent, int child) {
		// parent is ignored because there is only group 0. The count is reset because the new
		// fragment starts with no picks.
		count = 0;
		setFragmentItem(JxccsBaseFragment.newInstance(typeIDs[child],
				typeNames[child], child));
	}

	@Override
	public void onFragmentInteraction(int count) {
		// The count is cached so that submit can validate it without querying the fragment.
		this.count = count;
		setCountAndMoney(count);
	}

	@Override
	protected void sensorChanged() {
		if (fragment != null) {
			fragment.onShakeClick();
		}
	}

	@Override
	protected boolean hasSelected() {
		return fragment != null && fragment.hasSelected();
	}

	@Override
	protected void backNewIntent(Intent intent) {
		Bundle bundle = intent.getBundleExtra("bundle");
		if (bundle != null) {
			String TypeName = bundle.getString("playTypeName");
			int TypeId = bundle.getInt("playType");
			String position = bundle.getString("position");
			// A missing position becomes -1. A non-numeric string would make Integer.valueOf
			// throw.
			setPosition((position == null ? -1 : Integer.valueOf(position)));
			List<String> one = bundle.getStringArrayList("one");
			List<String> two = bundle.getStringArrayList("two");
			List<String> three = bundle.getStringArrayList("three");
			List<String> four = bundle.getStringArrayList("four");
			List<String> five = bundle.getStringArrayList("five");
			JxccsBaseFragment fragment = JxccsBaseFragment.newInstance(TypeId,
					TypeName, getIndexByTypeId(TypeId));
			// The lists are passed in reverse order, five through one.
			fragment.setAdapterData(five, four, three, two, one);
			setFragmentItem(fragment);
			// The index is also stored into the inherited mItemIndex, which keeps the base class's
			// current item in step with the restored type.
			setTypeName(typeNames[mItemIndex = getIndexByTypeId(TypeId)]);
		}
	}

	@Override
	protected void btn_help() {
		Intent intent = new Intent(this, PlayDescription.class);
		startActivity(intent);
	}

	@Override
	protected void btn_clearall() {
		if (fragment != null) {
			fragment.clear();
		}
		count = 0;
		setCountAndMoney(count);
	}

	@Override
	protected void submit() {
		// Zero picks are rejected, and so is any count above 10000.
		if (count == 0) {
			MyToast.getToast(this, "请至少选择一注").show();
			return;
		} else if (count > 10000) {
			MyToast.getToast(this, "单注金额不能超过20000").show();
			return;
		}
		if (fragment != null) {
			// Afterwards btn_clearall empties the fragment and sets the count back to 0.
			fragment.submit();
			// 提交后清空已选号码
			btn_clearall();
		}
	}

	private void setFragmentItem(JxccsBaseFragment fragment) {
		this.fragment = fragment;
		FragmentManager fm = getSupportFragmentManager();
		// commitAllowingStateLoss lets the swap happen even after the activity state has been
		// saved, at the risk of the transaction being lost on restore.
		fm.beginTransaction().replace(containerID, fragment, "item")
				.commitAllowingStateLoss();
	}

	/**
	 * This is a linear scan in which the last match wins. An unknown id returns 0, so the first
	 * play type is used, while 6104 returns 3.
	 */
	private int getIndexByTypeId(int TypeId) {
		int index = 0;
		for (int i = 0; i < typeIDs.length; i++) {
			if (typeIDs[i] == TypeId) {
				index = i;
			}
		}
		return index;
	}

}
