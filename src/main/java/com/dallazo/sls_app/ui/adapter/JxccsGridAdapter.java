/*
 * Backs a number-picking grid: each cell shows one string from numbers, and getView paints it
 * selected when it is in the set returned by selectedSet(). Subclasses override that method to
 * point at other selections. Selection changes go through add, remove, clear and setOneSet. None
 * of these refresh the grid, so callers must call notifyDataSetChanged() for cells to redraw.
 */
package com.dallazo.sls_app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 江西时时彩选号格子：号码在oneSet中时显示为选中
 */
public class JxccsGridAdapter extends BaseAdapter {
	private Context context;
	private String[] numbers;
	private int type;// 0 数字，1 文字（大小单双）
	/**
	 * Membership is by exact string, so entries must match the strings in numbers ("05" and "5"
	 * differ).
	 */
	private Set<String> oneSet = new HashSet<String>();

	public JxccsGridAdapter(Context context, String[] numbers) {
		this(context, numbers, 0);
	}

	public JxccsGridAdapter(Context context, String[] numbers, int type) {
		this.context = context;
		this.numbers = numbers;
		this.type = type;
	}

	public boolean contains(String num) {
		return oneSet.contains(num);
	}

	public void add(String num) {
		oneSet.add(num);
	}

	public void remove(String num) {
		oneSet.remove(num);
	}

	public void clear() {
		oneSet.clear();
	}

	/**
	 * Returns the live set, so changes made through it show on the next redraw.
	 */
	public Set<String> getOneSet() {
		return oneSet;
	}

	/**
	 * 以列表内容替换已选号码
	 */
	public void setOneSet(List<String> list) {
		// Duplicates in the list collapse into one entry.
		oneSet.clear();
		oneSet.addAll(list);
	}

	/**
	 * 显示为选中的号码
	 */
	protected Set<String> selectedSet() {
		return oneSet;
	}

	@Override
	public int getCount() {
		return numbers.length;
	}

	@Override
	public Object getItem(int position) {
		return numbers[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled views are reused; only a null view inflates a new cell.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.gridview_items, parent, false);
		}
		TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
		tv.setText(numbers[position]);
		boolean selected = selectedSet().contains(numbers[position]);
		// Display type 1 uses the text-button drawables, every other value the red ball.
		tv.setBackgroundResource(type == 1
				? (selected ? R.drawable.bet_btn_dan_selected : R.drawable.bet_btn_dan_unselected)
				: (selected ? R.drawable.icon_ball_red_selected : R.drawable.icon_ball_red_unselected));
		// Selected cells get white text, others the red color resource.
		tv.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.red));
		return view;
	}
}
