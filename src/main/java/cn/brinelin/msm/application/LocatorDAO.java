/*
 * Writes, deletes and reads rows of the locator_info table in the database opened through
 * MyDatabaseHepler's shared helper, keyed by the integer day_id. insert copies every field of a
 * LoctorInfo into one new row, delete removes all rows whose day_id matches, and getLocatorInfo
 * rebuilds a LoctorInfo from the matching rows. The column names used here must match the CREATE
 * TABLE text in MyDatabaseHepler.
 */
package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class LocatorDAO {

	private MyDatabaseHepler dbHeple;

	public LocatorDAO(Context context) {
		dbHeple = MyDatabaseHepler.getHelper(context);
	}

	/**
	 * Runs the single insert inside a transaction, so the row is committed only once
	 * setTransactionSuccessful is reached; an exception before that point rolls it back in
	 * endTransaction.
	 */
	public void insert(LoctorInfo info) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		db.beginTransaction();
		try {
			synchronized ("insertLoctaor") {
				ContentValues values = new ContentValues();
				values.put("day_id", info.getDay_id());
				values.put("locate", info.getLocate());
				values.put("startTime", info.getStartTime());
				values.put("endTime", info.getEndTime());
				values.put("location_interva", info.getLocation_interva());
				values.put("provider", info.getProvider());
				values.put("uservalue", info.getUservalue());
				db.insert("locator_info", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void delete(int hour) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized ("deleteLoctaor") {
			db.delete("locator_info", "day_id=?",
					new String[] { String.valueOf(hour) });
		}
	}

	/**
	 * Returns a new LoctorInfo even when no row has day_id equal to hour, with its fields left at
	 * 0 and null; if several rows match, each is copied in turn, so the last one read wins.
	 */
	public LoctorInfo getLocatorInfo(int hour) {
		SQLiteDatabase db = dbHeple.getReadableDatabase();
		LoctorInfo info = null;
		synchronized ("getLoctaor") {
			Cursor cursor = db.query(
					MyDatabaseHepler.TABLE_NAME,
					null,
					"day_id=?",
					new String[] { String.valueOf(hour) },
					null,
					null,
					null);
			info = new LoctorInfo();
			while (cursor.moveToNext()) {
			
				info.setDay_id(cursor.getInt(cursor.getColumnIndex("day_id")));
				info.setLocate(cursor.getLong(cursor.getColumnIndex("locate")));
				info.setStartTime(cursor.getString(cursor
						.getColumnIndex("startTime")));
				info.setEndTime(cursor.getString(cursor
						.getColumnIndex("endTime")));
				info.setLocation_interva(cursor.getInt(cursor
						.getColumnIndex("location_interva")));
				info.setProvider(cursor.getString(cursor
						.getColumnIndex("provider")));
				info.setUservalue(cursor.getString(cursor
						.getColumnIndex("uservalue")));
			}
			cursor.close();
		}
		return info;
	}
}
