/*
 * Persists Apache HttpClient cookies in an SQLite "cookies" table, through a shared database
 * helper, and rebuilds them into BasicCookieStore instances. Writes store domain, path, name,
 * value and an expiry formatted as "yyyy-MM-dd HH:mm:ss" text. Readers parse that text back and
 * leave the expiry null when it is empty or unparsable. Update, delete and the single-cookie
 * lookup all match rows by name alone, so name works as the key. The three store readers lock on
 * the same literal "getCookieStore" and so exclude one another, while the other methods use their
 * own literals or the instance.
 */
package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import util.StringUtils;

import java.util.Date;

import app.util.DateFormatter;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class CookieDAO {

	private static final String COOKIES_DOMAIN_COL = "domain";

	// 数据库表的列
	private static final String COOKIES_NAME_COL = "name";
	private static final String COOKIES_VALUE_COL = "value";
	private static final String COOKIES_EXPIRES_COL = "expires";
	private static final String COOKIES_PATH_COL = "path";
	private static final String COOKIES_SECURE_COL = "secure";
	/**
	 * Obtained once from MyCookieDatabaseHepler.getHelper; every method asks it for a database on
	 * each call instead of holding one.
	 */
	private MyCookieDatabaseHepler dbHeple;

	public CookieDAO(Context context) {
		dbHeple = MyCookieDatabaseHepler.getHelper(context);

	}

	/* 插入 */
	public  void insert(Cookie  cookie ) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		// The insert runs in a transaction: setTransactionSuccessful is reached only if nothing
		// throws, and endTransaction in the finally block then commits, or otherwise rolls back.
		db.beginTransaction();
		try {
			synchronized("asd"){
				ContentValues values = new ContentValues();
				values.put(COOKIES_DOMAIN_COL, cookie.getDomain());
				values.put(COOKIES_PATH_COL, cookie.getPath());
				values.put(COOKIES_NAME_COL, cookie.getName());
				values.put(COOKIES_VALUE_COL, cookie.getValue());
				Date  expires  =   cookie.getExpiryDate();
				String  expiresStr  =null;
				// If formatting throws, the trace is printed and the row is still written, with a
				// null expires value.
				try {
					expiresStr =DateFormatter.format(expires,"yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					e.printStackTrace();
				}
				values.put(COOKIES_EXPIRES_COL,expiresStr);//Timestamp：格式：0000-00-00 00:00:00 
				// Nothing here checks for an existing row with the same name; update is the method
				// that rewrites by name.
				db.insert("cookies",
						null, values);
			}
			db.setTransactionSuccessful();//设置事物成功标志
		} finally {
			db.endTransaction();//结束事物
		}
	}
	

	//删除 
	public void delete(Cookie cookie){
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized("delete"){
			// Deletes every row with this name, whatever its domain or path. String.valueOf turns
			// a null name into the text "null", so such a call matches only rows literally named
			// that.
			db.delete("cookies","name=?", new String[]{String.valueOf(cookie.getName())});
		}
	}
	
	public void  update(Cookie cookie){
		SQLiteDatabase db = dbHeple.getReadableDatabase();
		synchronized("update"){
			ContentValues values = new ContentValues();
			values.put(COOKIES_DOMAIN_COL, cookie.getDomain());
			values.put(COOKIES_PATH_COL, cookie.getPath());
			values.put(COOKIES_NAME_COL, cookie.getName());
			values.put(COOKIES_VALUE_COL, cookie.getValue());
			Date  expires  =   cookie.getExpiryDate();
			String  expiresStr  =null;
			try {
				expiresStr =DateFormatter.format(expires,"yyyy-MM-dd HH:mm:ss");
			} catch (Exception e) {
				e.printStackTrace();
			}
			values.put(COOKIES_EXPIRES_COL,expiresStr);//Timestamp：格式：0000-00-00 00:00:00 
			// Rewrites all columns of every row with this name. When no row matches, nothing
			// changes and no row is inserted.
			db.update("cookies",
					values, "name=?",new String[]{cookie.getName()});
		}
	}
	
	/**
	 * The argument is compared with the domain column, so the store holds every cookie saved for
	 * that domain, across all paths.
	 */
	public CookieStore getPathCookieStore(String path) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized("getCookieStore"){
			CookieStore cs = new BasicCookieStore();
			boolean flg = false;
			String condition = "domain=?";
			// 执行SQL语句，获取结果集
			Cursor cursor = db.query("cookies", null,
					condition, new String[]{path}, null, null, null);
			while (cursor.moveToNext()) {// 循环将每个行记录封装进BasicClientCookie对象
				BasicClientCookie cookie = new BasicClientCookie(
						cursor.getString(cursor.getColumnIndex(COOKIES_NAME_COL)),
						 cursor.getString(cursor.getColumnIndex(COOKIES_VALUE_COL)));
				cookie.setDomain(cursor.getString(cursor.getColumnIndex("domain")));
				cookie.setPath(cursor.getString(cursor.getColumnIndex("path")));

				String time =cursor.getString(cursor.getColumnIndex("expires"));
				Date time1 = null;
				try {
					 if(StringUtils.isNotEmpty(time)){
						time1 = DateFormatter.parse(time, "yyyy-MM-dd HH:mm:ss");
					 }
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				cookie.setExpiryDate(time1);
				cs.addCookie(cookie);
			}
			// After the loop the cursor sits past the last row; moveToFirst is true only if at
			// least one row matched. With zero rows it is false and the method returns null
			// instead of an empty store.
			flg = cursor.moveToFirst();
			 // 游标回到第一个符合条件的行记录，空集时返回false
			cursor.close();  // 封装Cookie后关闭结果集，防止内存泄露
			if (flg) {  // 结果集非空时返回仓库
				return cs;
			}
		}
		return null; // 若无cookie符合条件，返回空结果
		
	}

	/**
	 * Same as getPathCookieStore, but a row must match both domain and path exactly.
	 */
	public CookieStore getCookieStore(String domain,String path) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized("getCookieStore"){
			CookieStore cs = new BasicCookieStore();
			boolean flg = false;
			String condition = "domain=? and path =?";
			// 执行SQL语句，获取结果集
			Cursor cursor = db.query("cookies", null,
					condition, new String[]{domain,path}, null, null, null);
			
			while (cursor.moveToNext()) {// 循环将每个行记录封装进BasicClientCookie对象
				BasicClientCookie cookie = new BasicClientCookie(
						cursor.getString(cursor.getColumnIndex(COOKIES_NAME_COL)),
						 cursor.getString(cursor.getColumnIndex(COOKIES_VALUE_COL)));
				cookie.setDomain(cursor.getString(cursor.getColumnIndex(COOKIES_DOMAIN_COL)));
				cookie.setPath(cursor.getString(cursor.getColumnIndex(COOKIES_PATH_COL)));

				String time =cursor.getString(cursor.getColumnIndex("expires"));
				// Like the other readers, an empty or unparsable expires column leaves the expiry
				// null.
				Date time1 = null;
				try {
					if(StringUtils.isNotEmpty(time)){
						time1 = DateFormatter.parse(time, "yyyy-MM-dd HH:mm:ss");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				cookie.setExpiryDate(time1);
				cs.addCookie(cookie);
			}
			flg = cursor.moveToFirst();  // 游标回到第一个符合条件的行记录，空集时返回false
			 cursor.close();  // 封装Cookie后关闭结果集，防止内存泄露
			// Callers must handle null here: an empty result gives null, not an empty
			// BasicCookieStore.
			return flg ? cs : null;    // 结果集非空时返回仓库
		}
	}



	public CookieStore getCookieStore() {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized("getCookieStore"){
			CookieStore cs = new BasicCookieStore();
			boolean flg = false;
			// Selects every row whose _id is positive, which is how this reader loads all stored
			// cookies.
			String condition = "_id>0";
			Cursor cursor = db.query("cookies", null,
					condition, null, null, null, null);
			while (cursor.moveToNext()) {// 循环将每个行记录封装进BasicClientCookie对象
				BasicClientCookie cookie = new BasicClientCookie(
						cursor.getString(cursor.getColumnIndex(COOKIES_NAME_COL)),
						 cursor.getString(cursor.getColumnIndex(COOKIES_VALUE_COL)));
				cookie.setDomain(cursor.getString(cursor.getColumnIndex(COOKIES_DOMAIN_COL)));
				cookie.setPath(cursor.getString(cursor.getColumnIndex(COOKIES_PATH_COL)));

				String time =cursor.getString(cursor.getColumnIndex("expires"));
				Date time1 = null;
				try {
					if(StringUtils.isNotEmpty(time)){
						time1 = DateFormatter.parse(time, "yyyy-MM-dd HH:mm:ss");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				cookie.setExpiryDate(time1);
				cs.addCookie(cookie);
			}
			flg = cursor.moveToFirst(); // 游标回到第一个符合条件的行记录，空集时返回false
			cursor.close();
			return flg ? cs : null;    // 结果集非空时返回仓库
		}
	}

	//选择  
	public Cookie  getCookieStore(String key) {
		// Returns a single Cookie rather than a store, looked up by name.
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		synchronized("mgetCookieStore"){
			BasicClientCookie clientCookie = null;
			String shareTitle = "name = ?";
			Cursor cursor = db.query("cookies",null, shareTitle, new String[]{key},null, null, null); 

			// If several rows share the name, each pass overwrites clientCookie, so the last row
			// the cursor returns wins.
			while (cursor.moveToNext()) {// 循环将每个行记录封装进BasicClientCookie对象
				clientCookie = new BasicClientCookie(
						cursor.getString(cursor.getColumnIndex(COOKIES_NAME_COL)),
						 cursor.getString(cursor.getColumnIndex(COOKIES_VALUE_COL)));
				
				clientCookie.setDomain(cursor.getString(cursor.getColumnIndex(COOKIES_DOMAIN_COL)));
				clientCookie.setPath(cursor.getString(cursor.getColumnIndex(COOKIES_PATH_COL)));

				String time = cursor.getString(cursor
						.getColumnIndex(COOKIES_EXPIRES_COL));
				Date time1 = null;
				try {
					if (StringUtils.isNotEmpty(time)) {
						time1 = DateFormatter.parse(time,"yyyy-MM-dd HH:mm:ss");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				clientCookie.setExpiryDate(time1);
			}

			boolean flg = cursor.moveToFirst(); // 游标回到第一个符合条件的行记录，空集时返回false
			cursor.close();
			// Zero matching rows give null; otherwise the cookie built from the last row.
			return flg ? clientCookie : null; // 结果集非空时返回cookie
		}
	}
	
	//清除所有cookie
	public synchronized void  clear(){
		// This method locks on the DAO instance rather than on a string literal, so it does not
		// wait for the other methods' locks.
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		db.execSQL("delete from cookies where _id>=0");
	}

	
}
