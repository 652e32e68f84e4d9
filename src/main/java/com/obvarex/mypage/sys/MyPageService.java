package com.obvarex.mypage.sys;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AlarmBroadcastReceiver; nothing in this code gives it more work.
 */
public class MyPageService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
