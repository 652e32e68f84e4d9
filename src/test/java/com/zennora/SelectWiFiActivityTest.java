package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;
import com.obvarex.mypage.utils.Utils;

import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class SelectWiFiActivityTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	WifiManager wifi;

	@Before
	public void getWifiManager() {
		wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	private void scanFinds(String ssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		shadowOf(wifi).setScanResults(Collections.singletonList(result));
	}

	@Test
	public void joinsAListedNetworkFromTheScanResults() throws Exception {
		scanFinds("ISP-Lounge");
		SelectWiFiActivity activity = Robolectric.buildActivity(SelectWiFiActivity.class).setup().get();
		assertFalse(Utils.FROM_LAUNCH);
		await(() -> activity.is_connected);
		WifiConfiguration config = shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first);
		assertEquals("\"ISP-Lounge\"", config.SSID);
		assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);
	}

	@Test
	public void asksToConnectByHandWhenNoListedNetworkIsSeen() throws Exception {
		scanFinds("Cafe");
		Robolectric.buildActivity(SelectWiFiActivity.class).setup();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Please Connect Open Wifi Manually",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void freeUserButtonOnAListedNetworkOpensTheConnectScreen() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("ISP-Free-WiFi");
		shadowOf(wifi).setConnectionInfo(info);
		SelectWiFiActivity activity = Robolectric.buildActivity(SelectWiFiActivity.class).setup().get();
		await(() -> activity.lhm_wifi_list.size() == 2);

		activity.findViewById(R.id.btn_free_user).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WiFiConnectActivity.class.getName(), started.getComponent().getClassName());
		assertFalse(started.getBooleanExtra("is_reg", true));
		assertEquals("Free", started.getStringExtra("login_type"));
	}
}
