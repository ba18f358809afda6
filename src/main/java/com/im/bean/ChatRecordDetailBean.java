/*
 * One search hit inside a conversation, with text fields filled through setters. Time is the
 * exception: setTime takes epoch milliseconds but stores the formatted string, so getTime returns
 * text rather than the number passed in.
 */
package com.im.bean;

import com.im.framework.util.TimeUtil;

/**
 * 某个会话内搜到的一条聊天记录。type 1 群聊，2 单聊。
 */
public class ChatRecordDetailBean {
    private String uid;//消息 UID，用于定位
    private String targetId;
    private String name;
    private String img;
    private String message;
    private String time;//发送时间，TimeUtil.dateFormat 格式
    private int type;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getTime() {
        return time;
    }

    /**
     * Formats immediately with TimeUtil.dateFormat and does not keep the original milliseconds, so
     * later code can only compare the formatted strings.
     */
    public void setTime(long time) {
        this.time = TimeUtil.getStringByFormat(time, TimeUtil.dateFormat);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
