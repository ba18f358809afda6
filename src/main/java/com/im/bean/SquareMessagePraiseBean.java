/*
 * Read-only model of one like notification. Every field has only a getter, and beLikedTime stays
 * the raw string received.
 */
package com.im.bean;

/**
 * 点赞消息。likeType 2 为赞了评论；likeContentType 1 图片，2 视频。
 */
public class SquareMessagePraiseBean {
    private String fromUserName;
    private String fromUserAvatar;
    private int likeType;
    private int likeContentType;
    private String likeContent;
    private String beLikedTime;

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public int getLikeType() {
        return likeType;
    }

    public int getLikeContentType() {
        return likeContentType;
    }

    public String getLikeContent() {
        return likeContent;
    }

    public String getBeLikedTime() {
        return beLikedTime;
    }
}
