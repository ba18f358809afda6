/*
 * Keeps activities in insertion order in one static list guarded by the class lock, so the last
 * one added counts as the top. Each entry stays referenced until remove is called.
 */
package com.im.framework.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开着的界面栈（BaseActivity 和聊天界面在创建/销毁时加入/移除）。
 */
public class ActivityHelper {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static synchronized void add(Activity activity) {
        sActivities.add(activity);
    }

    public static synchronized void remove(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 最后打开的界面，没有时为 null
     */
    public static synchronized Activity getTopActivity() {
        return sActivities.isEmpty() ? null : sActivities.get(sActivities.size() - 1);
    }
}
