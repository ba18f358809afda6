// Stand-in for RongCloud IMLib's FriendApplicationStatus (io.rong.imlib.model): state of a friend request.
package io.rong.imlib.model;

public enum FriendApplicationStatus {
    UnHandled
}
