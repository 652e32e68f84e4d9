package com.obvarex.mypage;

import android.app.Activity;

public class SMSAuthenticationActivity extends Activity {

	/** Set to the failure text when InsertPhoneDetailsCaller cannot reach the service. */
	public static String rslt;
}
