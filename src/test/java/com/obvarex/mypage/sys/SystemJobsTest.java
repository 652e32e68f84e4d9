/*
 * Checks two copies of the background jobs, one in this package and one in its ion subpackage.
 * storesTodayAndStops starts a date-change service once, checks that it stopped itself, then opens
 * mypage.db read-only and expects the last row of date_message to hold today's date and "true".
 * alarmStarts delivers an empty intent to an alarm receiver and checks which service class it
 * starts.
 */
package com.obvarex.mypage.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest {

	private void storesTodayAndStops(Class<? extends Service> dateChangeService) {
		// startCommand(0, 1) calls onStartCommand with no flags and start id 1.
		Service service = Robolectric.buildService(dateChangeService).create().startCommand(0, 1).get();
		assertTrue(shadowOf(service).isStoppedBySelf());

		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mypage.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		Cursor c = db.rawQuery("SELECT date, message FROM date_message", null);
		// moveToLast reads the newest row, so the second call in the test checks the row written
		// by the second service.
		assertTrue(c.moveToLast());
		// "d/M/yyyy" has no zero padding, so day 5 of month 3 is written "5/3/" followed by the
		// four-digit year.
		assertEquals(new SimpleDateFormat("d/M/yyyy").format(new Date()), c.getString(0));
		assertEquals("true", c.getString(1));
		c.close();
		db.close();
	}

	@Test
	public void dateChangeServiceStoresTodayAndStops() {
		storesTodayAndStops(DateChangeService.class);
		storesTodayAndStops(com.obvarex.mypage.sys.ion.DateChangeService.class);
	}

	private void alarmStarts(BroadcastReceiver receiver, Class<? extends Service> myPageService) {
		Application app = RuntimeEnvironment.getApplication();
		receiver.onReceive(app, new Intent());
		// Robolectric's shadow application records the started intent instead of running the
		// service, so only the target class is checked.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(myPageService.getName(), started.getComponent().getClassName());
	}

	@Test
	public void alarmBroadcastStartsMyPageService() {
		alarmStarts(new AlarmBroadcastReceiver(), MyPageService.class);
		alarmStarts(new com.obvarex.mypage.sys.ion.AlarmBroadcastReceiver(), com.obvarex.mypage.sys.ion.MyPageService.class);
	}
}
