// Stand-in for RongCloud IMLib's SubscribeInfoEvent (io.rong.imlib.model): a change of a subscribed user's
// state (online status), with its details.
package io.rong.imlib.model;

import java.util.List;

public class SubscribeInfoEvent {
    private final String userId;
    private final SubscribeEvent.SubscribeType subscribeType;
    private final List<SubscribeEventDetail> details;

    public SubscribeInfoEvent(String userId, SubscribeEvent.SubscribeType subscribeType, List<SubscribeEventDetail> details) {
        this.userId = userId;
        this.subscribeType = subscribeType;
        this.details = details;
    }

    public String getUserId() {
        return userId;
    }

    public SubscribeEvent.SubscribeType getSubscribeType() {
        return subscribeType;
    }

    public List<SubscribeEventDetail> getDetails() {
        return details;
    }

    public static class SubscribeEventDetail {
        private final int eventValue;
        private final long changeTime;

        /** eventValue 1 = online, 0 = offline. */
        public SubscribeEventDetail(int eventValue, long changeTime) {
            this.eventValue = eventValue;
            this.changeTime = changeTime;
        }

        public int getEventValue() {
            return eventValue;
        }

        public long getChangeTime() {
            return changeTime;
        }
    }
}
