/*
 * Contact-list entry whose fields come from outside; only onlineStatus and onlineTime have
 * setters, so those are the only fields that can change afterwards. Implementing
 * ISuspensionInterface lets the index library group rows under floating headers, and the header
 * text comes from word.
 */
package com.im.bean;

import com.dv.indexlib.suspension.ISuspensionInterface;

/**
 * 通讯录中的一个好友。onlineStatus 0 在线，其他离线；onlineTime 为状态变化时间（yyyy-MM-dd HH:mm:ss）。
 * word 为索引栏字母（A-Z，其他为 #），friendName 为我给他的备注。
 */
public class ContactsBean implements ISuspensionInterface {
    private String friendId;
    private String nick;
    private String img;
    private String friendName;
    private String word;
    private int onlineStatus;
    private String onlineTime;

    public String getFriendId() {
        return friendId;
    }

    public String getNick() {
        return nick;
    }

    public String getImg() {
        return img;
    }

    public String getFriendName() {
        return friendName;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public String getOnlineTime() {
        return onlineTime;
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
