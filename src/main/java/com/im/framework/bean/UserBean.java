/*
 * User profile passed between screens. The local user table stores only userId, nick and img, so a
 * bean read back from it leaves every other field at its default of 0 or null.
 */
package com.im.framework.bean;

import java.io.Serializable;

/**
 * 用户资料（自己的或他人的）。sex 0 保密，1 男，2 女；onlineStatus 0 在线，其他离线，onlineTime 为离线时间；
 * hasFriend 1 表示是我的好友，friendName 为我给他的备注；teenagerStatus 1 表示开启了青少年模式；role 1 可创建群聊。
 * 作为 Intent extra 传递，所以可序列化。
 */
public class UserBean implements Serializable {
    /**
     * id and userId are separate fields; UserDao keys its rows on userId.
     */
    private String id;
    private String userId;
    private String showId;//账号
    private String nick;
    private String img;
    private String mobile;
    private int sex;
    private int role;
    private int teenagerStatus;
    private int onlineStatus;
    private long onlineTime;
    private int hasFriend;
    private String friendName;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Returns the raw code; getSex_ex gives the display label.
     */
    public int getSexForInt() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * Maps the sex code to its label: 1 gives 男, 2 gives 女, and 0 or any other value gives 保密.
     */
    public String getSex_ex() {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "保密";
    }

    public int getRole() {
        return role;
    }

    public int getTeenagerStatus() {
        return teenagerStatus;
    }

    /**
     * Because 0 means online, a bean that never received this field reads as online.
     */
    public int getOnlineStatus() {
        return onlineStatus;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public int getHasFriend() {
        return hasFriend;
    }

    public String getFriendName() {
        return friendName;
    }
}
