/*
 * Drives LaunchActivity under Robolectric and checks which fragment its three-page ViewPager shows
 * for each value of the "free_user" flag in the app's shared preferences. thirdPage writes the
 * flag before the activity is built, so the activity reads it during setup. It then checks the
 * first two pages and switches the pager to the third. The second test also waits for the alert
 * that the Wi-Fi page raises when its list cannot load.
 */
package com.obvarex.mypage;

import static com.fenvedex.internet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.fenvedex.internet.R;
import com.obvarex.fragments.ExistingConnFragment;
import com.obvarex.fragments.NewConnFragment;
import com.obvarex.mypage.utils.Utils;
import com.zennora.RegisterMobFreeWiFi_Fragment;
import com.zennora.SelectWiFiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/** Starts the launcher with the "free_user" preference and shows its third page. */
	private Fragment thirdPage(boolean freeUser) {
		Context app = RuntimeEnvironment.getApplication();
		// commit writes synchronously, so the flag is stored before buildActivity runs onCreate
		// and reads it.
		app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
				.edit().putBoolean("free_user", freeUser).commit();
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertTrue(Utils.FROM_LAUNCH);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		// FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>", and that
		// tag is how pages 0, 1 and 2 are looked up here.
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0")
				instanceof ExistingConnFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1")
				instanceof NewConnFragment);
		pager.setCurrentItem(2);
		// setCurrentItem only queues the page change; idling the main looper runs it so the third
		// fragment is attached before the lookup.
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
	}

	@Test
	public void thirdPageRegistersANewFreeUser() {
		assertTrue(thirdPage(false) instanceof RegisterMobFreeWiFi_Fragment);
	}

	@Test
	public void thirdPageSelectsWiFiForARegisteredFreeUser() throws Exception {
		assertTrue(thirdPage(true) instanceof SelectWiFiFragment);
		// No service runs here, so the Wi-Fi list fails to load.
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Please try again", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
