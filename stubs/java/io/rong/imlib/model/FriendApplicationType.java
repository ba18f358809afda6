// Stand-in for RongCloud IMLib's FriendApplicationType (io.rong.imlib.model): a friend request sent or received.
package io.rong.imlib.model;

public enum FriendApplicationType {
    Sent, Received
}
