/*
 * Read-only page of the user's groups: the GroupBean records and the total reported with them.
 */
package com.im.bean;

import com.im.framework.bean.GroupBean;

import java.util.List;

/**
 * 我的群列表的一页（/group/list、/userGroup/getMyGroup）
 */
public class GroupResponseBean {
    private List<GroupBean> records;
    private int total;

    public List<GroupBean> getRecords() {
        return records;
    }

    public int getTotal() {
        return total;
    }
}
