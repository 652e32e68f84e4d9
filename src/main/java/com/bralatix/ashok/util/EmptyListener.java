/*
 * Defines a dialog click listener whose onClick ignores both arguments and does nothing.
 */
package com.bralatix.ashok.util;

import android.content.DialogInterface;

public class EmptyListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Empty
	}
	
}
