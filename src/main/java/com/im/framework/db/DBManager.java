/*
 * Process-wide holder for the per-user SQLite database and its two DAOs. openDb first closes any
 * previous database, then opens or creates im_<userId>.db and builds both DAOs on one writable
 * connection. closeDb releases that connection and sets both DAOs to null. Every accessor is
 * synchronized on the instance, so a caller never sees the DAOs halfway through a switch between
 * users.
 */
package com.im.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.im.framework.db.dao.GroupDao;
import com.im.framework.db.dao.UserDao;

/**
 * 本地库：每个登录用户一个库（IM 连上后 openDb(userId)，退出登录 closeDb）。
 * 没打开时 getUserDao/getGroupDao 返回 null。
 */
public class DBManager {

    private static final int DB_VERSION = 1;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object.
     */
    private static volatile DBManager instance;

    private final Context mContext;
    private SQLiteOpenHelper mHelper;
    private UserDao mUserDao;
    private GroupDao mGroupDao;

    private DBManager(Context context) {
        // Keeping the application context stops the singleton from holding on to an activity.
        mContext = context.getApplicationContext();
    }

    public static DBManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized void openDb(String userId) {
        closeDb();
        // onCreate runs only when the database file does not yet exist, and it creates both
        // tables.
        mHelper = new SQLiteOpenHelper(mContext, "im_" + userId + ".db", null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL(UserDao.CREATE_TABLE);
                db.execSQL(GroupDao.CREATE_TABLE);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens the file right away (running onCreate on first use), so later
        // DAO calls need no separate open step.
        SQLiteDatabase db = mHelper.getWritableDatabase();
        mUserDao = new UserDao(db);
        mGroupDao = new GroupDao(db);
    }

    public synchronized void closeDb() {
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = null;
        mUserDao = null;
        mGroupDao = null;
    }

    public synchronized UserDao getUserDao() {
        return mUserDao;
    }

    public synchronized GroupDao getGroupDao() {
        return mGroupDao;
    }
}
