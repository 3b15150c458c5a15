/*
 * Checks that a WheelView over six two-character items tells its listeners about both a touch drag
 * and code that sets the item. A drag of just over two item heights upward moves the selection
 * from 0 to 2 between the scroll start and end events. The log of listener calls then proves the
 * order of all events.
 */
package com.dallazo.sls_app.wheel.widget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

	@Test
	public void dragAndSetCurrentItemTellTheListeners() {
		final String[] hours = { "00", "01", "02", "03", "04", "05" };
		WheelView wheel = new WheelView(RuntimeEnvironment.getApplication());
		wheel.setAdapter(new WheelAdapter() {
			@Override
			public int getItemsCount() {
				return hours.length;
			}

			@Override
			public int getMaximumLength() {
				return 2;
			}

			@Override
			public String getItem(int index) {
				return hours[index];
			}
		});
		final List<String> heard = new ArrayList<String>();
		wheel.addChangingListener((w, oldValue, newValue) -> heard.add(oldValue + ">" + newValue));
		wheel.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView w) {
				heard.add("start");
			}

			@Override
			public void onScrollingFinished(WheelView w) {
				heard.add("end");
			}
		});
		wheel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		// One item's height is taken as a third of the measured height, and every touch position
		// below is given in these units.
		int itemHeight = wheel.getMeasuredHeight() / 3;

		long now = SystemClock.uptimeMillis();
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 5 * itemHeight, 0));
		// Each move goes up one item height plus a pixel, so each one crosses an item boundary.
		// With itemHeight 40 the finger goes from 200 to 159, then to 119, which gives the changes
		// 0>1 and 1>2.
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 4 * itemHeight - 1, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 3 * itemHeight - 1, 0));
		wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 3 * itemHeight - 1, 0));
		assertEquals(2, wheel.getCurrentItem());

		// Index 9 is past the six items. The expected log has no entry for it, so the wheel stays
		// on 2 and the next call reports 2>5.
		wheel.setCurrentItem(9);
		wheel.setCurrentItem(5);
		assertEquals("[start, 0>1, 1>2, end, 2>5]", heard.toString());
	}
}
