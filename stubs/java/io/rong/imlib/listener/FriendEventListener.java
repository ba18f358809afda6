// Stand-in for RongCloud IMLib's FriendEventListener (io.rong.imlib.listener): friend changes the IM server
// reports to the connected user (fired from IMServer.friendAdded/friendDeleted/friendApplication).
package io.rong.imlib.listener;

import io.rong.imlib.model.DirectionType;
import io.rong.imlib.model.FriendApplicationStatus;
import io.rong.imlib.model.FriendApplicationType;

import java.util.List;
import java.util.Map;

public interface FriendEventListener {

    void onFriendAdd(DirectionType directionType, String userId, String name, String portraitUri, long operationTime);

    void onFriendDelete(DirectionType directionType, List<String> userIds, long operationTime);

    void onFriendApplicationStatusChanged(String userId, FriendApplicationType applicationType,
                                          FriendApplicationStatus status, DirectionType directionType,
                                          long operationTime, String extra);

    void onFriendInfoChangedSync(String userId, String remark, Map<String, String> extProfile, long operationTime);

    void onFriendCleared(long operationTime);
}
