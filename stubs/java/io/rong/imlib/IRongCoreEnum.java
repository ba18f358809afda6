// Stand-in for RongCloud IMLib's IRongCoreEnum (io.rong.imlib): core-API error codes and notification levels.
package io.rong.imlib;

public interface IRongCoreEnum {

    enum CoreErrorCode {
        RC_NET_UNAVAILABLE(30002, "当前未连接");

        private final int value;
        private final String message;

        CoreErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    /** How a conversation notifies: every message, or not at all (免打扰). */
    enum PushNotificationLevel {
        PUSH_NOTIFICATION_LEVEL_ALL_MESSAGE, PUSH_NOTIFICATION_LEVEL_BLOCKED
    }
}
