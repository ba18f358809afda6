// Stand-in for RongCloud IMKit's IMCenter (io.rong.imkit1): the kit's entry over the IM client. Sending runs
// the app's MessageInterceptor first; received messages pass the interceptor, the extension modules and the
// app's async listeners (on the client's receive thread), then the kit's main-thread listeners and the kit's
// alert (RongNotificationManager) for one counted as unread, unless the conversation is muted. Screens of the
// kit follow changes of a conversation through ConversationListener (on the main looper).
package io.rong.imkit1;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imkit1.conversation.extension.IExtensionModule;
import io.rong.imkit1.conversation.extension.RongExtensionManager;
import io.rong.imkit1.feature.resend.ResendManager;
import io.rong.imkit1.notification.RongNotificationManager;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SubscribeInfoEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMCenter {

    public enum VoiceMessageType {
        Ordinary, HighQuality
    }

    /** A conversation's messages or unread count changed. */
    public interface ConversationListener {
        void onConversationChanged(Conversation.ConversationType type, String targetId);
    }

    public interface SubscribeInfoEventListener {
        void onSubscribeInfoEvent(SubscribeInfoEvent event);
    }

    private static final IMCenter INSTANCE = new IMCenter();

    private final List<RongIMClient.OnReceiveMessageWrapperListener> asyncListeners = new CopyOnWriteArrayList<>();
    private final List<RongIMClient.OnReceiveMessageWrapperListener> mainListeners = new CopyOnWriteArrayList<>();
    private final List<ConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private volatile MessageInterceptor interceptor;
    private volatile Context context;

    private final RongIMClient.OnReceiveMessageWrapperListener receiver = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            MessageContent content = message.getContent();
            if (content.getUserInfo() != null && !RongUserInfoManager.getInstance().hasUserInfo(message.getSenderUserId())) {
                RongUserInfoManager.getInstance().refreshUserInfoCache(content.getUserInfo());
            }
            MessageInterceptor messageInterceptor = interceptor;
            if (messageInterceptor != null && messageInterceptor.interceptReceivedMessage(message, left, hasPackage, offline)) {
                return true;
            }
            for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
                module.onReceivedMessage(message);
            }
            boolean handled = false;
            for (RongIMClient.OnReceiveMessageWrapperListener listener : asyncListeners) {
                if (listener.onReceived(message, left, hasPackage, offline)) {
                    handled = true;
                    break;
                }
            }
            boolean passOn = !handled;
            post(() -> {
                if (passOn) {
                    for (RongIMClient.OnReceiveMessageWrapperListener listener : mainListeners) {
                        listener.onReceived(message, left, hasPackage, offline);
                    }
                    MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
                    if (!offline && tag != null && (tag.flag() & 2) != 0) {
                        notifyUnlessMuted(message);
                    }
                }
                changed(message.getConversationType(), message.getTargetId());
            });
            return handled;
        }
    };

    /** The kit's alert for an arriving message, unless its conversation is set to do-not-disturb. */
    private static void notifyUnlessMuted(Message message) {
        RongIMClient.getInstance().getConversationNotificationStatus(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        if (status != Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                            RongNotificationManager.getInstance().preToNotify(message);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
    }

    private IMCenter() {
    }

    public static IMCenter getInstance() {
        return INSTANCE;
    }

    /** Starts the kit for this application; receive listeners left from an earlier start are dropped. */
    public static void init(Application application, String appKey, InitOption option) {
        INSTANCE.context = application.getApplicationContext();
        // In this stub, init gives the IM client only the application and never uses appKey or
        // option; the real IMCenter.init passes the app key on to the IM client's init.
        RongIMClient.init(application);
        INSTANCE.asyncListeners.clear();
        INSTANCE.mainListeners.clear();
        RongIMClient.getInstance().addOnReceiveMessageListener(INSTANCE.receiver);
    }

    public Context getContext() {
        return context;
    }

    public void setMessageInterceptor(MessageInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /** Called on the client's receive thread, before the main-thread listeners. */
    public void addAsyncOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        asyncListeners.add(listener);
    }

    /** Called on the main looper. */
    public void addOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        mainListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        mainListeners.remove(listener);
    }

    public void addConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.getInstance().addConnectionStatusListener(listener);
    }

    public void addConversationListener(ConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(ConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /** The kit has no screen that shows presence, so no listener is ever registered for it. */
    public SubscribeInfoEventListener getSubscribeInfoEventListener() {
        return null;
    }

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        sendMessage(Message.obtain(targetId, type, content), pushContent, pushData, callback);
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageInterceptor messageInterceptor = interceptor;
        if (messageInterceptor != null && messageInterceptor.interceptOnSendMessage(message)) {
            return;
        }
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message sent) {
                changed(sent.getConversationType(), sent.getTargetId());
                if (callback != null) {
                    callback.onAttached(sent);
                }
            }

            @Override
            public void onSuccess(Message sent) {
                if (messageInterceptor != null) {
                    messageInterceptor.interceptOnSentMessage(sent);
                }
                changed(sent.getConversationType(), sent.getTargetId());
                if (callback != null) {
                    callback.onSuccess(sent);
                }
            }

            @Override
            public void onError(Message sent, RongIMClient.ErrorCode errorCode) {
                if (errorCode == RongIMClient.ErrorCode.RC_NET_UNAVAILABLE && sent.getMessageId() != 0) {
                    ResendManager.getInstance().addResendMessage(sent);
                }
                changed(sent.getConversationType(), sent.getTargetId());
                if (callback != null) {
                    callback.onError(sent, errorCode);
                }
            }
        });
    }

    public void deleteMessages(Conversation.ConversationType type, String targetId, int[] messageIds,
                               RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, notifying(type, targetId, callback));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, notifying(type, targetId, callback));
    }

    /** recordTime 0 = the whole history. */
    public void cleanHistoryMessages(ConversationIdentifier identifier, long recordTime, boolean cleanRemote,
                                     RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().cleanHistoryMessages(identifier.getType(), identifier.getTargetId(), recordTime, cleanRemote,
                new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        changed(identifier.getType(), identifier.getTargetId());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if (callback != null) {
                            callback.onError(errorCode);
                        }
                    }
                });
    }

    /** Tells the kit's screens (on the main looper) that a conversation changed. */
    public void changed(Conversation.ConversationType type, String targetId) {
        post(() -> {
            for (ConversationListener listener : conversationListeners) {
                listener.onConversationChanged(type, targetId);
            }
        });
    }

    private <T> RongIMClient.ResultCallback<T> notifying(Conversation.ConversationType type, String targetId,
                                                         RongIMClient.ResultCallback<T> callback) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                changed(type, targetId);
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        };
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
