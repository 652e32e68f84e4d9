/*
 * Checks that Util.dpToPx scales by screen density: the hdpi qualifier gives a density of 1.5, so
 * 10 dp becomes 15 px.
 */
package com.obvarex.widgets;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPxScalesByTheScreenDensity() {
		assertEquals(15, Util.dpToPx(RuntimeEnvironment.getApplication().getResources(), 10));
	}
}
