/*
 * Robolectric test that an OK button wired to EmptyListener closes its dialog and does not finish
 * the host activity.
 */
package com.bralatix.ashok.util;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EmptyListenerTest {

	@Test
	public void aButtonWithItOnlyClosesTheDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("Saved").setPositiveButton("OK", new EmptyListener()).show();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued dismissal on the main looper before isShowing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// This is what sets it apart from showExitAlert's listener, which finishes the activity.
		assertFalse(activity.isFinishing());
	}
}
