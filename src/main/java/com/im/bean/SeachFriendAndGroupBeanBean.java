/*
 * Plain mutable holder with no logic. Two nested beans carry one found user and one found group,
 * and the outer object keeps a reference to each plus three row-display fields. The nested beans
 * are also the element types of SeachMYFriendAndGroupBeanBean's two lists, so changing their
 * fields affects both kinds of search. The getters return fields exactly as stored, so callers
 * must null-check whichever part type_private_or_gorup selects.
 */
package com.im.bean;

/**
 * 按账号查找用户和群的结果（/userFriend/findUserGroup），两部分都可能为空。
 * 列表里也用它做行：type 区分标题行与内容行，type_private_or_gorup 决定内容行显示哪一部分。
 */
public class SeachFriendAndGroupBeanBean {
    private UserFriendInfoBean userFriendInfo;
    private GroupInfoBean groupInfo;
    /**
     * Row kind. Its values are set and compared by the list code, not here, and it stays 0 if
     * setType is never called.
     */
    private int type;
    /**
     * Header text, read when the row is a title row.
     */
    private String title;
    /**
     * Chooses whether a content row reads userFriendInfo or groupInfo; it stays 0 until set.
     */
    private int type_private_or_gorup;

    public UserFriendInfoBean getUserFriendInfo() {
        return userFriendInfo;
    }

    public void setUserFriendInfo(UserFriendInfoBean userFriendInfo) {
        this.userFriendInfo = userFriendInfo;
    }

    public GroupInfoBean getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfoBean groupInfo) {
        this.groupInfo = groupInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType_private_or_gorup() {
        return type_private_or_gorup;
    }

    public void setType_private_or_gorup(int type_private_or_gorup) {
        this.type_private_or_gorup = type_private_or_gorup;
    }

    /**
     * 搜到的群。selfIn 1 表示我在群中。
     */
    public static class GroupInfoBean {
        private String groupId;
        private String groupName;
        private String img;
        /**
         * selfIn is the only group field with a setter, so membership is the one value that can be
         * updated on an existing object.
         */
        private int selfIn;

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getImg() {
            return img;
        }

        public int getSelfIn() {
            return selfIn;
        }

        public void setSelfIn(int selfIn) {
            this.selfIn = selfIn;
        }
    }

    /**
     * 搜到的用户。hasFriend 1 表示已是好友，friendName 为我给他的备注。
     */
    public static class UserFriendInfoBean {
        private String friendId;
        private String nick;
        private String friendName;
        private String img;
        /**
         * The id, nick, image and hasFriend fields can be reassigned, but friendName has only a
         * getter.
         */
        private int hasFriend;

        public String getFriendId() {
            return friendId;
        }

        public void setFriendId(String friendId) {
            this.friendId = friendId;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getFriendName() {
            return friendName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getHasFriend() {
            return hasFriend;
        }

        public void setHasFriend(int hasFriend) {
            this.hasFriend = hasFriend;
        }
    }
}
