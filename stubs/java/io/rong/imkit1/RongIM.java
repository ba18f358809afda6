// Stand-in for RongCloud IMKit's RongIM (io.rong.imkit1): the kit's older entry points. connect resends what
// failed while offline once connected; getConversationList applies the app's conversation-list DataProcessor
// (its supported types, then its filter).
package io.rong.imkit1;

import io.rong.imkit1.config.DataProcessor;
import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.feature.resend.ResendManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                callback.onSuccess(userId);
                ResendManager.getInstance().resendAll();
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                callback.onError(errorCode);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                callback.onDatabaseOpened(status);
            }
        });
    }

    /** Called on the main looper for each received message. */
    public static void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        IMCenter.getInstance().addOnReceiveMessageListener(listener);
    }

    public static void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        IMCenter.getInstance().removeOnReceiveMessageListener(listener);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                DataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
                if (processor == null) {
                    callback.onSuccess(conversations);
                    return;
                }
                List<Conversation> supported = new ArrayList<>();
                for (Conversation conversation : conversations) {
                    if (Arrays.asList(processor.supportedTypes()).contains(conversation.getConversationType())) {
                        supported.add(conversation);
                    }
                }
                callback.onSuccess(processor.filtered(supported));
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                callback.onError(e);
            }
        });
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        IMCenter.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /** The stand-in kit records no voice, so the choice has nothing to act on. */
    public void setVoiceMessageType(IMCenter.VoiceMessageType type) {
    }
}
