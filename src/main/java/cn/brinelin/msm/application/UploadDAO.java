package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.util.DatabaseManager2;

public class UploadDAO {

    private UploadDatabaseHepler dbHeple;
    private SQLiteDatabase db;

    public UploadDAO(Context context) {
        super();
        dbHeple = UploadDatabaseHepler.getHelper(context);
        DatabaseManager2.initialize(dbHeple);
    }

    public void insert(UploadInfo uploadInfo) {
        db = DatabaseManager2.getInstance().openDatabase();
        db.beginTransaction();
        try {
            System.out.println(uploadInfo);
            System.out.println("thread_id" + uploadInfo.getThread_id());
            ContentValues values = new ContentValues();
            values.put("thread_id", uploadInfo.getThread_id());
            values.put("url", uploadInfo.getUrl());
            values.put("startPos", uploadInfo.getStartPos());
            values.put("endPos", uploadInfo.getEndPos());
            values.put("finished", uploadInfo.getFinished());
            values.put("status", uploadInfo.getStatus());
            values.put("path", uploadInfo.getPath());
            values.put("date", uploadInfo.getFormatDate());

            db.insert("thread_info", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            DatabaseManager2.getInstance().closeDatabase();
        }
    }

    public void update(int finish, String url, int threadId) {
        db = DatabaseManager2.getInstance().openDatabase();
        db.beginTransaction();
        try {
            db.execSQL("UPDATE thread_info SET finished = finished+? WHERE url=? AND thread_id=?",
                    new Object[] { finish, url, threadId });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored; the transaction is rolled back
        } finally {
            db.endTransaction();
            DatabaseManager2.getInstance().closeDatabase();
        }

    }

    public void update(long finished, String url) {
        db = DatabaseManager2.getInstance().openDatabase();
        db.beginTransaction();
        try {
            db.execSQL("UPDATE thread_info SET finished = ? WHERE url=?", new Object[] { finished, url });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored; the transaction is rolled back
        } finally {
            db.endTransaction();
            DatabaseManager2.getInstance().closeDatabase();
        }

    }

    public void delete(String path) {
        db = DatabaseManager2.getInstance().openDatabase();
        Log.i("ThreadDao", path);
        db.beginTransaction();
        try {
            db.delete("thread_info", "path=?", new String[] { path });
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // ignored; the transaction is rolled back
        } finally {
            db.endTransaction();
            DatabaseManager2.getInstance().closeDatabase();
        }

    }

    public List<UploadInfo> getUploadInfos(String path) {
        db = DatabaseManager2.getInstance().openDatabase();
        List<UploadInfo> list = new ArrayList<UploadInfo>();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.query("thread_info", null, "path=?", new String[] { path }, null, null, null);
            while (cursor.moveToNext()) {
                UploadInfo upload_info = new UploadInfo();
                upload_info.setThread_id((cursor.getInt(cursor.getColumnIndex("thread_id"))));
                upload_info.setUrl((cursor.getString(cursor.getColumnIndex("url"))));
                upload_info.setStartPos((cursor.getLong(cursor.getColumnIndex("startPos"))));
                upload_info.setEndPos((cursor.getLong(cursor.getColumnIndex("endPos"))));
                upload_info.setFinished((cursor.getLong(cursor.getColumnIndex("finished"))));
                upload_info.setStatus((cursor.getInt(cursor.getColumnIndex("status"))));
                upload_info.setPath((cursor.getString(cursor.getColumnIndex("path"))));
                upload_info.setFormatDate((cursor.getString(cursor.getColumnIndex("date"))));
                list.add(upload_info);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // return whatever was read so far
        } finally {
            if (cursor != null)
                cursor.close();
            db.endTransaction();
            DatabaseManager2.getInstance().closeDatabase();
        }

        return list;
    }

    public List<UploadInfo> getUploadInfos() {
        db = DatabaseManager2.getInstance().openDatabase();
        List<UploadInfo> list = new ArrayList<UploadInfo>();
        Cursor cursor = null;
        db.beginTransaction();
        try {
            cursor = db.query("thread_info", null, "_id>0", null, null, null, null);
            while (cursor.moveToNext()) {
                UploadInfo upload_info = new UploadInfo();
                upload_info.setThread_id((cursor.getInt(cursor.getColumnIndex("thread_id"))));
                upload_info.setUrl((cursor.getString(cursor.getColumnIndex("url"))));
                upload_info.setStartPos((cursor.getLong(cursor.getColumnIndex("startPos"))));
                upload_info.setEndPos((cursor.getLong(cursor.getColumnIndex("endPos"))));
                upload_info.setFinished((cursor.getLong(cursor.getColumnIndex("finished"))));
                upload_info.setStatus((cursor.getInt(cursor.getColumnIndex("status"))));
                upload_info.setPath((cursor.getString(cursor.getColumnIndex("path"))));
                upload_info.setFormatDate((cursor.getString(cursor.getColumnIndex("date"))));
                list.add(upload_info);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // return whatever was read so far
        } finally {
            db.endTransaction();
            if (cursor != null)
                cursor.close();
            DatabaseManager2.getInstance().closeDatabase();
        }

        return list;
    }

}
