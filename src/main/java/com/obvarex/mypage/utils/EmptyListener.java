/*
 * Dialog click listener whose handler does nothing for any button pressed.
 */
package com.obvarex.mypage.utils;

import android.content.DialogInterface;

public class EmptyListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
