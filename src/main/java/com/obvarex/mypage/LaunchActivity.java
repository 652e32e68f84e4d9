/*
 * Marks the app as started from the launch screen, shows the launch layout and fills its pager
 * with a ViewPagerAdapter, passing whether the stored preferences mark this device as a free user.
 */
package com.obvarex.mypage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.obvarex.mypage.adapter.ViewPagerAdapter;
import com.obvarex.mypage.utils.Utils;
import com.fenvedex.internet.R;

/**
 * The start: a pager of the existing connection, new connection and Wi-Fi pages.
 */
public class LaunchActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.FROM_LAUNCH = true;
		setContentView(R.layout.activity_launch);

		// A missing "free_user" entry reads as false, so a first run counts as not registered.
		boolean is_reg = getSharedPreferences(getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
				.getBoolean("free_user", false);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), this, is_reg));
	}
}
