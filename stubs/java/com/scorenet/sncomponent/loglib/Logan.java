// Stand-in for the Logan logging component com.scorenet.sncomponent.loglib.Logan (no registry here serves it):
// logs through android.util.Log.
package com.scorenet.sncomponent.loglib;

import android.util.Log;

public class Logan {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
