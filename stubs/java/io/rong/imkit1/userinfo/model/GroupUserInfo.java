// Stand-in for RongCloud IMKit's GroupUserInfo (io.rong.imkit1.userinfo.model): a member's nickname in a group.
package io.rong.imkit1.userinfo.model;

public class GroupUserInfo {
    private final String groupId;
    private final String userId;
    private final String nickname;

    public GroupUserInfo(String groupId, String userId, String nickname) {
        this.groupId = groupId;
        this.userId = userId;
        this.nickname = nickname;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    @Override
    public String toString() {
        return "GroupUserInfo{" + groupId + ", " + userId + ", " + nickname + "}";
    }
}
