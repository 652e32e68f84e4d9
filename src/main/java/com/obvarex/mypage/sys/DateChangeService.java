package com.obvarex.mypage.sys;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obvarex.mypage.database.DatabaseAdapter;
import com.obvarex.mypage.utils.Utils;

import java.util.Calendar;

public class DateChangeService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind, so the service works only by being started.
		return null;
	}
	@SuppressLint("SimpleDateFormat")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DatabaseAdapter dbAdapter = new DatabaseAdapter(getApplicationContext());
		dbAdapter.open();
		Calendar time=Calendar.getInstance();
		// Builds day/month/year with no zero padding; Calendar.MONTH counts from zero, so one is
		// added: day 5 with MONTH 2 gives "5/3/" plus the year.
		String currentDate=time.get(Calendar.DAY_OF_MONTH)+"/"+(time.get(Calendar.MONTH)+1)+"/"+time.get(Calendar.YEAR);
		if(dbAdapter.insertDateMessgae(currentDate, "true")!=-1){//-1 means failure
			Utils.log("date", "insert success"+currentDate);
		}else{
			Utils.log("date", "insert failure"+currentDate);
		}
		// Closing here releases the database handle before the service stops itself.
		dbAdapter.close();
		stopSelf();
		return START_STICKY;
	}


}
