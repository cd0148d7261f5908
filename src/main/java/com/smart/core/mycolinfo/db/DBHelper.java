/*
 * Singleton SQLiteOpenHelper on the application context that owns two tables: readnews, a set of
 * news ids, and channel, whose rows ChannelManage reads and writes. addNews checks for the id
 * before inserting, so each id is stored once. Both news methods lock on the same instance, so a
 * check and its insert are not interleaved with another call. A version change drops both tables
 * and recreates them empty.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.chunjingxiaojin.app.MyApplication;

/**
 * 本地数据库：已读新闻标记、频道排序
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "chunjingxiaojin.db";
    /**
     * Raising this runs onUpgrade, which discards every stored row.
     */
    private static final int DB_VERSION = 1;

    public static final String TABLE_READ_NEWS = "readnews";
    public static final String TABLE_CHANNEL = "channel";

    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String ORDERID = "orderId";
    public static final String SELECTED = "selected";

    private static DBHelper mInstance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized DBHelper getInstance() {
        if (mInstance == null) {
            // MyApplication must be created before the first call, since its instance is the
            // context.
            mInstance = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_READ_NEWS + " (" + ID + " INTEGER PRIMARY KEY)");
        // _id is the row key, so the channel id column itself may repeat across rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + ID + " INTEGER, " + NAME + " TEXT, " + ORDERID + " INTEGER, " + SELECTED + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_READ_NEWS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
        onCreate(db);
    }

    /**
     * 标记新闻已读；新加入时返回 true，已存在或失败返回 false
     */
    public synchronized boolean addNews(int id) {
        // The id is also the primary key; checking first returns false before any insert is tried.
        if (isExistNews(id)) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(ID, id);
        return getWritableDatabase().insert(TABLE_READ_NEWS, null, values) != -1;
    }

    public synchronized boolean isExistNews(int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_READ_NEWS, new String[]{ID}, ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            // moveToFirst is true exactly when at least one row matches.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }
}
