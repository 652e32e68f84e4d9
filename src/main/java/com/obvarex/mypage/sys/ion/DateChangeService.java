/*
 * Records the current date in the database each time the service is started, logs the result, then
 * stops itself.
 */
package com.obvarex.mypage.sys.ion;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obvarex.mypage.database.DatabaseAdapter;
import com.obvarex.mypage.utils.Utils;

import java.util.Calendar;

public class DateChangeService extends Service {

	public DateChangeService() {
		super();
	}

	/**
	 * Binding is not offered; returning null means only startService-style use works.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Inserts today's date (d/M/yyyy) into the table, then stops itself.
	 */
	@SuppressLint("SimpleDateFormat")
	public int onStartCommand(Intent intent, int flags, int startId) {
		DatabaseAdapter dbAdapter = new DatabaseAdapter(getApplicationContext());
		dbAdapter.open();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, hence the +1; day 5 with MONTH 2 gives "5/3/" then the
		// year, with no zero padding.
		String date = now.get(Calendar.DAY_OF_MONTH) + "/"
				+ (now.get(Calendar.MONTH) + 1) + "/"
				+ now.get(Calendar.YEAR);
		long id = dbAdapter.insertDateMessgae(date, "true");
		// The code treats -1 as a failed insert; either way it only logs, with no retry.
		if (id != -1) {
			Utils.log("date", "insert success" + date);
		} else {
			Utils.log("date", "insert failure" + date);
		}
		dbAdapter.close();
		stopSelf();
		return START_STICKY;
	}
}
