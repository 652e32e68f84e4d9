package com.obvarex.mypage.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertsBoxFactory {

	/** The message with an OK button that only closes the dialog. */
	public static void showAlert(String message, Context ctx) {
		new AlertDialog.Builder(ctx).setMessage(message)
				.setPositiveButton("OK", new EmptyListener()).show();
	}

	/** The message with an OK button that closes the given screen; it cannot be dismissed otherwise. */
	public static void showExitAlert(String message, final Activity activity) {
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).show();
	}

	public static void showExit(String message, Activity activity) {
		showExitAlert(message, activity);
	}
}
