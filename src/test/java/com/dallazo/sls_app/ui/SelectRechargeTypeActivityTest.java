/*
 * Checks that the recharge menu shows its tip and opens each of the three recharge screens. The
 * "money" extra is passed on unchanged, and Back closes the menu.
 */
package com.dallazo.sls_app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dallazo.sls_app.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectRechargeTypeActivityTest {

	@Test
	public void menuShowsTipOpensEachRechargeAndGoesBack() {
		// The 4.0 amount must be forwarded to every screen opened from the menu.
		SelectRechargeTypeActivity activity = Robolectric.buildActivity(SelectRechargeTypeActivity.class,
				new Intent().putExtra("money", 4.0)).setup().get();
		assertEquals("银联支付（推荐）", ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());

		// Rows and screens are matched by index: 银联 opens RechargeJHActivity, and the two Alipay
		// rows open RechargeActivity and RechargeZHActivity.
		int[] rows = { R.id.layout_uppay, R.id.layout_alipay, R.id.layout_alipay2 };
		Class<?>[] screens = { RechargeJHActivity.class, RechargeActivity.class, RechargeZHActivity.class };
		for (int i = 0; i < rows.length; i++) {
			activity.findViewById(rows[i]).performClick();
			// Each click records exactly one intent, so reading the next intent inside the loop
			// pairs it with that row.
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(4.0, started.getDoubleExtra("money", 0), 0);
		}
		assertTrue(!activity.isFinishing());
		activity.findViewById(R.id.btn_back).performClick();
		// The menu stays open while it launches screens, and only the back button finishes it.
		assertTrue(activity.isFinishing());
	}
}
