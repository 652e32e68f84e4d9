/*
 * Supplies a three-page fragment pager whose third page depends on the is_reg flag fixed at
 * construction. Pages 0 and 1 are ExistingConnFragment and NewConnFragment, and getItem builds a
 * new fragment on each call.
 */
package com.obvarex.mypage.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvarex.fragments.ExistingConnFragment;
import com.obvarex.fragments.NewConnFragment;
import com.zennora.RegisterMobFreeWiFi_Fragment;
import com.zennora.SelectWiFiFragment;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 3;
	boolean is_reg;
	Context ctx;

	public ViewPagerAdapter(FragmentManager fm, Context ctx, boolean is_reg) {
		super(fm);
		this.ctx = ctx;
		this.is_reg = is_reg;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;

		switch (position) {
		case 0:
			fragment = new ExistingConnFragment();

			break;
		case 1:
			fragment = new NewConnFragment();

			break;
		case 2:
			// is_reg true gives SelectWiFiFragment and false gives RegisterMobFreeWiFi_Fragment;
			// positions outside 0 to 2 return null.
			if (is_reg) {
				fragment = new SelectWiFiFragment();
			} else {
				fragment = new RegisterMobFreeWiFi_Fragment();
			}
			break;

		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
