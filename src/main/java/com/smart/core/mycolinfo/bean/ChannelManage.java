/*
 * Reads and writes rows of the DBHelper channel table, split by the selected column into user
 * channels (1) and other channels (0). Each query returns one group sorted by orderId, ascending.
 * Each save inserts a whole list in one transaction, numbering positions from 0. Saves only
 * insert, so deleteAllChannel has to run before both groups are saved again; otherwise the old
 * rows remain next to the new ones.
 */
package com.smart.core.mycolinfo.bean;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.core.mycolinfo.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道存取：selected = 1 为用户频道，0 为其他频道，按 orderId 排序
 */
public class ChannelManage {

    private static ChannelManage channelManage;
    private final DBHelper dbHelper;

    private ChannelManage(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * The helper passed on the first call is kept for the life of the process, and later arguments
     * are ignored.
     */
    public static synchronized ChannelManage getManage(DBHelper dbHelper) {
        if (channelManage == null) {
            channelManage = new ChannelManage(dbHelper);
        }
        return channelManage;
    }

    public List<ChannelItem> getUserChannel() {
        return query(1);
    }

    public List<ChannelItem> getOtherChannel() {
        return query(0);
    }

    private List<ChannelItem> query(int selected) {
        ArrayList<ChannelItem> list = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(DBHelper.TABLE_CHANNEL,
                new String[]{DBHelper.ID, DBHelper.NAME, DBHelper.ORDERID, DBHelper.SELECTED},
                DBHelper.SELECTED + "=?", new String[]{String.valueOf(selected)}, null, null, DBHelper.ORDERID + " ASC");
        try {
            while (cursor.moveToNext()) {
                // Column indices follow the projection order: id, name, orderId, selected.
                list.add(new ChannelItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading throws.
            cursor.close();
        }
        return list;
    }

    public void deleteAllChannel() {
        dbHelper.getWritableDatabase().delete(DBHelper.TABLE_CHANNEL, null, null);
    }

    public void saveUserChannel(List<ChannelItem> userList) {
        save(userList, 1);
    }

    public void saveOtherChannel(List<ChannelItem> otherList) {
        save(otherList, 0);
    }

    private void save(List<ChannelItem> list, int selected) {
        if (list == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ChannelItem item = list.get(i);
                // The in-memory items are changed too, so callers see the saved values; for three
                // items, orderId becomes 0, 1, 2.
                item.setOrderId(i);
                item.setSelected(selected);
                ContentValues values = new ContentValues();
                values.put(DBHelper.ID, item.getId());
                values.put(DBHelper.NAME, item.getName());
                values.put(DBHelper.ORDERID, i);
                values.put(DBHelper.SELECTED, selected);
                db.insert(DBHelper.TABLE_CHANNEL, null, values);
            }
            // Without this mark, endTransaction rolls back, so a throw partway saves none of the
            // list.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
