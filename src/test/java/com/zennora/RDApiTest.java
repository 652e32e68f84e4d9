package com.zennora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RDApiTest {

	@Test
	public void mikrotikLoginOpensThePortalInABrowser() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new RDApi().AuthenticateMikrotik(activity, "ION1001", "secret", new WebView(activity), "");
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://wifi.isp.example/PortalWIFI/LoginPage.aspx", browser.getDataString());
	}

	@Test
	public void parseDataPostsThroughTheWebView() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WebView webView = new WebView(activity);
		RDApi rdApi = new RDApi();
		rdApi.AuthenticateData(activity, "ION1001", "secret", webView, "", "isp-hotspot", new LinearLayout(activity));
		rdApi.parse_data("{\"link-login\":\"http://localhost:18089/login\",\"chap-id\":\"7\",\"chap-challenge\":\"c1\"}");
		// The form goes by postUrl, which the host does not record; the page loaded after it is.
		assertEquals("https://www.google.com", shadowOf(webView).getLastLoadedUrl());
	}
}
