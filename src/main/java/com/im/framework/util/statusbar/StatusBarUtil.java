/*
 * Gets status bar and navigation bar heights in pixels through ImmersionBar.
 */
package com.im.framework.util.statusbar;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

import org.devio.hi.library.util.AppGlobals;

public class StatusBarUtil {

    public static int getNavigationBarHeight(Activity activity) {
        return ImmersionBar.getNavigationBarHeight(activity);
    }

    public static int getStatusHeight2() {
        // Uses the global Context from AppGlobals, so no activity is needed.
        return ImmersionBar.getStatusBarHeight(AppGlobals.INSTANCE.get());
    }
}
