package com.fenvedex.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiInfo;

import ispstub.IspSoapService;

public class TestSupport {

	/** Runs the ISP service stand-in for each test. */
	public static class Service extends ExternalResource {
		public IspSoapService stub;

		@Override
		protected void before() throws Exception {
			stub = startService();
		}

		@Override
		protected void after() {
			stub.stop();
		}
	}

	/** Starts the ISP service stand-in at the port that SOAP_URL names. */
	public static IspSoapService startService() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		return IspSoapService.start(new URL(app.getString(R.string.SOAP_URL)).getPort());
	}

	/** Runs the main looper until the background tasks have brought the condition about. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Waits for an alert other than the previous one and checks its message. */
	public static AlertDialog awaitAlert(AlertDialog previous, String message) throws InterruptedException {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
		assertEquals(message, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static WifiManager wifi() {
		return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
	}

	/** The last Wi-Fi scan saw this one network. */
	public static void scanFinds(String ssid) {
		ScanResult result = new ScanResult();
		result.SSID = ssid;
		shadowOf(wifi()).setScanResults(Collections.singletonList(result));
	}

	/** The device is on this Wi-Fi network. */
	public static void onNetwork(String ssid) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(wifi()).setConnectionInfo(info);
	}

	/** Holds each AsyncTask started from now on, so that a test can act while the task is in flight. */
	public static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the held tasks' background work; their results wait on the main looper. */
	public static void runHeld(List<Runnable> held) {
		for (int i = 0; i < held.size(); i++) {
			held.get(i).run();
		}
	}
}
