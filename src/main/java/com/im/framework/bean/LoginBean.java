/*
 * Login result. Only id and role have setters here; every other field can only be read through its
 * getter.
 */
package com.im.framework.bean;

/**
 * 登录结果：接口 token、融云 token 与用户 id。role 1 为超级管理员。firstLogin 1 表示这次验证码登录刚创建了账号（还没有密码）。
 */
public class LoginBean {
    private String token;
    private String rongYunToken;
    private String userId;
    private String id;
    private int role;
    private int firstLogin;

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

    public int getFirstLogin() {
        return firstLogin;
    }

    /**
     * A role of 1 means super admin; any other value, including the default 0, does not.
     */
    public boolean isSuperAdmin() {
        return role == 1;
    }
}
