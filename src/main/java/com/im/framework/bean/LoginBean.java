package com.im.framework.bean;

/**
 * 登录结果：接口 token、融云 token 与用户 id。role 1 为超级管理员。
 */
public class LoginBean {
    private String token;
    private String rongYunToken;
    private String userId;
    private String id;
    private int role;

    public String getToken() {
        return token;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isSuperAdmin() {
        return role == 1;
    }
}
