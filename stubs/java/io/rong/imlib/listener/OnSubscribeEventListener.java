// Stand-in for RongCloud IMLib's OnSubscribeEventListener (io.rong.imlib.listener): subscribed users' state
// changes. In the stand-in only one user is connected at a time, so no other user is ever seen online and no
// event is reported.
package io.rong.imlib.listener;

import io.rong.imlib.model.SubscribeEvent;
import io.rong.imlib.model.SubscribeInfoEvent;

import java.util.List;

public interface OnSubscribeEventListener {

    void onEventChange(List<SubscribeInfoEvent> events);

    void onSubscriptionSyncCompleted(SubscribeEvent.SubscribeType type);
}
