/*
 * Mutable holder for one chat-history search hit. It stores who the other side is, the text and
 * time shown in the list, and the library Message object the hit came from. friendId can be
 * written but has no getter in this class.
 */
package com.im.bean;

import io.rong.imlib.model.Message;

/**
 * 与某个好友的聊天记录中搜到的一条消息，original_message 用于定位到会话中的这条消息
 */
public class SearchHistorydBean {
    private String friendId;
    private String nick;
    private String friendName;//备注
    private String img;
    private String message;
    private long time;
    /**
     * Kept as the whole Message object rather than copied fields, so the caller still has
     * everything needed to locate it.
     */
    private Message original_message;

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

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Message getOriginal_message() {
        return original_message;
    }

    public void setOriginal_message(Message original_message) {
        this.original_message = original_message;
    }
}
