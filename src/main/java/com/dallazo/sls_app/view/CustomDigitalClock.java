/*
 * Counts down to an end moment on the elapsed-realtime clock and shows the remainder as a prefixed
 * hh:mm:ss text. setEndTime fixes the end and calls tick. tick redraws, reschedules itself on a
 * main-looper handler at the next whole-second boundary, fires remainFiveMinutes once when
 * crossing five minutes, and fires timeEnd once at zero. mTickStop starts true and
 * setMTickStop(false) does not call tick, so ticking begins only with a setEndTime made after it.
 */
package com.dallazo.sls_app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 倒计时：显示距结束时刻的剩余时间，到点时通知监听
 */
public class CustomDigitalClock extends TextView {
	private static final long FIVE_MINUTES = 5 * 60 * 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			tick();
		}
	};
	private long endTime;// 结束时刻（开机毫秒）
	private int type = 1;// 1 距截止，2 距下期开售
	private boolean mTickStop = true;
	private boolean fiveMinutesTold;
	private ClockListener clockListener;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * true 停止走时，false 允许走时
	 */
	public void setMTickStop(boolean stop) {
		mTickStop = stop;
		if (stop) {
			handler.removeCallbacks(ticker);
		}
	}

	/**
	 * @param distance 距结束的毫秒数
	 */
	public void setEndTime(long distance) {
		endTime = SystemClock.elapsedRealtime() + distance;
		// A span that already starts at or under five minutes counts as told. remainFiveMinutes
		// therefore fires only when the countdown crosses the mark.
		fiveMinutesTold = distance <= FIVE_MINUTES;
		tick();
	}

	public void setClockListener(ClockListener clockListener) {
		this.clockListener = clockListener;
	}

	private void tick() {
		handler.removeCallbacks(ticker);
		if (mTickStop) {
			return;
		}
		long left = endTime - SystemClock.elapsedRealtime();
		if (left <= 0) {
			show(0);
			// Stopping here makes later tick calls return at once, so timeEnd fires once per end
			// time.
			mTickStop = true;
			if (clockListener != null) {
				clockListener.timeEnd();
			}
			return;
		}
		if (!fiveMinutesTold && left <= FIVE_MINUTES) {
			fiveMinutesTold = true;
			if (clockListener != null) {
				clockListener.remainFiveMinutes();
			}
		}
		show(left);
		// Waits until the remainder next falls on a whole second. With 3,250 ms left, the next
		// tick comes after 250 ms, when 3,000 ms remain. An exact multiple waits a full second.
		long next = left % 1000;
		handler.postDelayed(ticker, next == 0 ? 1000 : next);
	}

	private void show(long left) {
		// Rounds up, so 250 ms left still reads 00:00:01, and 3,661,000 ms reads 01:01:01. Any
		// type other than 1 takes the second prefix.
		long seconds = (left + 999) / 1000;
		setText(String.format(Locale.US, "%s%02d:%02d:%02d", type == 1 ? "距截止 " : "距开售 ",
				seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(ticker);
		super.onDetachedFromWindow();
	}

	public interface ClockListener {
		/** 到达结束时刻 */
		void timeEnd();

		/** 剩余五分钟 */
		void remainFiveMinutes();
	}
}
