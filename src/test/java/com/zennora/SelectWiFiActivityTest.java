/*
 * Checks how SelectWiFiActivity picks and joins a Wi-Fi network, using Robolectric's shadow
 * WifiManager and helpers that set the scan results and the current network. The stub service
 * supplies the list of networks the app accepts. The tests cover joining a listed network found in
 * a scan, asking the user to connect by hand when none is in range or adding one fails, and
 * opening the connect screen for a free user who is already on a listed network.
 */
package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static com.fenvedex.internet.TestSupport.awaitAlert;
import static com.fenvedex.internet.TestSupport.onNetwork;
import static com.fenvedex.internet.TestSupport.scanFinds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;
import com.obvarex.mypage.utils.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectWiFiActivityTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	WifiManager wifi;

	@Before
	public void getWifiManager() {
		// This is the same shadowed WifiManager the activity uses, so the networks it adds and
		// enables can be read back.
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	@Test
	public void joinsAListedNetworkFromTheScanResults() throws Exception {
		scanFinds("ISP-Lounge");
		SelectWiFiActivity activity = Robolectric.buildActivity(SelectWiFiActivity.class).setup().get();
		// Opening SelectWiFiActivity directly leaves the static FROM_LAUNCH flag false, unlike the
		// launcher route.
		assertFalse(Utils.FROM_LAUNCH);
		await(() -> activity.is_connected);
		// getLastEnabledNetwork gives a pair of network id and disableOthers flag; the id finds
		// the configuration the activity added.
		WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
		// WifiConfiguration keeps an SSID wrapped in double quotes, so ISP-Lounge is stored as
		// "\"ISP-Lounge\"".
		assertEquals("\"ISP-Lounge\"", config.SSID);
		// true means the other networks were disabled when this one was enabled.
		assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);

		// Later the device is on another network and no listed one is in range, then the system refuses
		// the one that is: each tap asks to connect by hand.
		onNetwork("Cafe");
		scanFinds("Cafe");
		activity.findViewById(R.id.btn_free_user).performClick();
		// The first dialog is kept so that the second tap's alert can be told apart from it.
		AlertDialog first = awaitAlert(null, "Please Connect Open Wifi Manually");
		scanFinds("ISP-Lounge");
		// Makes addNetwork fail, so even a listed network in range cannot be joined.
		shadowOf(wifi).setAddNetworkFailure();
		activity.findViewById(R.id.btn_free_user).performClick();
		awaitAlert(first, "Please Connect Open Wifi Manually");
		// Neither failed tap starts another screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void asksToConnectByHandWhenNoListedNetworkIsSeen() throws Exception {
		scanFinds("Cafe");
		Robolectric.buildActivity(SelectWiFiActivity.class).setup();
		awaitAlert(null, "Please Connect Open Wifi Manually");
	}

	@Test
	public void freeUserButtonOnAListedNetworkOpensTheConnectScreen() throws Exception {
		onNetwork("ISP-Free-WiFi");
		SelectWiFiActivity activity = Robolectric.buildActivity(SelectWiFiActivity.class).setup().get();
		// Waits until the stub's list has arrived with two entries before tapping the button.
		await(() -> activity.lhm_wifi_list.size() == 2);

		activity.findViewById(R.id.btn_free_user).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WiFiConnectActivity.class.getName(), started.getComponent().getClassName());
		// is_reg false with login_type "Free" sends the user to the sign-up, the same extras
		// WiFiConnectActivityTest uses.
		assertFalse(started.getBooleanExtra("is_reg", true));
		assertEquals("Free", started.getStringExtra("login_type"));
	}
}
