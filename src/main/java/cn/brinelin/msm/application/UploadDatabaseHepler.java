package cn.brinelin.msm.application;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UploadDatabaseHepler extends SQLiteOpenHelper {

    public static final String DB_NAME = "upload.db";
    public static final String TABLE_NAME = "thread_info";
    public static final int DB_VERSION = 1;

    private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + "_id INTEGER PRIMARY KEY,"
            + "thread_id INTEGER," + "url TEXT," + "startPos LONG," + "endPos LONG," + "finished LONG,"
            + "path TEXT," + "status INTEGER," + "date TEXT " + " ) ";

    private static UploadDatabaseHepler instance;

    public UploadDatabaseHepler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {

    }

    public static UploadDatabaseHepler getHelper(Context context) {
        if(instance == null){
            instance = new UploadDatabaseHepler(context);
        }
        return instance;
    }
}
