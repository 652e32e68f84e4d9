/*
 * Robolectric test that LibActivity's content is the activity_main layout, resolved in the app's
 * package, and that the layout is a single empty LinearLayout.
 */
package com.jaltedor.floatinglabel;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibActivityTest {

	@Test
	public void showsTheLibraryLayout() {
		LibActivity activity = Robolectric.buildActivity(LibActivity.class).setup().get();
		// Fails if the id resolves to a layout in any package other than the app's.
		assertEquals("com.fenvedex.internet:layout/activity_main", activity.getResources().getResourceName(R.layout.activity_main));
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertEquals(LinearLayout.class, content.getChildAt(0).getClass());
		assertEquals(0, ((ViewGroup) content.getChildAt(0)).getChildCount());
	}
}
