// Stand-in for RongCloud push's RongPushClient (io.rong.push). Plain stand-in: there is no push service here,
// so the listener is kept but no push ever arrives, and arrival reports go nowhere.
package io.rong.push;

import android.content.Context;

import io.rong.push.notification.PushNotificationMessage;

public class RongPushClient {
    private static PushEventListener pushEventListener;

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), SYSTEM("system");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static void setPushEventListener(PushEventListener listener) {
        pushEventListener = listener;
    }

    public static void recordPushArriveEvent(Context context, PushType pushType, PushNotificationMessage message) {
    }
}
