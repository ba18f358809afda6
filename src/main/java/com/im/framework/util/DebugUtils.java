/*
 * Reports whether the running app's ApplicationInfo has the FLAG_DEBUGGABLE bit set.
 */
package com.im.framework.util;

import android.content.pm.ApplicationInfo;

import org.devio.hi.library.util.AppGlobals;

public class DebugUtils {

    /**
     * 可调试的包（开发环境）才打日志
     */
    public static boolean isEnvLog() {
        return (AppGlobals.INSTANCE.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
