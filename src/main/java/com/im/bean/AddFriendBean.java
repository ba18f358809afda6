/*
 * Read-only result row for a user search: id, nickname, avatar address and whether the user is
 * already a friend.
 */
package com.im.bean;

/**
 * 按昵称搜索用户的结果（/userFriend/searchFriend）
 */
public class AddFriendBean {
    private String friendId;
    private String nick;
    private String url;//头像
    private int hasFriend;//1 已是好友

    public String getFriendId() {
        return friendId;
    }

    public String getNick() {
        return nick;
    }

    public String getUrl() {
        return url;
    }

    public int getHasFriend() {
        return hasFriend;
    }
}
