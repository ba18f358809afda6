// Stand-in for RxHttp's rxhttp.wrapper.utils.LogUtil (no registry here serves RxHttp): logs through android.util.Log.
package rxhttp.wrapper.utils;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d("RxHttp", String.valueOf(msg));
    }
}
