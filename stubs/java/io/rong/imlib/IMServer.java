// Stand-in for the RongCloud IM cloud and its server API: one process-wide, in-memory IM service that keeps
// every user's conversations and messages. The backend stand-in registers login tokens, users, group members
// and sends server-side messages and friend/group events through the static methods below (brief contract 3);
// the client classes of this package (RongIMClient, RongCoreClient, ChannelClient) read and change the
// connected user's part of the store. All methods are thread-safe.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.DirectionType;
import io.rong.imlib.model.FriendApplicationStatus;
import io.rong.imlib.model.FriendApplicationType;
import io.rong.imlib.model.GroupInfo;
import io.rong.imlib.model.GroupMemberInfo;
import io.rong.imlib.model.GroupOperation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class IMServer {

    /** One conversation in one user's store. */
    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;
        boolean listed;
        long time;
        IRongCoreEnum.PushNotificationLevel level = IRongCoreEnum.PushNotificationLevel.PUSH_NOTIFICATION_LEVEL_ALL_MESSAGE;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        Conversation snapshot() {
            return new Conversation(type, targetId, messages.isEmpty() ? null : messages.get(messages.size() - 1), unread);
        }
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final Map<String, List<String>> groups = new HashMap<>();
    private static final Map<String, Map<String, Conv>> stores = new HashMap<>();
    private static final Map<String, List<Message>> offline = new HashMap<>();
    private static String connected;
    private static int lastMessageId;
    private static long lastTime;

    private IMServer() {
    }

    // ---- server API (brief contract 3) ----

    public static synchronized void registerToken(String imToken, String userId) {
        tokens.put(imToken, userId);
    }

    public static synchronized void refreshUser(String userId, String name, String portraitUri) {
        users.put(userId, new UserInfo(userId, name, portraitUri == null ? null : Uri.parse(portraitUri)));
    }

    public static synchronized Message sendPrivate(String fromUserId, String toUserId, MessageContent content) {
        return serverSend(fromUserId, Conversation.ConversationType.PRIVATE, toUserId, content);
    }

    public static synchronized Message sendGroup(String fromUserId, String groupId, MessageContent content) {
        return serverSend(fromUserId, Conversation.ConversationType.GROUP, groupId, content);
    }

    public static synchronized void setGroupMembers(String groupId, List<String> userIds) {
        groups.put(groupId, new ArrayList<>(userIds));
    }

    public static synchronized void friendAdded(String userId, String friendId) {
        if (userId.equals(connected)) {
            UserInfo friend = userInfo(friendId);
            RongCoreClient.getInstance().fireFriendAdd(DirectionType.OutDirection, friendId, friend.getName(), portrait(friend), now());
        } else if (friendId.equals(connected)) {
            UserInfo user = userInfo(userId);
            RongCoreClient.getInstance().fireFriendAdd(DirectionType.InDirection, userId, user.getName(), portrait(user), now());
        }
    }

    public static synchronized void friendDeleted(String userId, String friendId) {
        if (userId.equals(connected)) {
            RongCoreClient.getInstance().fireFriendDelete(DirectionType.OutDirection, friendId, now());
        } else if (friendId.equals(connected)) {
            RongCoreClient.getInstance().fireFriendDelete(DirectionType.InDirection, userId, now());
        }
    }

    public static synchronized void friendApplication(String fromUserId, String toUserId, String extra) {
        if (toUserId.equals(connected)) {
            RongCoreClient.getInstance().fireFriendApplication(fromUserId, FriendApplicationType.Received,
                    FriendApplicationStatus.UnHandled, DirectionType.InDirection, now(), extra);
        } else if (fromUserId.equals(connected)) {
            RongCoreClient.getInstance().fireFriendApplication(toUserId, FriendApplicationType.Sent,
                    FriendApplicationStatus.UnHandled, DirectionType.OutDirection, now(), extra);
        }
    }

    /** Reported to the connected user when the user is a member, the operator or one of memberIds. */
    public static synchronized void groupOperation(String groupId, String operatorId, GroupOperation op, List<String> memberIds) {
        List<String> members = groups.get(groupId);
        boolean involved = connected != null && (connected.equals(operatorId) || memberIds.contains(connected)
                || (members != null && members.contains(connected)));
        if (!involved) {
            return;
        }
        List<GroupMemberInfo> infos = new ArrayList<>();
        for (String id : memberIds) {
            infos.add(new GroupMemberInfo(id, userInfo(id).getName()));
        }
        GroupMemberInfo operator = operatorId == null ? null : new GroupMemberInfo(operatorId, userInfo(operatorId).getName());
        RongCoreClient.getInstance().fireGroupOperation(groupId, operator, new GroupInfo(groupId, null), op, infos, now());
    }

    // ---- the client's side (package-private: RongIMClient, RongCoreClient, ChannelClient) ----

    static synchronized String userForToken(String token) {
        return tokens.get(token);
    }

    /** The user becomes the connected one; what was kept while the user was offline is handed over now. */
    static synchronized void attach(String userId) {
        connected = userId;
        List<Message> kept = offline.remove(userId);
        if (kept != null) {
            for (int i = 0; i < kept.size(); i++) {
                RongIMClient.getInstance().arrived(kept.get(i), kept.size() - 1 - i, true);
            }
        }
    }

    static synchronized void detach(String userId) {
        if (userId != null && userId.equals(connected)) {
            connected = null;
        }
    }

    /**
     * Stores the sender's copy (message itself) and hands it to the receivers. A message that already has an
     * id is a resend of a failed one. Returns null on success, else why it failed.
     */
    static synchronized RongIMClient.ErrorCode sendFromClient(String from, Message message, boolean online) {
        boolean fresh = message.getMessageId() == 0;
        if (fresh) {
            message.setMessageId(++lastMessageId);
            message.setUId(UUID.randomUUID().toString());
            message.setSenderUserId(from);
            message.setMessageDirection(Message.MessageDirection.SEND);
        }
        message.setSentTime(now());
        RongIMClient.ErrorCode error = null;
        if (!online) {
            error = RongIMClient.ErrorCode.RC_NET_UNAVAILABLE;
        } else if (message.getConversationType() == Conversation.ConversationType.GROUP
                && !members(message.getTargetId()).contains(from)) {
            error = RongIMClient.ErrorCode.NOT_IN_GROUP;
        }
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        if (fresh && (flag(message) & 1) != 0) {
            store(from, message.getConversationType(), message.getTargetId(), message, false);
        }
        if (error == null) {
            fanOut(from, message);
        }
        return error;
    }

    static synchronized List<Conversation> conversations(String userId) {
        List<Conv> listed = new ArrayList<>();
        for (Conv conv : store(userId).values()) {
            if (conv.listed) {
                listed.add(conv);
            }
        }
        Collections.sort(listed, (a, b) -> Long.compare(b.time, a.time));
        List<Conversation> result = new ArrayList<>();
        for (Conv conv : listed) {
            result.add(conv.snapshot());
        }
        return result;
    }

    static synchronized Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = store(userId).get(key(type, targetId));
        return conv == null || !conv.listed ? null : conv.snapshot();
    }

    static synchronized List<Message> history(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = store(userId).get(key(type, targetId));
        return conv == null ? new ArrayList<>() : new ArrayList<>(conv.messages);
    }

    static synchronized boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = store(userId).get(key(type, targetId));
        if (conv == null || conv.unread == 0) {
            return false;
        }
        conv.unread = 0;
        for (Message m : conv.messages) {
            if (m.getReceivedStatus() != null) {
                m.setReceivedStatus(Message.ReceivedStatus.READ);
            }
        }
        return true;
    }

    /** types null = every type. */
    static synchronized int totalUnread(String userId, Conversation.ConversationType[] types) {
        int total = 0;
        for (Conv conv : store(userId).values()) {
            if (conv.listed && (types == null || Arrays.asList(types).contains(conv.type))) {
                total += conv.unread;
            }
        }
        return total;
    }

    /** Takes the conversation off the list (its messages stay until cleaned); a new message brings it back. */
    static synchronized boolean removeConversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = store(userId).get(key(type, targetId));
        if (conv == null || !conv.listed) {
            return false;
        }
        conv.listed = false;
        conv.unread = 0;
        return true;
    }

    /** Deletes the messages sent at or before recordTime; recordTime 0 = all of them. */
    static synchronized void clean(String userId, Conversation.ConversationType type, String targetId, long recordTime) {
        Conv conv = store(userId).get(key(type, targetId));
        if (conv == null) {
            return;
        }
        Iterator<Message> it = conv.messages.iterator();
        while (it.hasNext()) {
            Message m = it.next();
            if (recordTime <= 0 || m.getSentTime() <= recordTime) {
                if (m.getReceivedStatus() == Message.ReceivedStatus.UNREAD && (flag(m) & 2) != 0 && conv.unread > 0) {
                    conv.unread--;
                }
                it.remove();
            }
        }
    }

    static synchronized boolean deleteMessages(String userId, int[] messageIds) {
        boolean removed = false;
        for (Conv conv : store(userId).values()) {
            Iterator<Message> it = conv.messages.iterator();
            while (it.hasNext()) {
                Message m = it.next();
                for (int id : messageIds) {
                    if (m.getMessageId() == id) {
                        if (m.getReceivedStatus() == Message.ReceivedStatus.UNREAD && (flag(m) & 2) != 0 && conv.unread > 0) {
                            conv.unread--;
                        }
                        it.remove();
                        removed = true;
                        break;
                    }
                }
            }
        }
        return removed;
    }

    /** Text messages of one conversation containing keyword, newest first, sent before beginTime (0 = now). */
    static synchronized List<Message> searchMessages(String userId, Conversation.ConversationType type, String targetId,
                                                     String keyword, int count, long beginTime) {
        List<Message> found = new ArrayList<>();
        List<Message> messages = history(userId, type, targetId);
        for (int i = messages.size() - 1; i >= 0 && (count <= 0 || found.size() < count); i--) {
            Message m = messages.get(i);
            if ((beginTime <= 0 || m.getSentTime() < beginTime) && matches(m, keyword)) {
                found.add(m);
            }
        }
        return found;
    }

    static synchronized List<SearchConversationResult> searchConversations(String userId, String keyword,
                                                                           Conversation.ConversationType[] types,
                                                                           String[] objectNames) {
        List<SearchConversationResult> results = new ArrayList<>();
        for (Conversation conversation : conversations(userId)) {
            if (!Arrays.asList(types).contains(conversation.getConversationType())) {
                continue;
            }
            int count = 0;
            for (Message m : history(userId, conversation.getConversationType(), conversation.getTargetId())) {
                if (Arrays.asList(objectNames).contains(m.getObjectName()) && matches(m, keyword)) {
                    count++;
                }
            }
            if (count > 0) {
                results.add(new SearchConversationResult(conversation, count));
            }
        }
        return results;
    }

    static synchronized IRongCoreEnum.PushNotificationLevel level(String userId, Conversation.ConversationType type, String targetId) {
        return conv(userId, type, targetId).level;
    }

    static synchronized void setLevel(String userId, Conversation.ConversationType type, String targetId,
                                      IRongCoreEnum.PushNotificationLevel level) {
        conv(userId, type, targetId).level = level;
    }

    // ---- inside ----

    private static Message serverSend(String from, Conversation.ConversationType type, String targetId, MessageContent content) {
        Message message = Message.obtain(targetId, type, content);
        message.setMessageId(++lastMessageId);
        message.setUId(UUID.randomUUID().toString());
        message.setSenderUserId(from);
        message.setSentTime(now());
        message.setSentStatus(Message.SentStatus.SENT);
        fanOut(from, message);
        return message;
    }

    /** Gives every receiver its own copy, decoded from the body's bytes as the receiving client would. */
    private static void fanOut(String from, Message sent) {
        Conversation.ConversationType type = sent.getConversationType();
        List<String> receivers;
        String target;
        if (type == Conversation.ConversationType.GROUP) {
            receivers = members(sent.getTargetId());
            target = sent.getTargetId();
        } else {
            receivers = Collections.singletonList(sent.getTargetId());
            target = from;
        }
        int flag = flag(sent);
        for (String receiver : receivers) {
            if (receiver.equals(from)) {
                continue;
            }
            MessageContent content = RongIMClient.decode(sent.getObjectName(), sent.getContent());
            content.setUserInfo(users.get(from));
            Message copy = Message.obtain(target, type, content);
            copy.setMessageId(++lastMessageId);
            copy.setUId(sent.getUId());
            copy.setSenderUserId(from);
            copy.setSentTime(sent.getSentTime());
            copy.setReceivedTime(now());
            copy.setMessageDirection(Message.MessageDirection.RECEIVE);
            copy.setReceivedStatus(Message.ReceivedStatus.UNREAD);
            copy.setSentStatus(Message.SentStatus.SENT);
            copy.setMessageConfig(sent.getMessageConfig());
            if ((flag & 1) != 0) {
                store(receiver, type, target, copy, (flag & 2) != 0);
            }
            if (receiver.equals(connected)) {
                RongIMClient.getInstance().arrived(copy, 0, false);
            } else if (flag != 16) {
                copy.setOffline(true);
                List<Message> kept = offline.get(receiver);
                if (kept == null) {
                    kept = new ArrayList<>();
                    offline.put(receiver, kept);
                }
                kept.add(copy);
            }
        }
    }

    private static void store(String userId, Conversation.ConversationType type, String targetId, Message message, boolean counted) {
        Conv conv = conv(userId, type, targetId);
        conv.messages.add(message);
        conv.listed = true;
        conv.time = message.getSentTime();
        if (counted) {
            conv.unread++;
        }
    }

    private static Map<String, Conv> store(String userId) {
        Map<String, Conv> store = stores.get(userId);
        if (store == null) {
            store = new LinkedHashMap<>();
            stores.put(userId, store);
        }
        return store;
    }

    private static Conv conv(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, Conv> store = store(userId);
        Conv conv = store.get(key(type, targetId));
        if (conv == null) {
            conv = new Conv(type, targetId);
            store.put(key(type, targetId), conv);
        }
        return conv;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    private static List<String> members(String groupId) {
        List<String> members = groups.get(groupId);
        return members == null ? Collections.<String>emptyList() : members;
    }

    private static int flag(Message message) {
        MessageTag tag = message.getContent() == null ? null : message.getContent().getClass().getAnnotation(MessageTag.class);
        return tag == null ? 0 : tag.flag();
    }

    private static boolean matches(Message message, String keyword) {
        return message.getContent() instanceof TextMessage
                && ((TextMessage) message.getContent()).getContent().toLowerCase().contains(keyword.toLowerCase());
    }

    private static UserInfo userInfo(String userId) {
        UserInfo info = users.get(userId);
        return info == null ? new UserInfo(userId, userId, null) : info;
    }

    private static String portrait(UserInfo info) {
        return info.getPortraitUri() == null ? "" : info.getPortraitUri().toString();
    }

    /** Strictly increasing, so messages keep their order even within one millisecond. */
    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
