package com.im.bean;

/**
 * 通讯录中的一个好友。onlineStatus 0 在线，其他离线；onlineTime 为状态变化时间。
 */
public class ContactsBean {
    private String friendId;
    private int onlineStatus;
    private String onlineTime;

    public String getFriendId() {
        return friendId;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }
}
