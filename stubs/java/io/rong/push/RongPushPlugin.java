// Stand-in for RongCloud push's RongPushPlugin (io.rong.push). Plain stand-in: there is no push service
// (no device token, no vendor channel) to start here.
package io.rong.push;

import android.content.Context;

public class RongPushPlugin {

    public static void init(Context context) {
    }
}
