/*
 * Creates the cookie.db SQLite database with a cookies table of name, value, domain, path, expires
 * and secure columns, plus an index on path; getHelper creates one static helper on first use and
 * then reuses it.
 */
package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyCookieDatabaseHepler extends SQLiteOpenHelper {
	public static final String DB_NAME = "cookie.db";
	public static final int DB_VERSION = 1;
	public static final String TABLE_NAME = "cookies";
	/**
	 * IF NOT EXISTS makes both this statement and the index statement no-ops when the table or
	 * index is already present.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME
			+ " "
			+ " (_id INTEGER PRIMARY KEY, " + "name TEXT, "
			+ "value TEXT, " + "domain TEXT, "
			+ "path TEXT, " + "expires "
					+ " TEXT , " + "secure "
					+ "INTEGER);";

	private static MyCookieDatabaseHepler instance;

	public MyCookieDatabaseHepler(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL("CREATE INDEX IF NOT EXISTS cookiesIndex ON cookies ("
		        + COOKIES_PATH_COL + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	public static MyCookieDatabaseHepler getHelper(Context context) {
		if (instance == null) {
			instance = new MyCookieDatabaseHepler(context);
		}
		return instance;
	}
	
    private static final String COOKIES_DOMAIN_COL = "domain";
    private static final String COOKIES_EXPIRES_COL = "expires";
    private static final String COOKIES_NAME_COL = "name";
    /**
     * Used by onCreate for the index column; these are compile-time constants, so declaring them
     * below onCreate does not matter.
     */
    private static final String COOKIES_PATH_COL = "path";
    private static final String COOKIES_SECURE_COL = "secure";
    private static final String COOKIES_VALUE_COL = "value";
}
