// Stand-in for RongCloud IMKit's ResendManager (io.rong.imkit1.feature.resend): messages that failed because
// the client was not connected are sent again after the next connect, unless removed first.
package io.rong.imkit1.feature.resend;

import io.rong.imkit1.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();

    private final Map<Integer, Message> waiting = new ConcurrentHashMap<>();

    private ResendManager() {
    }

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public void addResendMessage(Message message) {
        waiting.put(message.getMessageId(), message);
    }

    public void removeResendMessage(int messageId) {
        waiting.remove(messageId);
    }

    public void resendAll() {
        for (Message message : new ArrayList<>(waiting.values())) {
            waiting.remove(message.getMessageId());
            RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message sent) {
                }

                @Override
                public void onSuccess(Message sent) {
                    IMCenter.getInstance().changed(sent.getConversationType(), sent.getTargetId());
                }

                @Override
                public void onError(Message sent, RongIMClient.ErrorCode errorCode) {
                    if (errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE) {
                        addResendMessage(sent);
                    }
                }
            });
        }
    }
}
