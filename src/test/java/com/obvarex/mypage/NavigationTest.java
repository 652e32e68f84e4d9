/*
 * Checks where the banner buttons of InternetPlayPauseActivity and SelectWiFiActivity lead, and
 * that the side menu opens and closes. logIn stores a member id and a login id before each test so
 * that screens expecting a logged-in member can start. tap builds an IONHome first and then the
 * screen under test, clicks one button, and checks three things: the tapped screen finishes,
 * whether IONHome finishes too, and which activity, if any, was started.
 */
package com.obvarex.mypage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvedex.internet.R;
import com.obvarex.mypage.utils.Utils;
import com.zennora.SelectWiFiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void logIn() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit()
				.putString("MemberId", "1001").putString("MemberLoginID", "ION1001").commit();
	}

	/** Taps a banner button and checks the screen it starts, that the tapped screen closes, and whether an open IONHome closes. */
	private void tap(Class<? extends Activity> screen, int button, Class<?> opens, boolean closesHome) {
		// Built first so the test can tell whether the tapped button also closes a home screen
		// that is already open.
		IONHome home = Robolectric.buildActivity(IONHome.class).setup().get();
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(closesHome, home.isFinishing());
		Intent started = shadowOf(activity).getNextStartedActivity();
		// A null target means the button must only close the screen and start nothing.
		if (opens == null) {
			assertNull(started);
		} else {
			assertEquals(opens.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void internetPlayPauseBannerOpensEachScreen() {
		tap(InternetPlayPauseActivity.class, R.id.inn_banner_home, IONHome.class, false);
		// From the play-pause screen, every button except home also closes IONHome, as the true
		// flags assert; the home button leaves it open and only starts it.
		tap(InternetPlayPauseActivity.class, R.id.inn_banner_profile, Profile.class, true);
		tap(InternetPlayPauseActivity.class, R.id.inn_banner_notification, NotificationListActivity.class, true);
		tap(InternetPlayPauseActivity.class, R.id.inn_banner_help, HelpActivity.class, true);
	}

	@Test
	public void selectWiFiBannerOpensEachScreenAndHomeOnlyCloses() {
		// On the Wi-Fi screen the home button starts nothing, and none of the four buttons closes
		// IONHome.
		tap(SelectWiFiActivity.class, R.id.btnhome, null, false);
		tap(SelectWiFiActivity.class, R.id.btnprofile, Profile.class, false);
		tap(SelectWiFiActivity.class, R.id.btnnotification, NotificationListActivity.class, false);
		tap(SelectWiFiActivity.class, R.id.btnhelp, HelpActivity.class, false);
	}

	@Test
	public void menuIconOpensTheSideMenuAndATapOutsideClosesIt() {
		InternetPlayPauseActivity activity = Robolectric.buildActivity(InternetPlayPauseActivity.class).setup().get();
		// The menu is reached through the static Utils.resideMenu rather than through the
		// activity.
		assertFalse(Utils.resideMenu.isShown());
		activity.findViewById(R.id.ivMenuDrawer).performClick();
		assertTrue(Utils.resideMenu.isShown());
		// A click on the open menu view itself stands for the tap outside that closes it.
		Utils.resideMenu.performClick();
		assertFalse(Utils.resideMenu.isShown());
	}
}
