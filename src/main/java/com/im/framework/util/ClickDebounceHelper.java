/*
 * Tracks the last accepted click time for each view id in one static map.
 */
package com.im.framework.util;

import android.util.SparseArray;

public class ClickDebounceHelper {

    private static final long INTERVAL = 1000;
    private static final SparseArray<Long> sLastClickTimes = new SparseArray<>();

    /**
     * 同一个控件 1 秒内再次点击返回 true
     */
    public static boolean isFastClick(int viewId) {
        long now = System.currentTimeMillis();
        Long last = sLastClickTimes.get(viewId);
        if (last != null && now - last < INTERVAL) {
            return true;
        }
        // Only accepted clicks update the stored time: clicks at 0, 600 and 1100 ms return false,
        // true and false.
        sLastClickTimes.put(viewId, now);
        return false;
    }
}
