/*
 * Reads and writes the group_info table on the connection DBManager opened. Each row is keyed by
 * groupId. insertGroup writes a whole row, while the two update methods each change one column of
 * a row that already exists.
 */
package com.im.framework.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.im.framework.bean.GroupBean;

/**
 * 本地群表：群 id、群主、群名、群头像、是否看过群公告。
 */
public class GroupDao {

    static final String TABLE = "group_info";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (groupId TEXT PRIMARY KEY, userId TEXT, groupName TEXT, url TEXT, hasSeenIntroduce INTEGER)";

    private final SQLiteDatabase mDb;

    public GroupDao(SQLiteDatabase db) {
        mDb = db;
    }

    public GroupBean getGroupInfoSync(String groupId) {
        // try-with-resources closes the cursor on every path, including the early null return.
        try (Cursor cursor = mDb.query(TABLE, new String[]{"groupId", "userId", "groupName", "url", "hasSeenIntroduce"},
                "groupId = ?", new String[]{groupId}, null, null, null)) {
            // Returns null when no row has this id, so callers must handle a group that is not
            // cached yet.
            if (!cursor.moveToFirst()) {
                return null;
            }
            GroupBean groupBean = new GroupBean();
            // The column indexes follow the projection order above; changing one means changing
            // the other.
            groupBean.setGroupId(cursor.getString(0));
            groupBean.setUserId(cursor.getString(1));
            groupBean.setGroupName(cursor.getString(2));
            groupBean.setUrl(cursor.getString(3));
            groupBean.setHasSeenIntroduce(cursor.getInt(4));
            return groupBean;
        }
    }

    public void insertGroup(GroupBean groupBean) {
        ContentValues values = new ContentValues();
        values.put("groupId", groupBean.getGroupId());
        values.put("userId", groupBean.getUserId());
        values.put("groupName", groupBean.getGroupName());
        values.put("url", groupBean.getUrl());
        values.put("hasSeenIntroduce", groupBean.getHasSeenIntroduce());
        // CONFLICT_REPLACE turns a second insert with the same groupId into an overwrite of every
        // column.
        mDb.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateGroupName(String groupId, String groupName) {
        ContentValues values = new ContentValues();
        values.put("groupName", groupName);
        // Changes nothing, and raises no error, when the group is not stored yet.
        mDb.update(TABLE, values, "groupId = ?", new String[]{groupId});
    }

    /**
     * The flag is stored as an INTEGER column, and getGroupInfoSync reads it back with getInt.
     */
    public void updateGroupSeeNotice(String groupId, int hasSeenIntroduce) {
        ContentValues values = new ContentValues();
        values.put("hasSeenIntroduce", hasSeenIntroduce);
        mDb.update(TABLE, values, "groupId = ?", new String[]{groupId});
    }
}
