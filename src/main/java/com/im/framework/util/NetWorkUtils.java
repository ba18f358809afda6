/*
 * Reports whether an active network exists and is connected; with no active network, info is null
 * and the result is false.
 */
package com.im.framework.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.devio.hi.library.util.AppGlobals;

public class NetWorkUtils {

    public static boolean isNetConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppGlobals.INSTANCE.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
