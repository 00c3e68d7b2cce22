/*
 * Creates locator.db with the locator_info table, whose columns LocatorDAO reads and writes by
 * name; getHelper builds one static helper on first use and returns it on later calls.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHepler extends SQLiteOpenHelper {
	public static final String DB_NAME = "locator.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "locator_info";
	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( _id INTEGER PRIMARY KEY," + "day_id INTEGER," + "locate LONG," + "startTime TEXT," + "endTime TEXT," + "location_interva INTEGER," + "provider TEXT," + "uservalue TEXT ) ";

	private static MyDatabaseHepler instance;

	public MyDatabaseHepler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * The first call's context builds the helper; later calls return it and ignore their context
	 * argument.
	 */
	public static MyDatabaseHepler getHelper(Context context) {
		if (instance == null) {
			instance = new MyDatabaseHepler(context);
		}
		return instance;
	}
}
