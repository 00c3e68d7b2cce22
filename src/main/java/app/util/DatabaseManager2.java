/*
 * Shares one SQLiteDatabase among callers by counting opens and closes. initialize must run before
 * getInstance, and each openDatabase call should be paired with one closeDatabase call.
 */
package app.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager2 {

    private static DatabaseManager2 instance;
    private static SQLiteOpenHelper dbHelper;

    private AtomicInteger openCount = new AtomicInteger();

    private SQLiteDatabase db;

    /**
     * Passing a different non-null helper replaces the instance, and the new instance starts with
     * a fresh open count.
     */
    public static synchronized void initialize(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DatabaseManager2();
            dbHelper = helper;
        } else if (dbHelper != null && helper != null && dbHelper != helper) {
            instance = new DatabaseManager2();
            dbHelper = helper;
        }
    }

    public static synchronized DatabaseManager2 getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DatabaseManager2.class.getSimpleName()
                    + " is not initialized, call initializeInstance(..) method first.");
        }

        return instance;
    }

    /**
     * For example, open, open, close, close moves the count through 1, 2, 1, 0. Only the first
     * open fetches the database and only the last close closes it.
     */
    public synchronized SQLiteDatabase openDatabase() {
        if (openCount.incrementAndGet() == 1) {
            db = dbHelper.getWritableDatabase();
        }

        return db;
    }

    public synchronized void closeDatabase() {
        if (openCount.decrementAndGet() == 0) {
            db.close();
        }
    }
}
