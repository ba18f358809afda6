/*
 * Serializable post model for the square feed. Most fields are read-only, and only likeStatus and
 * totleLike can be changed in place, which lets a like be shown on the existing object. Because
 * the object travels as an Intent extra, the runtime class of picUrlList and of any field added
 * later must also be serializable.
 */
package com.im.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 广场的一条动态。examineStatus 0 待审核，1 通过，2 未通过；likeStatus 1 表示我已点赞。
 * 作为 Intent extra 传给图片浏览页，所以可序列化。
 */
public class SquareBean implements Serializable {
    private int postId;
    private String userId;//发布人
    private String postUserName;
    private String postUserAvatar;
    private String postContent;
    /**
     * Image addresses for an image post; this stays null if the field was not supplied.
     */
    private List<String> picUrlList;
    private String videoUrl;
    private String videoImg;//视频封面
    /**
     * Release time is kept as the received string and is not parsed here.
     */
    private String releaseTime;
    private int examineStatus;
    private int likeStatus;
    /**
     * setTotleLike stores any value it is given, so the caller keeps it consistent with
     * likeStatus.
     */
    private int totleLike;
    private int totleDiscuss;
    private int totleVisit;

    public int getPostId() {
        return postId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPostUserName() {
        return postUserName;
    }

    public String getPostUserAvatar() {
        return postUserAvatar;
    }

    public String getPostContent() {
        return postContent;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public int getExamineStatus() {
        return examineStatus;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getTotleLike() {
        return totleLike;
    }

    public void setTotleLike(int totleLike) {
        this.totleLike = totleLike;
    }

    public int getTotleDiscuss() {
        return totleDiscuss;
    }

    public int getTotleVisit() {
        return totleVisit;
    }
}
