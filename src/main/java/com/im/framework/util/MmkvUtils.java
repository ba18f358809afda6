/*
 * Stores strings and primitive settings in a private SharedPreferences file, which is looked up on
 * every call through the global application context.
 */
package com.im.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.devio.hi.library.util.AppGlobals;

/**
 * 本地键值存储，存在应用的 SharedPreferences 文件 "mmkv" 里。
 */
public class MmkvUtils {

    private static SharedPreferences sp() {
        return AppGlobals.INSTANCE.get().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a following read
        // sees the value even before it is persisted.
        sp().edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key yields an empty string here, not null.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void remove(String key) {
        // Removing a key that is not present has no effect.
        sp().edit().remove(key).apply();
    }
}
