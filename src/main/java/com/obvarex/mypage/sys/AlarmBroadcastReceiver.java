/*
 * Starts MyPageService each time a broadcast reaches this receiver, without reading the
 * broadcast's contents.
 */
package com.obvarex.mypage.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBroadcastReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		
		Intent myIntent = new Intent(context,MyPageService.class);
		context.startService(myIntent);
	}
	
}
