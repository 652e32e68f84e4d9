/*
 * Runs the Wi-Fi selection in its fragment form, the launcher's third page for a registered free
 * user. wifiPage sets free_user, builds LaunchActivity, moves the pager to page 2 and returns the
 * fragment found by its switcher tag. launcher is kept in a field so tests can take the launcher
 * through pause, stop and destroy while a list load or scan is still pending.
 */
package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static com.fenvedex.internet.TestSupport.awaitAlert;
import static com.fenvedex.internet.TestSupport.holdTasks;
import static com.fenvedex.internet.TestSupport.onNetwork;
import static com.fenvedex.internet.TestSupport.runHeld;
import static com.fenvedex.internet.TestSupport.scanFinds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.support.v4.view.ViewPager;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;
import com.obvarex.mypage.LaunchActivity;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SelectWiFiFragmentTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	/**
	 * Set by wifiPage, and null until that method runs.
	 */
	ActivityController<LaunchActivity> launcher;

	/** The launcher's Wi-Fi page, as a registered free user sees it. */
	private SelectWiFiFragment wifiPage() {
		Context app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE)
				.edit().putBoolean("free_user", true).commit();
		launcher = Robolectric.buildActivity(LaunchActivity.class).setup();
		((ViewPager) launcher.get().findViewById(R.id.pager)).setCurrentItem(2);
		ShadowLooper.idleMainLooper();
		return (SelectWiFiFragment) launcher.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":2");
	}

	@Test
	public void afterAJoinATapWithNoListedNetworkJoinedAsksToConnectByHand() throws Exception {
		scanFinds("ISP-Lounge");
		SelectWiFiFragment page = wifiPage();
		// Waits until the page has joined the listed network found in the scan.
		await(() -> page.is_connected);

		// The device moves to another network and no listed one is in range.
		onNetwork("Cafe");
		scanFinds("Cafe");
		// The button belongs to the fragment's own view, so it is found through getView.
		page.getView().findViewById(R.id.btn_free_user).performClick();
		AlertDialog first = awaitAlert(null, "Please Connect Open Wifi Manually");

		// A listed network is in range, but the system refuses to add it.
		scanFinds("ISP-Lounge");
		shadowOf(wifi).setAddNetworkFailure();
		page.getView().findViewById(R.id.btn_free_user).performClick();
		awaitAlert(first, "Please Connect Open Wifi Manually");
		// Neither failed tap starts an activity from the launcher.
		assertNull(shadowOf(launcher.get()).getNextStartedActivity());
	}

	@Test
	public void leavingWhileTheListLoadsShowsNothingLater() throws Exception {
		List<Runnable> held = holdTasks();
		wifiPage();
		runHeld(held);
		launcher.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertEquals(1, held.size());
	}

	@Test
	public void leavingWhileTheScanRunsShowsNothingLater() throws Exception {
		scanFinds("Cafe");
		List<Runnable> held = holdTasks();
		wifiPage();
		// Held tasks run once while the launcher is alive and again after it is destroyed, so work
		// started in the first round finishes on a page that is gone; no alert may follow.
		runHeld(held);
		ShadowLooper.idleMainLooper();
		launcher.pause().stop().destroy();
		runHeld(held);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
