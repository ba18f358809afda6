/*
 * Read-only channel switches and customer-service contact details; both switches are ints rather
 * than booleans.
 */
package com.im.bean;

/**
 * 渠道配置：1 显示青少年模式 / 在线客服入口，其他值隐藏
 */
public class ChannelBean {
    private int hasAdolescentModel;
    private int hasCustomer;
    private String customerUrl;
    private String customerMail;

    public int getHasAdolescentModel() {
        return hasAdolescentModel;
    }

    public int getHasCustomer() {
        return hasCustomer;
    }

    public String getCustomerUrl() {
        return customerUrl;
    }

    public String getCustomerMail() {
        return customerMail;
    }
}
