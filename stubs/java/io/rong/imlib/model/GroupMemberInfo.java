// Stand-in for RongCloud IMLib's GroupMemberInfo (io.rong.imlib.model): a group member as group events report it.
package io.rong.imlib.model;

public class GroupMemberInfo {
    private final String userId;
    private final String name;

    public GroupMemberInfo(String userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
