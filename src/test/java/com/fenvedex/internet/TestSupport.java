package com.fenvedex.internet;

import static org.junit.Assert.fail;

import android.content.Context;

import java.net.URL;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
}
