/*
 * Reacts to every broadcast it receives, whatever its action or extras, by starting MyPageService
 * from the receiving context.
 */
package com.obvarex.mypage.sys.ion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent notiIntent) {
		Intent myIntent = new Intent(context, MyPageService.class);
		context.startService(myIntent);
	}

}
