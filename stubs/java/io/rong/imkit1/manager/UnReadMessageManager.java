// Stand-in for RongCloud IMKit's UnReadMessageManager (io.rong.imkit1.manager): tells observers the connected
// user's unread total over their conversation types (null = all), on adding and whenever a conversation
// changes; on the main looper.
package io.rong.imkit1.manager;

import io.rong.imkit1.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UnReadMessageManager {
    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();
    private static final Conversation.ConversationType[] ALL = new Conversation.ConversationType[0];

    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();

    private UnReadMessageManager() {
        IMCenter.getInstance().addConversationListener((type, targetId) -> {
            for (IUnReadMessageObserver observer : observers.keySet()) {
                tell(observer);
            }
        });
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    /** Kept until removeObserver (the stand-in ties no observer to a lifecycle). */
    public void addForeverObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        addObserver(types, observer);
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types == null ? ALL : types);
        tell(observer);
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private void tell(IUnReadMessageObserver observer) {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                if (observers.containsKey(observer)) {
                    observer.onCountChanged(count);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        }, observers.getOrDefault(observer, ALL));
    }
}
