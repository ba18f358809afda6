// Stand-in for RongCloud IMLib's ChannelClient (io.rong.imlib): per-conversation notification levels of the
// connected user, kept by IMServer (so they last across logins). Callbacks on the main looper.
package io.rong.imlib;

import io.rong.imlib.model.Conversation;

public class ChannelClient {
    private static final ChannelClient INSTANCE = new ChannelClient();

    private ChannelClient() {
    }

    public static ChannelClient getInstance() {
        return INSTANCE;
    }

    public void getConversationNotificationLevel(Conversation.ConversationType type, String targetId,
                                                 IRongCoreCallback.ResultCallback<IRongCoreEnum.PushNotificationLevel> callback) {
        String userId = RongIMClient.getInstance().userId();
        if (userId == null) {
            RongIMClient.post(() -> callback.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        IRongCoreEnum.PushNotificationLevel level = IMServer.level(userId, type, targetId);
        RongIMClient.post(() -> callback.onSuccess(level));
    }

    public void setConversationNotificationLevel(Conversation.ConversationType type, String targetId,
                                                 IRongCoreEnum.PushNotificationLevel level,
                                                 IRongCoreCallback.OperationCallback callback) {
        String userId = RongIMClient.getInstance().userId();
        if (userId == null) {
            RongIMClient.post(() -> callback.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        IMServer.setLevel(userId, type, targetId, level);
        RongIMClient.post(callback::onSuccess);
    }
}
