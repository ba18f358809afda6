/*
 * Caches each user's nick and avatar in user_info, keyed by userId. Rows are read back into a
 * UserBean with only those three fields set. Inserts replace the whole row; updates change a row
 * in place.
 */
package com.im.framework.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.im.framework.bean.UserBean;

/**
 * 本地用户表：用户 id、昵称、头像。
 */
public class UserDao {

    static final String TABLE = "user_info";
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (userId TEXT PRIMARY KEY, nick TEXT, img TEXT)";

    private final SQLiteDatabase mDb;

    public UserDao(SQLiteDatabase db) {
        mDb = db;
    }

    public UserBean getUserByIdSync(String userId) {
        try (Cursor cursor = mDb.query(TABLE, new String[]{"userId", "nick", "img"}, "userId = ?",
                new String[]{userId}, null, null, null)) {
            // Null means the user is not cached yet.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserBean userBean = new UserBean();
            userBean.setUserId(cursor.getString(0));
            userBean.setNick(cursor.getString(1));
            userBean.setImg(cursor.getString(2));
            return userBean;
        }
    }

    public void insertUser(UserBean userBean) {
        ContentValues values = new ContentValues();
        values.put("userId", userBean.getUserId());
        values.put("nick", userBean.getNick());
        values.put("img", userBean.getImg());
        // An existing row with the same userId is replaced completely, so a null nick or img in
        // the bean overwrites the stored value with null.
        mDb.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * @return 改动的行数，用户不在表里时为 0
     */
    public int updateNameAndPortrait(String userId, String name, String portraitUri) {
        // Both columns are written even when an argument is null.
        ContentValues values = new ContentValues();
        values.put("nick", name);
        values.put("img", portraitUri);
        return mDb.update(TABLE, values, "userId = ?", new String[]{userId});
    }
}
