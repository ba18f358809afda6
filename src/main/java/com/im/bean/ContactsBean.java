package com.im.bean;

import com.dv.indexlib.suspension.ISuspensionInterface;

/**
 * 通讯录中的一个好友。onlineStatus 0 在线，其他离线；onlineTime 为状态变化时间；word 为索引栏字母。
 */
public class ContactsBean implements ISuspensionInterface {
    private String friendId;
    private String word;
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

    @Override
    public String getSuspensionTag() {
        return word;
    }
}
