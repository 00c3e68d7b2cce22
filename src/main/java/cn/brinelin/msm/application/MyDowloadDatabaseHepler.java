/*
 * Creates download.db with a thread_info table of thread id, URL, start and end positions and a
 * finished value. Unlike the other helpers here, it offers no shared instance, so each caller
 * constructs its own.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDowloadDatabaseHepler extends SQLiteOpenHelper {
	public static final String DB_NAME = "download.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "thread_info";
	private static final String CREATE_TABLE = "CREATE TABLE "
			+ TABLE_NAME
			+ " ( _id INTEGER PRIMARY KEY,"
			+ "thread_id INTEGER," + "url TEXT," + "startPos INTEGER," + "endPos INTEGER," + "finished INTEGER ) ";

	public MyDowloadDatabaseHepler(Context context) {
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
