package com.im.bean;

/**
 * 动态下的一条评论。likeStatus 1 表示我已点赞。
 */
public class SquarePostCommentBean {
    private int postId;
    private int discussId;
    private String discussUserId;
    private String discussContent;
    private int discussLikeTotel;
    private int likeStatus;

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
}
