/*
 * Mutable row model for the conversation list, filled field by field through setters. type holds
 * the messaging SDK's Conversation.ConversationType. That type decides how url is read: one avatar
 * for a single chat, or several comma-separated avatars for a group.
 */
package com.im.bean;

import io.rong.imlib.model.Conversation;

/**
 * 会话列表的一行。单聊时 url 为头像，群聊时 url 为逗号分隔的多个头像。
 */
public class ChatRecordBean {
    private Conversation.ConversationType type;
    private String userId;//会话目标 id
    private String nickName;
    private String url;
    private String endMsg;//最后一条消息的预览
    /**
     * Kept as ready display text; no conversion happens in this class.
     */
    private String time;
    /**
     * The unread count shown for the row; zero is a valid value.
     */
    private int unReadSize;

    public Conversation.ConversationType getType() {
        return type;
    }

    public void setType(Conversation.ConversationType type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEndMsg() {
        return endMsg;
    }

    public void setEndMsg(String endMsg) {
        this.endMsg = endMsg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getUnReadSize() {
        return unReadSize;
    }

    public void setUnReadSize(int unReadSize) {
        this.unReadSize = unReadSize;
    }
}
