/*
 * Hosts History_Data_PagerAdapter in a bare ViewPager on a plain FragmentActivity and checks that
 * it gives two pages, renewal history at position 0 and data usage at position 1.
 */
package com.obvarex.mypage.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.obvarex.fragments.DataUsageFragment;
import com.obvarex.fragments.RenewalHistoryFragments;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class History_Data_PagerAdapterTest {

	@Test
	public void showsRenewalHistoryThenDataUsage() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		// FragmentPagerAdapter builds its fragment tags from the pager id, so id 1 gives the tags
		// "android:switcher:1:0" and "android:switcher:1:1" looked up below.
		pager.setId(1);
		activity.setContentView(pager);
		pager.setAdapter(new History_Data_PagerAdapter(activity.getSupportFragmentManager(), activity));
		// Runs the adapter's pending fragment transaction; with the pager's default offscreen
		// limit of one, both pages 0 and 1 are created and can be found.
		ShadowLooper.idleMainLooper();

		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:1:0") instanceof RenewalHistoryFragments);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:1:1") instanceof DataUsageFragment);
	}
}
