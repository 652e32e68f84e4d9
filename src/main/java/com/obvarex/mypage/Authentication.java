package com.obvarex.mypage;

import android.app.Activity;

public class Authentication extends Activity {

	/** The last answer of InsertPhoneDetailsCaller meant for this screen. */
	public static String rslt;
}
