// Stand-in for RongCloud push's PushNotificationMessage (io.rong.push.notification): what a push notification
// carries. Plain stand-in: no push service here, so none is ever made.
package io.rong.push.notification;

import io.rong.push.RongPushClient;

public class PushNotificationMessage {

    public enum PushSourceType {
        FROM_ADMIN, FROM_OFFLINE_MESSAGE
    }

    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String pushContent;
    private PushSourceType sourceType;

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getPushContent() {
        return pushContent;
    }

    public PushSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public String toString() {
        return "PushNotificationMessage{" + conversationType + ":" + targetId + ", " + sourceType + ", " + pushContent + "}";
    }
}
