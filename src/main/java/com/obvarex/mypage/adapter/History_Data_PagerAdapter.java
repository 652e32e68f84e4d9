/*
 * Supplies a two-page fragment pager in which page 0 is a RenewalHistoryFragments and page 1 a
 * DataUsageFragment, each built anew whenever the pager calls getItem for that position.
 */
package com.obvarex.mypage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvarex.fragments.DataUsageFragment;
import com.obvarex.fragments.RenewalHistoryFragments;

public class History_Data_PagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;
	Context ctx;

	public History_Data_PagerAdapter(FragmentManager fm, Context ctx) {
		super(fm);
		this.ctx = ctx;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		switch (position) {
		case 0:

			fragment = new RenewalHistoryFragments();
			break;

		case 1:
			fragment = new DataUsageFragment();

			break;

		}
		// Any position other than 0 or 1 leaves this null, and getCount keeps the pager to those
		// two.
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
