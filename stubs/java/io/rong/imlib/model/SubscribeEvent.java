// Stand-in for RongCloud IMLib's SubscribeEvent (io.rong.imlib.model): kinds of subscribable events.
package io.rong.imlib.model;

public class SubscribeEvent {

    public enum SubscribeType {
        FRIEND_ONLINE_STATUS
    }
}
