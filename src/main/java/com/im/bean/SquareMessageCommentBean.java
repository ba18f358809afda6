/*
 * Read-only model of one comment notification. Every field has only a getter, so values cannot be
 * changed through this class after they are filled.
 */
package com.im.bean;

/**
 * 评论消息（我收到的评论或我发出的评论）。examine 为评论的审核状态，postType 1 图片，2 视频。
 */
public class SquareMessageCommentBean {
    private int postId;
    private int postType;
    private String postContent;
    private String fromUserName;
    private String fromUserAvatar;
    private String discussContent;
    /**
     * Time is kept as the received string and is not parsed.
     */
    private String discussTime;
    private int examine;

    public int getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getPostContent() {
        return postContent;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public String getDiscussContent() {
        return discussContent;
    }

    public String getDiscussTime() {
        return discussTime;
    }

    public int getExamine() {
        return examine;
    }
}
