// Stand-in for RongCloud IMLib's GroupInfo (io.rong.imlib.model): a group as group events report it.
package io.rong.imlib.model;

public class GroupInfo {
    private final String groupId;
    private final String groupName;
    /** The stand-in's group events carry no portrait. */
    private String portraitUri;

    public GroupInfo(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }
}
