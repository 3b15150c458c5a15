/*
 * Adapts the shared number grid to one of three rows. The inherited oneSet serves row 1, two sets
 * of its own serve rows 2 and 3, and selectedSet() tells the base getView which set to paint as
 * selected.
 */
package com.dallazo.sls_app.ui.adapter;

import android.content.Context;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 快乐十分选号格子：type为所在行（1、2、3），显示本行对应集合中的号码为选中
 */
public class GridView_KLSFAdapter extends JxccsGridAdapter {
	private int type;
	private Set<String> twoSet = new HashSet<String>();
	private Set<String> threeSet = new HashSet<String>();

	/**
	 * The base constructor gets no display type, so cells always use the number-ball style; this
	 * type only chooses the row set.
	 */
	public GridView_KLSFAdapter(Context context, String[] numbers, int type) {
		super(context, numbers);
		this.type = type;
	}

	@Override
	protected Set<String> selectedSet() {
		// Any type other than 1 or 2 falls back to threeSet.
		return type == 1 ? getOneSet() : type == 2 ? twoSet : threeSet;
	}

	public Set<String> gettwoSet() {
		return twoSet;
	}

	public Set<String> getthreeSet() {
		return threeSet;
	}

	public int getOneSetSize() {
		return getOneSet().size();
	}

	public void settwoSet(List<String> list) {
		twoSet.clear();
		twoSet.addAll(list);
	}

	public void setthreeSet(List<String> list) {
		threeSet.clear();
		threeSet.addAll(list);
	}

	/**
	 * The add and remove methods change their own set whatever this adapter's row type is.
	 */
	public void addOne(String num) {
		add(num);
	}

	public void addtwo(String num) {
		twoSet.add(num);
	}

	public void addthree(String num) {
		threeSet.add(num);
	}

	public void removeOne(String num) {
		remove(num);
	}

	public void removeTwo(String num) {
		twoSet.remove(num);
	}

	public void removeThree(String num) {
		threeSet.remove(num);
	}

	@Override
	public void clear() {
		// Empties all three rows.
		super.clear();
		twoSet.clear();
		threeSet.clear();
	}
}
