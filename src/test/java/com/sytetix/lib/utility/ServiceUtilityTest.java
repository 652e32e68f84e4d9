/*
 * Pins down ServiceUtility's behaviour through its results: splitting strings into maps and lists,
 * building a POST pair, loading a properties resource, drawing a random number in a range, and
 * logging long text in pieces. Each test checks return values or Robolectric's captured log, never
 * internal state.
 */
package com.sytetix.lib.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ServiceUtilityTest {

	@Test
	public void tokenizeToHashMapReadsPairsAndKeysWithoutValues() throws Exception {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("a", "1");
		expected.put("b", "2");
		expected.put("c", null);
		// A key with nothing after its "=" maps to null, not to an empty string, so "c=" gives c
		// -> null.
		assertEquals(expected, ServiceUtility.tokenizeToHashMap("a=1&b=2&c=", "&", "="));
		// Empty input yields null rather than an empty map.
		assertNull(ServiceUtility.tokenizeToHashMap("", "&", "="));
	}

	@Test
	public void tokenizeToArrayListSplitsAtTheFirstDelimiter() throws Exception {
		// Only the first "=" splits the text, so "a=b=c" becomes "a" and "b=c", and "a=" gives "a"
		// and null.
		assertEquals(Arrays.asList("a", "b=c"), ServiceUtility.tokenizeToArrayList("a=b=c", "="));
		ArrayList<String> trailing = ServiceUtility.tokenizeToArrayList("a=", "=");
		assertEquals(Arrays.asList("a", null), trailing);
	}

	@Test
	public void addToPostParamsEndsWithAnAmpersand() {
		assertEquals("k=v&", ServiceUtility.addToPostParams("k", "v"));
	}

	@Test
	public void readPropertiesLoadsAResourceAndThrowsForAMissingOne() throws Exception {
		Map<String, String> expected = new HashMap<String, String>();
		expected.put("first", "1");
		expected.put("second", "two");
		// The expected map is the resource's entire content: first=1 and second=two.
		assertEquals(expected, new ServiceUtility().readProperties("/service-utility.properties"));
		try {
			new ServiceUtility().readProperties("/missing.properties");
			fail();
		} catch (NullPointerException expectedFailure) {
		}
	}

	@Test
	public void randIntStaysWithinItsBounds() {
		// 1000 draws make an out-of-range value unlikely to go unnoticed; both bounds, 3 and 5,
		// count as inside.
		for (int i = 0; i < 1000; i++) {
			int n = ServiceUtility.randInt(3, 5);
			assertTrue(n >= 3 && n <= 5);
		}
	}

	@Test
	public void logSplitsLongTextAt4000Characters() {
		char[] text = new char[9000];
		Arrays.fill(text, 'x');
		ServiceUtility.log("long", new String(text));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("long");
		// 9000 characters in 4000-character pieces give 4000, 4000 and a final 1000, all logged
		// under the same tag.
		assertEquals(3, logs.size());
		assertEquals(4000, logs.get(0).msg.length());
		assertEquals(4000, logs.get(1).msg.length());
		assertEquals(1000, logs.get(2).msg.length());
	}
}
