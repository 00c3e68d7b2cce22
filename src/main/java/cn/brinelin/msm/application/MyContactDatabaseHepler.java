/*
 * Creates the contact.db SQLite database with one contact_info table holding a person's ids,
 * department, email, name and four phone fields; getInstance hands out one shared helper per
 * process.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyContactDatabaseHepler extends SQLiteOpenHelper {
	public static final String DB_NAME = "contact.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "contact_info";
	private static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ( _id INTEGER PRIMARY KEY,"
			+ "personId INTEGER," + "departmentId INTEGER," + "emailString TEXT," + "departmentName TEXT," + "name TEXT," + "phone TEXT," + "phone1 TEXT," + "officePhone TEXT," + "officePhone1 TEXT ) ";

	private static MyContactDatabaseHepler mInstance;

	/**
	 * Synchronized, so concurrent first calls build only one helper; later calls return that same
	 * instance and ignore the context passed in.
	 */
	public static synchronized MyContactDatabaseHepler getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new MyContactDatabaseHepler(context);
		}
		return mInstance;
	}

	public MyContactDatabaseHepler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
