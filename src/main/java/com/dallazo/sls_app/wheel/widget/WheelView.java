/*
 * Draws a three-row picker from a WheelAdapter: the current item in black in the middle row, its
 * neighbours in grey above and below, and rows past either end left blank. A vertical drag moves
 * the current item by one whole item per item height of travel, measured from the touch-down
 * point. Every change goes through setCurrentItem, which clamps the index and notifies change
 * listeners. Scroll listeners hear only the start and end of each gesture.
 */
package com.dallazo.sls_app.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：显示WheelAdapter的项目，当前项居中，上下各显示一项；竖直拖动按整项移动当前项
 */
public class WheelView extends View {
	/** 可见的项目数：当前项与上下各一项 */
	private static final int VISIBLE_ITEMS = 3;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Touch-down Y and the item current at that moment. Each move is measured against these, not
	 * against the previous move.
	 */
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.BLACK);
		paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// Size depends on the adapter's longest label, so layout is requested again. currentItem
		// is kept, not reset.
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项，超出范围时取最近的一项；改变时通知OnWheelChangedListener
	 */
	public void setCurrentItem(int index) {
		// With no adapter or no items, nothing changes and no listener fires.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		// Clamps into range. With 10 items, -3 becomes 0 and 12 becomes 9. An index equal to the
		// current one notifies nobody.
		index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	/**
	 * 每项的高度：文字大小的两倍
	 */
	private int getItemHeight() {
		// At 18 sp on a scaled density of 2 the text is 36 px, so each row is 72 px and the wheel
		// is 216 px plus padding.
		return (int) Math.ceil(paint.getTextSize() * 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// Width is the width of the digit zero times the longest label length, with at least one,
		// plus horizontal padding.
		int width = (int) Math.ceil(paint.measureText("0") * Math.max(1, maxLength))
				+ getPaddingLeft() + getPaddingRight();
		int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		// resolveSize lets an exact or smaller parent limit override these wanted sizes.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int itemHeight = getItemHeight();
		float x = getWidth() / 2f;
		for (int i = -1; i <= 1; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Row i+1 starts at padding plus itemHeight times (i+1), and its centre is half a row
			// lower. Subtracting the mean of descent and ascent puts the middle of the text on
			// that centre line.
			float y = getPaddingTop() + itemHeight * (i + 1) + itemHeight / 2f - (paint.descent() + paint.ascent()) / 2;
			canvas.drawText(adapter.getItem(index), x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without an adapter, touches are not consumed.
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
			// Claiming the down event is what makes move and up events arrive here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// 向上拖动一项的高度，当前项前进一项
			setCurrentItem(downItem + (int) ((downY - event.getY()) / getItemHeight()));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
			return true;
		default:
			return true;
		}
	}
}
