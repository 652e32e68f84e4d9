/*
 * Tests RDApi's hotspot login against a local HTTP server that plays the router's login page. open
 * builds a bare activity, a DeviceWebView that throws when loadUrl or loadData runs off the main
 * looper, and a server whose /login handler keeps the posted form in posted. Each test first calls
 * AuthenticateData to give RDApi the credentials, WebView and allowed login URL, then feeds page
 * HTML through fromPage on a separate thread, as the WebView's JavaScript bridge does.
 */
package com.zennora;

import static com.fenvedex.internet.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.fenvedex.internet.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RDApiTest {

	/** A WebView that, like a device's, takes calls on the UI thread only. */
	static class DeviceWebView extends WebView {
		DeviceWebView(Context context) {
			super(context);
		}

		static void checkThread() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException("A WebView method was called on thread '" + Thread.currentThread().getName() + "'");
			}
		}

		@Override
		public void loadUrl(String url) {
			checkThread();
			super.loadUrl(url);
		}

		@Override
		public void loadData(String data, String mimeType, String encoding) {
			checkThread();
			super.loadData(data, mimeType, encoding);
		}
	}

	Activity activity;
	WebView webView;
	RDApi rdApi = new RDApi();
	/** A login page on this machine; it keeps the form it was last sent. */
	HttpServer loginPage;
	/**
	 * The server's handler thread writes this field and the test thread reads it, so volatile
	 * makes the write visible; it stays null when nothing was posted.
	 */
	volatile String posted;

	@Before
	public void open() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		webView = new DeviceWebView(activity);
		// Port 0 lets the system pick a free port, and loginPageUrl reads the chosen one back.
		loginPage = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		loginPage.createContext("/login", exchange -> {
			// Keeps the raw form body, such as "username=ION1001&password=secret", so tests can
			// search it for each field.
			posted = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] page = "<html><body>Welcome</body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		loginPage.start();
	}

	@After
	public void close() {
		// stop(0) shuts the server down without waiting for open exchanges.
		loginPage.stop(0);
	}

	private String loginPageUrl() {
		return "http://localhost:" + loginPage.getAddress().getPort() + "/login";
	}

	/** The page script hands the page to HTMLOUT on the WebView's JavaBridge thread. */
	private void fromPage(String html) throws InterruptedException {
		// The thread is named like the WebView's bridge thread, and because it is not the main
		// thread, DeviceWebView rejects any WebView call made from it.
		Thread bridge = new Thread(() -> rdApi.new MyJavaScriptInterface().processHTML(html), "JavaBridge");
		bridge.start();
		bridge.join();
	}

	private String withLoginLink(String link) {
		// Builds a page body whose login JSON sits between two copies of a marker, with chap-id 7,
		// chap-challenge c1 and the given link-login.
		return "<head><body>S@gar123${\"link-login\":\"" + link + "\",\"chap-id\":\"7\",\"chap-challenge\":\"c1\"}S@gar123$</body></head>";
	}

	@Test
	public void mikrotikLoginOpensThePortalInABrowser() throws Exception {
		// Uses a plain WebView and an empty last argument; only the portal address opened through
		// a VIEW intent is checked.
		new RDApi().AuthenticateMikrotik(activity, "ION1001", "secret", new WebView(activity), "");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wifi.isp.example/PortalWIFI/LoginPage.aspx", browser.getDataString());
	}

	@Test
	public void parseDataPostsThroughTheWebView() throws Exception {
		WebView webView = new WebView(activity);
		rdApi.AuthenticateData(activity, "ION1001", "secret", webView, activity.getString(R.string.url_string), "isp-hotspot", new LinearLayout(activity));
		// parse_data is called directly on the test thread with a link-login on a fixed local port
		// that this test does not serve.
		rdApi.parse_data("{\"link-login\":\"http://localhost:18089/login\",\"chap-id\":\"7\",\"chap-challenge\":\"c1\"}");
		// The form goes by postUrl, which the host does not record; the page loaded after it is.
		assertEquals("https://www.google.com", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void theRoutersAnswerIsShownOnTheUiThread() throws Exception {
		// The allowed URL and the page's link-login are the same local address, so the credentials
		// are posted there.
		rdApi.AuthenticateData(activity, "ION1001", "secret", webView, loginPageUrl(), "isp-hotspot", new LinearLayout(activity));
		fromPage(withLoginLink(loginPageUrl()));
		// The received body is the failure message, so a failing run shows exactly what was
		// posted.
		assertTrue(posted, posted.contains("username=ION1001") && posted.contains("password=secret"));
		// The router's answer is loaded later and asynchronously, so the test waits; DeviceWebView
		// would throw if loadData ran on the bridge thread.
		await(() -> shadowOf(webView).getLastLoadData() != null);
		assertTrue(shadowOf(webView).getLastLoadData().data.contains("Welcome"));
	}

	@Test
	public void aLoginLinkToAnotherAddressGetsNoCredentials() throws Exception {
		// The allowed URL is url_string while the page points at the local server, so the two
		// addresses differ.
		rdApi.AuthenticateData(activity, "ION1001", "secret", webView, activity.getString(R.string.url_string), "isp-hotspot", new LinearLayout(activity));
		fromPage(withLoginLink(loginPageUrl()));
		// Idling the main looper lets any queued load run before both null checks.
		ShadowLooper.idleMainLooper();
		assertNull(posted);
		assertNull(shadowOf(webView).getLastLoadData());
	}

	@Test
	public void aPageWithoutTheLoginDataIsLoadedAgainOnTheUiThread() throws Exception {
		rdApi.AuthenticateData(activity, "ION1001", "secret", webView, loginPageUrl(), "isp-hotspot", new LinearLayout(activity));
		// The test thread is the main looper, so DeviceWebView accepts this call.
		webView.loadUrl("about:blank");
		fromPage("<head><body>Hotspot</body></head>");
		ShadowLooper.idleMainLooper();
		assertEquals("http://www.Google.com", shadowOf(webView).getLastLoadedUrl());
		// Each page without login data is counted; after this one page the count must be 2.
		assertEquals(2, rdApi.web_service_count);
	}
}
