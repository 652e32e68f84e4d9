/*
 * Wraps an SQLiteOpenHelper around one table of dates and messages. Callers create the adapter,
 * call open to get the writable database, insert rows, then close; calling insertDateMessgae
 * before open throws NullPointerException on the unset db.
 */
package com.obvarex.mypage.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database: one table of dates, each with a message.
 */
public class DatabaseAdapter {

	static final String DATABASE_NAME = "mypage.db";
	/**
	 * Raising this makes onUpgrade drop and recreate the table, which loses every stored row.
	 */
	static final int DATABASE_VERSION = 1;
	static final String TABLE_DATE = "date_message";
	static final String KEY_DATE = "date";
	static final String KEY_MESSAGE = "message";

	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	public DatabaseAdapter(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public DatabaseAdapter open() {
		// On first use this creates the database file, and the helper's onCreate creates the
		// table.
		db = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		// After this, open must be called again before the next insert.
		dbHelper.close();
	}

	/** Returns the new row's id, or -1 when the insert fails. */
	public long insertDateMessgae(String date, String message) {
		ContentValues values = new ContentValues();
		values.put(KEY_DATE, date);
		values.put(KEY_MESSAGE, message);
		return db.insert(TABLE_DATE, null, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// AUTOINCREMENT keeps ids of deleted rows from being reused; date is plain TEXT, so no
			// format is enforced.
			db.execSQL("CREATE TABLE " + TABLE_DATE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ KEY_DATE + " TEXT, " + KEY_MESSAGE + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DATE);
			onCreate(db);
		}
	}
}
