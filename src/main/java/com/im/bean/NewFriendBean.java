/*
 * Read-only friend request passed between screens; every field is a String or an int, so default
 * serialization carries the whole object.
 */
package com.im.bean;

import java.io.Serializable;

/**
 * 一条好友申请。status 0 待通过，1 已添加，2 已忽略。作为 Intent extra 传递，所以可序列化。
 */
public class NewFriendBean implements Serializable {
    private String friendId;//申请人
    private String nick;
    private String img;
    private String requestInfo;//验证消息
    private int status;

    public String getFriendId() {
        return friendId;
    }

    public String getNick() {
        return nick;
    }

    public String getImg() {
        return img;
    }

    public String getRequestInfo() {
        return requestInfo;
    }

    public int getStatus() {
        return status;
    }
}
