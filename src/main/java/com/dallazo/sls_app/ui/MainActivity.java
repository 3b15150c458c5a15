/*
 * Hosts the lottery hall: a title-less layout whose container holds one HallFragment tagged
 * "hall".
 */
package com.dallazo.sls_app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.dallazo.sls_app.activity.R;
import com.dallazo.sls_app.fragment.HallFragment;

/**
 * 主界面：购彩大厅
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// On re-creation the fragment manager restores the existing fragment, so adding it only on
		// a fresh start avoids a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.hall_ll_main, new HallFragment(), "hall").commit();
		}
	}
}
