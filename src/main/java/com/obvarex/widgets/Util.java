/*
 * Converts a dp value to pixels using the display metrics of the given resources.
 */
package com.obvarex.widgets;

import android.content.res.Resources;
import android.util.TypedValue;

public class Util {

	public static int dpToPx(final Resources res, final int dp) {
        // The int cast truncates, so 1dp at density 1.5 yields 1, not 2.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                res.getDisplayMetrics()
        );
    }
}
