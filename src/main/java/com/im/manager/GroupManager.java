/*
 * Keeps a single process-wide GroupBean for the group being viewed. It is null until a screen sets
 * it, and volatile so a write on one thread is seen by reads on others.
 */
package com.im.manager;

import com.im.framework.bean.GroupBean;

/**
 * 当前打开的群的信息，群设置及其子界面共用。
 */
public class GroupManager {

    private static final GroupManager INSTANCE = new GroupManager();
    private volatile GroupBean mGroupInfo;

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    public GroupBean getGroupInfo() {
        return mGroupInfo;
    }

    public void setGroupInfo(GroupBean groupInfo) {
        mGroupInfo = groupInfo;
    }
}
