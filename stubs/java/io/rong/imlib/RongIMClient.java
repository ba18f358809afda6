// Stand-in for RongCloud IMLib's RongIMClient (io.rong.imlib): the app's client of the in-memory IM service
// (IMServer). connect(token) makes the user the backend issued the token for the current user; the calls
// below read and change that user's conversations and messages. Result callbacks are called on the main
// looper; receive listeners on the client's own receive thread, one message after the other.
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RongIMClient {

    public enum ErrorCode {
        /**
         * Only two of the library's many error codes exist here, so handlers written against other
         * codes are never reached.
         */
        RC_NET_UNAVAILABLE(30002, "当前未连接"), NOT_IN_GROUP(22406, "不在该群组中");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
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

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT(31004);

        private final int value;

        ConnectionErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED, UNCONNECTED, SIGN_OUT
        }

        void onChanged(ConnectionStatus status);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** Returns true when the message was handled, so later listeners don't get it. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    private interface Query<T> {
        T run(String userId);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();
    private static final ExecutorService RECEIVE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "imlib-receive");
        thread.setDaemon(true);
        return thread;
    });

    private final List<OnReceiveMessageWrapperListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private volatile String currentUserId;
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private volatile boolean pushContentShown = true;

    private RongIMClient() {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Binds the client to an application start: listeners left from an earlier start are dropped. */
    public static void init(Context context) {
        INSTANCE.receiveListeners.clear();
        INSTANCE.statusListeners.clear();
        RongCoreClient.getInstance().clearListeners();
    }

    /** Records the body's object name (its @MessageTag) as known to this client. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    /**
     * A receiver's copy of a body: decoded from its bytes through the registered class (or, as both ends run
     * the same app, the sender's class) and its byte[] constructor; a class without one is shared as it is.
     */
    static MessageContent decode(String objectName, MessageContent sent) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        try {
            MessageContent copy = (type != null ? type : sent.getClass()).getConstructor(byte[].class).newInstance((Object) sent.encode());
            MentionedInfo mentioned = sent.getMentionedInfo();
            if (mentioned != null) {
                copy.setMentionedInfo(new MentionedInfo(mentioned.getType(), new ArrayList<>(mentioned.getMentionedUserIdList())));
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            return sent;
        }
    }

    public static void connect(String token, ConnectCallback callback) {
        String userId = IMServer.userForToken(token);
        if (userId == null) {
            post(() -> callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT));
            return;
        }
        if (INSTANCE.currentUserId != null && !userId.equals(INSTANCE.currentUserId)) {
            IMServer.detach(INSTANCE.currentUserId);
        }
        INSTANCE.currentUserId = userId;
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        post(() -> {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(userId);
        });
        IMServer.attach(userId);
    }

    /** Stops receiving; messages sent meanwhile are kept for the user until the next connect. */
    public void disconnect() {
        IMServer.detach(currentUserId);
        setStatus(ConnectionStatusListener.ConnectionStatus.UNCONNECTED);
    }

    public void logout() {
        IMServer.detach(currentUserId);
        currentUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        receiveListeners.add(listener);
    }

    public void addConnectionStatusListener(ConnectionStatusListener listener) {
        statusListeners.add(listener);
    }

    /**
     * pushContent and pushData are ignored here, as no push service is used; the library uses them
     * as the offline push notification's text and data.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String userId = currentUserId;
        ErrorCode error = userId == null ? ErrorCode.RC_NET_UNAVAILABLE
                : IMServer.sendFromClient(userId, message, status == ConnectionStatusListener.ConnectionStatus.CONNECTED);
        if (callback == null) {
            return;
        }
        post(() -> {
            if (message.getMessageId() != 0) {
                callback.onAttached(message);
            }
            if (error == null) {
                callback.onSuccess(message);
            } else {
                callback.onError(message, error);
            }
        });
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        query(callback, IMServer::conversations);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        query(callback, userId -> IMServer.conversation(userId, type, targetId));
    }

    /** Oldest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, ResultCallback<List<Message>> callback) {
        query(callback, userId -> IMServer.history(userId, type, targetId));
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        query(callback, userId -> IMServer.clearUnread(userId, type, targetId));
    }

    /** types none = every type. */
    public void getTotalUnreadCount(ResultCallback<Integer> callback, Conversation.ConversationType... types) {
        query(callback, userId -> IMServer.totalUnread(userId, types.length == 0 ? null : types));
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        query(callback, userId -> IMServer.level(userId, type, targetId) == IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_BLOCKED
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY);
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        query(callback, userId -> IMServer.removeConversation(userId, type, targetId));
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        query(callback, userId -> IMServer.deleteMessages(userId, messageIds));
    }

    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                     boolean cleanRemote, OperationCallback callback) {
        operate(callback, userId -> IMServer.clean(userId, type, targetId, recordTime));
    }

    /** The store is the server's, so this is the same as cleanHistoryMessages. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           OperationCallback callback) {
        cleanHistoryMessages(type, targetId, recordTime, true, callback);
    }

    public void searchConversations(String keyword, Conversation.ConversationType[] types, String[] objectNames,
                                    ResultCallback<List<SearchConversationResult>> callback) {
        query(callback, userId -> IMServer.searchConversations(userId, keyword, types, objectNames));
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, ResultCallback<List<Message>> callback) {
        query(callback, userId -> IMServer.searchMessages(userId, type, targetId, keyword, count, beginTime));
    }

    /** Whether notifications show the message text (true) or only that a message came. */
    public void setPushContentShowStatus(boolean isShowDetail, OperationCallback callback) {
        pushContentShown = isShowDetail;
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    public boolean isPushContentShown() {
        return pushContentShown;
    }

    // ---- inside ----

    /** Called by IMServer (under its lock) for each message that reaches the connected user. */
    void arrived(Message message, int left, boolean offline) {
        RECEIVE.execute(() -> {
            for (OnReceiveMessageWrapperListener listener : receiveListeners) {
                // hasPackage is always false here, while the library sets it true when more
                // packages of offline messages are still to come.
                if (listener.onReceived(message, left, false, offline)) {
                    break;
                }
            }
        });
    }

    String userId() {
        return currentUserId;
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        this.status = status;
        post(() -> {
            for (ConnectionStatusListener listener : statusListeners) {
                listener.onChanged(status);
            }
        });
    }

    private <T> void query(ResultCallback<T> callback, Query<T> query) {
        String userId = currentUserId;
        if (userId == null) {
            if (callback != null) {
                post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
            }
            return;
        }
        T result = query.run(userId);
        if (callback != null) {
            post(() -> callback.onSuccess(result));
        }
    }

    private void operate(OperationCallback callback, java.util.function.Consumer<String> operation) {
        query(callback == null ? null : new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode e) {
                callback.onError(e);
            }
        }, userId -> {
            operation.accept(userId);
            return true;
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
