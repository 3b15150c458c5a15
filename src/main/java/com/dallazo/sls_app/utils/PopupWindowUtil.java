/*
 * Builds and shows, below an anchor view, a popup listing play names grouped by parent index, with
 * the item set through setSelectIndex highlighted. A tap closes the popup and reports the tapped
 * indices to the listener. setSelectIndex must come before createPopWindow, since items read the
 * selection when built. The listener is read at tap time, so it may be set later.
 */
package com.dallazo.sls_app.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

/**
 * 玩法选择弹出框：每个父玩法一组，当前玩法标为选中，点选后回调getIndex并关闭
 */
public class PopupWindowUtil {
	private Context context;
	private Map<Integer, Map<Integer, String>> data;
	private View anchor;
	/**
	 * Both default to 0, so without setSelectIndex the item keyed (0,0), if any, shows as
	 * selected.
	 */
	private int selectParent;
	private int selectItem;
	private PopupWindow popWindow;
	private OnSelectedListener listener;

	public PopupWindowUtil(Context context, Map<Integer, Map<Integer, String>> data, View anchor) {
		this.context = context;
		this.data = data;
		this.anchor = anchor;
	}

	public void setSelectIndex(int parentIndex, int itemIndex) {
		selectParent = parentIndex;
		selectItem = itemIndex;
	}

	public void setOnSelectedListener(OnSelectedListener listener) {
		this.listener = listener;
	}

	public PopupWindow createPopWindow() {
		LinearLayout groups = new LinearLayout(context);
		groups.setOrientation(LinearLayout.VERTICAL);
		groups.setBackgroundColor(Color.WHITE);
		// Copying into TreeMaps orders groups and items by ascending key, whatever map type was
		// passed.
		for (Map.Entry<Integer, Map<Integer, String>> group : new TreeMap<Integer, Map<Integer, String>>(data).entrySet()) {
			GridLayout grid = new GridLayout(context);
			grid.setColumnCount(3);
			for (Map.Entry<Integer, String> item : new TreeMap<Integer, String>(group.getValue()).entrySet()) {
				// Null or empty names get no cell, so grid positions can differ from item keys;
				// the callback always gets the keys.
				if (item.getValue() == null || item.getValue().length() == 0) {
					continue;
				}
				grid.addView(itemView(group.getKey(), item.getKey(), item.getValue()));
			}
			groups.addView(grid);
		}
		ScrollView scroll = new ScrollView(context);
		scroll.addView(groups);
		// Being focusable and having a background drawable lets a touch outside or Back dismiss
		// the popup.
		popWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popWindow.setOutsideTouchable(true);
		// Each call builds a new popup and replaces popWindow, which the item listeners dismiss.
		popWindow.showAsDropDown(anchor);
		return popWindow;
	}

	private TextView itemView(final int parentIndex, final int itemIndex, String name) {
		TextView tv = new TextView(context);
		boolean selected = parentIndex == selectParent && itemIndex == selectItem;
		tv.setText(name);
		tv.setPadding(24, 16, 24, 16);
		tv.setTextColor(selected ? Color.WHITE : Color.rgb(0xe3, 0x39, 0x3c));
		tv.setBackgroundColor(selected ? Color.rgb(0xe3, 0x39, 0x3c) : Color.WHITE);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the listener can open another popup without this one
				// still showing.
				popWindow.dismiss();
				if (listener != null) {
					listener.getIndex(parentIndex, itemIndex);
				}
			}
		});
		return tv;
	}

	public interface OnSelectedListener {
		void getIndex(int parentIndex, int itemIndex);
	}
}
