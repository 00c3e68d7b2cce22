package cn.brinelin.msm.application;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ThreadDAO {

    private MyDowloadDatabaseHepler dbHeple;

    public ThreadDAO(Context context) {
        super();
        dbHeple = new MyDowloadDatabaseHepler(context);
    }

    public void insert(ThreadInfo threadInfo) {
        SQLiteDatabase db = dbHeple.getWritableDatabase();
        db.beginTransaction();
        try {
            System.out.println(threadInfo);
            System.out.println("thread_id" + threadInfo.getThread_id());
            ContentValues values = new ContentValues();
            values.put("thread_id", threadInfo.getThread_id());
            values.put("url", threadInfo.getUrl());
            values.put("startPos", threadInfo.getStartPos());
            values.put("endPos", threadInfo.getEndPos());
            values.put("finished", threadInfo.getFinished());
            db.insert("thread_info", null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public void update(int finish, String url, int threadId) {
        SQLiteDatabase db = dbHeple.getWritableDatabase();
        db.execSQL("UPDATE thread_info SET finished = finished+? WHERE url=? AND thread_id=?",
                new Object[] { finish, url, threadId });
        db.close();
    }

    public void delete(String url) {
        SQLiteDatabase db = dbHeple.getWritableDatabase();
        Log.i("ThreadDao", url);
        db.delete("thread_info", "url=?", new String[] { url });
        db.close();
    }

    public List<ThreadInfo> getThreadInfos(String url) {
        SQLiteDatabase db = dbHeple.getReadableDatabase();
        List<ThreadInfo> list = new ArrayList<ThreadInfo>();
        Cursor cursor = db.query("thread_info", null, "url=?", new String[] { url }, null, null, null);
        while (cursor.moveToNext()) {
            ThreadInfo thread_info = new ThreadInfo();
            thread_info.setThread_id((cursor.getInt(cursor.getColumnIndex("thread_id"))));
            thread_info.setUrl((cursor.getString(cursor.getColumnIndex("url"))));
            thread_info.setStartPos((cursor.getInt(cursor.getColumnIndex("startPos"))));
            thread_info.setEndPos((cursor.getInt(cursor.getColumnIndex("endPos"))));
            thread_info.setFinished((cursor.getInt(cursor.getColumnIndex("finished"))));
            list.add(thread_info);
        }
        cursor.close();
        db.close();
        return list;
    }
}
