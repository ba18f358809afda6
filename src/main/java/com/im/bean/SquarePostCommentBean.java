/*
 * Model of one comment under a post. Identity, author, text, time and review state are read-only.
 * The like total and like flag have setters, so a like on the comment can be applied to the object
 * in place.
 */
package com.im.bean;

/**
 * 动态下的一条评论。likeStatus 1 表示我已点赞；examine 0 待审核，1 通过，2 拒绝。
 */
public class SquarePostCommentBean {
    private int postId;
    private int discussId;
    private String discussUserId;
    private String discussContent;
    /**
     * setDiscussLikeTotel accepts any value, so the caller raises or lowers it together with
     * likeStatus.
     */
    private int discussLikeTotel;
    private int likeStatus;
    private String discussUserName;
    private String discussUserAvatar;
    private String discussTime;
    /**
     * Review state as received. Nothing here filters out pending or rejected comments.
     */
    private int examine;

    public int getPostId() {
        return postId;
    }

    public int getDiscussId() {
        return discussId;
    }

    public String getDiscussUserId() {
        return discussUserId;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public int getDiscussLikeTotel() {
        return discussLikeTotel;
    }

    public void setDiscussLikeTotel(int discussLikeTotel) {
        this.discussLikeTotel = discussLikeTotel;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getDiscussUserName() {
        return discussUserName;
    }

    public String getDiscussUserAvatar() {
        return discussUserAvatar;
    }

    public String getDiscussTime() {
        return discussTime;
    }

    public int getExamine() {
        return examine;
    }
}
