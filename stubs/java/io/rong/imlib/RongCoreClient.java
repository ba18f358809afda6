// Stand-in for RongCloud IMLib's RongCoreClient (io.rong.imlib): the core client's search, settings and the
// friend, group and subscription listeners that IMServer's events reach (called on the main looper).
package io.rong.imlib;

import io.rong.imlib.listener.FriendEventListener;
import io.rong.imlib.listener.GroupEventListener;
import io.rong.imlib.listener.OnSubscribeEventListener;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.DirectionType;
import io.rong.imlib.model.FriendApplicationStatus;
import io.rong.imlib.model.FriendApplicationType;
import io.rong.imlib.model.GroupInfo;
import io.rong.imlib.model.GroupMemberInfo;
import io.rong.imlib.model.GroupOperation;
import io.rong.imlib.model.Message;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike the library, no code in this stub ever calls the listeners added through
 * addSubscribeEventListener, so subscription events never arrive; the library calls them when a
 * subscribed user's status changes.
 */
public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    private final List<OnSubscribeEventListener> subscribeListeners = new CopyOnWriteArrayList<>();
    private volatile FriendEventListener friendEventListener;
    private volatile GroupEventListener groupEventListener;

    private RongCoreClient() {
    }

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** The version is reported to the IM cloud's statistics, which the stand-in does not keep. */
    public void setAppVer(String appVer) {
    }

    /** Each message the stand-in delivers is unique, so there is never a duplicate to check. */
    public void setCheckDuplicateMessage(boolean check) {
    }

    /** One client per process here, so no other device can kick it off. */
    public void setReconnectKickEnable(boolean enable) {
    }

    public void addSubscribeEventListener(OnSubscribeEventListener listener) {
        subscribeListeners.add(listener);
    }

    public void setFriendEventListener(FriendEventListener listener) {
        this.friendEventListener = listener;
    }

    public void setGroupEventListener(GroupEventListener listener) {
        this.groupEventListener = listener;
    }

    public void searchMessages(Conversation.ConversationType type, String targetId, String keyword, int count,
                               long beginTime, IRongCoreCallback.ResultCallback<List<Message>> callback) {
        String userId = RongIMClient.getInstance().userId();
        if (userId == null) {
            RongIMClient.post(() -> callback.onError(IRongCoreEnum.CoreErrorCode.RC_NET_UNAVAILABLE));
            return;
        }
        List<Message> found = IMServer.searchMessages(userId, type, targetId, keyword, count, beginTime);
        RongIMClient.post(() -> callback.onSuccess(found));
    }

    // ---- inside: IMServer's events ----

    void clearListeners() {
        subscribeListeners.clear();
        friendEventListener = null;
        groupEventListener = null;
    }

    void fireFriendAdd(DirectionType direction, String userId, String name, String portraitUri, long time) {
        RongIMClient.post(() -> {
            if (friendEventListener != null) {
                friendEventListener.onFriendAdd(direction, userId, name, portraitUri, time);
            }
        });
    }

    void fireFriendDelete(DirectionType direction, String userId, long time) {
        RongIMClient.post(() -> {
            if (friendEventListener != null) {
                friendEventListener.onFriendDelete(direction, Collections.singletonList(userId), time);
            }
        });
    }

    void fireFriendApplication(String userId, FriendApplicationType type, FriendApplicationStatus status,
                               DirectionType direction, long time, String extra) {
        RongIMClient.post(() -> {
            if (friendEventListener != null) {
                friendEventListener.onFriendApplicationStatusChanged(userId, type, status, direction, time, extra);
            }
        });
    }

    void fireGroupOperation(String groupId, GroupMemberInfo operator, GroupInfo group, GroupOperation operation,
                            List<GroupMemberInfo> members, long time) {
        RongIMClient.post(() -> {
            if (groupEventListener != null) {
                groupEventListener.onGroupOperation(groupId, operator, group, operation, members, time);
            }
        });
    }
}
