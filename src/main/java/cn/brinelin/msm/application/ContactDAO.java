/*
 * Stores and looks up contact rows in the contact_info table. Every method is synchronized on the
 * DAO and opens the database itself; the read, delete and update methods close it before
 * returning. Lookup by number tries the phone, phone1, officePhone and officePhone1 columns in
 * that order and stops at the first column with a match. Lookup by id uses personId.
 */
package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class ContactDAO {
	private MyContactDatabaseHepler dbHeple;

	public ContactDAO(Context context) {
		dbHeple = MyContactDatabaseHepler.getInstance(context);
	}

	/**
	 * 添加
	 */
	public synchronized void insert(ContactInfo contactInfo) {
		// 得到一个可写的数据库
		SQLiteDatabase db = null;
		db = dbHeple.getWritableDatabase();
		// 开启事务
		db.beginTransaction();
		// The transaction is marked successful only after the insert, so the endTransaction in
		// finally commits it. If put or insert throws, it ends unmarked and rolls back.
		try {
				ContentValues values = new ContentValues();
				// The contact's id is stored as personId, the column that update and
				// getContactInfoById match on.
				values.put("personId", contactInfo.getId());
				values.put("departmentId", contactInfo.getDepartmentId());
				values.put("emailString", contactInfo.getEmailString());
				values.put("departmentName", contactInfo.getDepartmentName());
				values.put("name", contactInfo.getName());
				values.put("phone", contactInfo.getPhone());
				values.put("phone1", contactInfo.getPhone1());
				values.put("officePhone", contactInfo.getOfficePhone());
				values.put("officePhone1", contactInfo.getOfficePhone1());

				db.insert("contact_info", null, values);
			// 设置事务标志为成功，当结束事务时就会提交事务
			db.setTransactionSuccessful();

		} finally {
			// 结束事务
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 根据电话号码删除
	 * 
	 * @param Phone
	 */
	public synchronized void delete(String Phone) {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		Log.i("ThreadDao", Phone);
		// Only rows whose phone column equals the argument are removed; matches in the other three
		// number columns stay.
		db.delete("contact_info", "phone=?", new String[] { Phone });
		db.close();
	}

	/**
	 * 删除全部
	 */
	public synchronized void delete() {
		SQLiteDatabase db = dbHeple.getWritableDatabase();
		// The _id>=0 condition matches every row with a non-negative key.
		String sql = "delete from contact_info where _id>=0";
		db.execSQL(sql);
		db.close();
	}
	
	public synchronized ContactInfo getContactInfo(String number){
		SQLiteDatabase db = dbHeple.getReadableDatabase();
		Cursor cursor = null;
		ContactInfo info = new ContactInfo();
		try {
			 // A failing query is swallowed and leaves cursor null with info a fresh object. The
			 // null check at the end then turns the result into null.
			 cursor =  db.query("contact_info",null, "phone=?", new String[] {number },null,null,null);
		} catch (Exception e) {
		}
		if(cursor!=null){
			info = dealResult(cursor,info);
		}
		// Each fallback closes the previous cursor, queries the next column and checks again. For
		// example, a number stored only in officePhone misses phone and phone1 and is found by the
		// third query.
		if(info==null){
			cursor.close();
			 cursor =  db.query("contact_info",null, "phone1=?", new String[] {number},null,null,null );
			info = dealResult(cursor,new ContactInfo());
			if(info==null){
				cursor.close();
				cursor = db.query("contact_info",null, "officePhone=?", new String[] {number },null,null,null);
				info = dealResult(cursor,new ContactInfo());
				if(info==null){
					cursor.close();
					cursor = db.query("contact_info",null, "officePhone1=?", new String[] {number },null,null,null);
					info = dealResult(cursor,new ContactInfo());
				}
			}
		}
		if(cursor!=null){
			cursor.close();
		}else{
			info = null;
		}
		db.close();
		return info;
	}
	
	/**
	 * Copies every matching row into info, so with several rows the last one wins. After the loop,
	 * moveToFirst reports whether the cursor had any row; with none, null is returned. The caller
	 * still closes the cursor.
	 */
	public synchronized ContactInfo dealResult(Cursor cursor,ContactInfo info){
			while (cursor.moveToNext()) {
				info.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
				info.setName(cursor.getString(cursor.getColumnIndex("name")));
				info.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
				info.setPhone1(cursor.getString(cursor.getColumnIndex("phone1")));
				info.setOfficePhone(cursor.getString(cursor.getColumnIndex("officePhone")));
				info.setOfficePhone1(cursor.getString(cursor.getColumnIndex("officePhone1")));

			}
			Log.i("TTTTTTTTTTTTTTTTT", info.toString());
			if(!cursor.moveToFirst()){
				info = null;
			}
		return info;
	}
	
	public synchronized ContactInfo getContactInfoById(int id){
		SQLiteDatabase db = dbHeple.getReadableDatabase();
		ContactInfo info = new ContactInfo();
		Cursor cursor = db.query("contact_info", null, "personId=?", new String[] { String.valueOf(id) }, null, null, null);
		while (cursor.moveToNext()) {
			info.setDepartmentName(cursor.getString(cursor.getColumnIndex("departmentName")));
			info.setName(cursor.getString(cursor.getColumnIndex("name")));
			info.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
			info.setPhone1(cursor.getString(cursor.getColumnIndex("phone1")));
			info.setOfficePhone(cursor.getString(cursor.getColumnIndex("officePhone")));
			info.setOfficePhone1(cursor.getString(cursor.getColumnIndex("officePhone1")));

		}
		// Same pattern as dealResult: with no matching row the empty object is dropped and null is
		// returned. Id, departmentId and emailString are not read back.
		boolean moveToFirst = cursor.moveToFirst();
		cursor.close();
		db.close();
		return moveToFirst?info:null;
	}

	/**
	 * 更新
	 */
	public synchronized void update(ContactInfo contactInfo) {
			// Overwrites all nine columns on rows whose personId equals the contact's id; no row
			// is inserted when none matches.
			SQLiteDatabase db = dbHeple.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("personId", contactInfo.getId());
			values.put("departmentId", contactInfo.getDepartmentId());
			values.put("emailString", contactInfo.getEmailString());
			values.put("departmentName", contactInfo.getDepartmentName());
			values.put("name", contactInfo.getName());
			values.put("phone", contactInfo.getPhone());
			values.put("phone1", contactInfo.getPhone1());
			values.put("officePhone", contactInfo.getOfficePhone());
			values.put("officePhone1", contactInfo.getOfficePhone1());

			db.update("contact_info", values, "personId=?",
					new String[] { String.valueOf(contactInfo.getId()) });
			db.close();
	
	}
}
