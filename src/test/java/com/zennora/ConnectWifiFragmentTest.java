/*
 * Exercises WiFiConnectActivity opened for a registered member, the way SelectWiFiActivity's
 * member button opens it, with the stub SOAP service from the Service rule. connectAs stores the
 * login id and builds the screen with is_reg true and login_type "register", and the screen then
 * looks up the member's password. The tests cover an unknown member, a full login through a router
 * page handed to the HTMLOUT JavaScript interface, a stopped service, and leaving the screen while
 * the lookup is still pending.
 */
package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static com.fenvedex.internet.TestSupport.awaitAlert;
import static com.fenvedex.internet.TestSupport.holdTasks;
import static com.fenvedex.internet.TestSupport.runHeld;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import java.util.List;

import com.fenvedex.internet.R;
import com.fenvedex.internet.TestSupport;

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
public class ConnectWifiFragmentTest {

	@Rule
	public TestSupport.Service service = new TestSupport.Service();

	/** A member's connect screen, as the member button of SelectWiFiActivity opens it. */
	private ActivityController<WiFiConnectActivity> connectAs(String memberLoginId) {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences(app.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit()
				.putString("MemberLoginID", memberLoginId).commit();
		Intent intent = new Intent(app, WiFiConnectActivity.class).putExtra("is_reg", true).putExtra("login_type", "register");
		return Robolectric.buildActivity(WiFiConnectActivity.class, intent).setup();
	}

	@Test
	public void aRefusalShowsTheServicesMessageAndOkClosesTheScreen() throws Exception {
		// ION9999 is a login id the stub refuses, so the screen shows the service's "Member not
		// found" message.
		WiFiConnectActivity activity = connectAs("ION9999").get();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Member not found", shadowOf(alert).getMessage().toString());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work queued by the OK click, so the finish it triggers has happened
		// before isFinishing is read.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logsInToTheHotspotThroughTheRoutersPage() throws Exception {
		WiFiConnectActivity activity = connectAs("ION1001").get();
		final WebView webView = (WebView) activity.findViewById(R.id.wv_post);
		// HTMLOUT is not registered right away, so the test waits until the WebView has it before
		// fetching it.
		await(() -> shadowOf(webView).getJavascriptInterface("HTMLOUT") != null);

		// The page script hands the router's page to HTMLOUT on the WebView's JavaBridge thread.
		final RDApi.MyJavaScriptInterface htmlOut = (RDApi.MyJavaScriptInterface) shadowOf(webView).getJavascriptInterface("HTMLOUT");
		// The page body wraps the login JSON between two copies of one marker; its link-login is
		// the app's own url_string, the address this screen accepts for posting the member's
		// credentials.
		Thread bridge = new Thread(() -> htmlOut.processHTML("<head><body>S@gar123${\"link-login\":\""
				+ activity.getString(R.string.url_string) + "\",\"chap-id\":\"7\",\"chap-challenge\":\"c1\"}S@gar123$</body></head>"));
		bridge.start();
		// Joining ensures processHTML has returned before the test waits for the page it causes to
		// load.
		bridge.join();
		await(() -> shadowOf(webView).getLastLoadData() != null);
		// The loaded page is passed as the failure message, so a failing run shows what came back.
		assertTrue(shadowOf(webView).getLastLoadData().data, shadowOf(webView).getLastLoadData().data.contains("You are logged in as ION1001"));

		activity.findViewById(R.id.btn_open_browser).performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The open-browser button starts a VIEW intent for this fixed address.
		assertEquals("http://www.isp.example/", browser.getDataString());
	}

	@Test
	public void aFailedPasswordCallAsksToTryAgain() throws Exception {
		// The stub is stopped before the screen starts, so the password lookup fails and the retry
		// alert appears.
		service.stub.stop();
		connectAs("ION1001");
		awaitAlert(null, "Please try again");
	}

	@Test
	public void leavingWhileThePasswordLoadsShowsNothingLater() throws Exception {
		// The screen is built while tasks are held, and it is torn down right after they run, so
		// no dialog may appear on the destroyed screen from the lookup's result.
		List<Runnable> held = holdTasks();
		ActivityController<WiFiConnectActivity> screen = connectAs("ION9999");
		runHeld(held);
		screen.pause().stop().destroy();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
