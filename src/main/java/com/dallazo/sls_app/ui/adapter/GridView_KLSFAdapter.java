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
 * 快乐十分选号格子：type为所在行（1、2、3），显示本行对应集合中的号码为选中
 */
public class GridView_KLSFAdapter extends BaseAdapter {
	private Context context;
	private String[] numbers;
	private int type;
	private Set<String> oneSet = new HashSet<String>();
	private Set<String> twoSet = new HashSet<String>();
	private Set<String> threeSet = new HashSet<String>();

	public GridView_KLSFAdapter(Context context, String[] numbers, int type) {
		this.context = context;
		this.numbers = numbers;
		this.type = type;
	}

	public Set<String> getOneSet() {
		return oneSet;
	}

	public Set<String> gettwoSet() {
		return twoSet;
	}

	public Set<String> getthreeSet() {
		return threeSet;
	}

	public int getOneSetSize() {
		return oneSet.size();
	}

	public void setOneSet(List<String> list) {
		replace(oneSet, list);
	}

	public void settwoSet(List<String> list) {
		replace(twoSet, list);
	}

	public void setthreeSet(List<String> list) {
		replace(threeSet, list);
	}

	private static void replace(Set<String> set, List<String> list) {
		set.clear();
		set.addAll(list);
	}

	public void addOne(String num) {
		oneSet.add(num);
	}

	public void addtwo(String num) {
		twoSet.add(num);
	}

	public void addthree(String num) {
		threeSet.add(num);
	}

	public void removeOne(String num) {
		oneSet.remove(num);
	}

	public void removeTwo(String num) {
		twoSet.remove(num);
	}

	public void removeThree(String num) {
		threeSet.remove(num);
	}

	public void clear() {
		oneSet.clear();
		twoSet.clear();
		threeSet.clear();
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
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.gridview_items, parent, false);
		}
		TextView tv = (TextView) view.findViewById(R.id.btn_showNum);
		tv.setText(numbers[position]);
		Set<String> own = type == 1 ? oneSet : type == 2 ? twoSet : threeSet;
		boolean selected = own.contains(numbers[position]);
		tv.setBackgroundResource(selected ? R.drawable.icon_ball_red_selected
				: R.drawable.icon_ball_red_unselected);
		tv.setTextColor(selected ? Color.WHITE : context.getResources().getColor(R.color.red));
		return view;
	}
}
