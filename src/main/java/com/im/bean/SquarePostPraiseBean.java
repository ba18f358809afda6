/*
 * Read-only name and avatar address for one user who liked a post; it has getters only.
 */
package com.im.bean;

/**
 * 给动态点赞的一个用户
 */
public class SquarePostPraiseBean {
    private String userName;
    private String userAvatar;

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }
}
