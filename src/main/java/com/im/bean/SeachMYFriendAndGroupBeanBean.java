/*
 * Result of the keyword search over my own friends and joined groups, reusing
 * SeachFriendAndGroupBeanBean's nested beans. Either getter returns null if that list was never
 * set.
 */
package com.im.bean;

import java.util.List;

/**
 * 在我的好友和我加入的群里按关键字搜索的结果（/userFriend/search）
 */
public class SeachMYFriendAndGroupBeanBean {
    private List<SeachFriendAndGroupBeanBean.UserFriendInfoBean> friendInfo;
    private List<SeachFriendAndGroupBeanBean.GroupInfoBean> groupInfo;

    public List<SeachFriendAndGroupBeanBean.UserFriendInfoBean> getFriendInfo() {
        return friendInfo;
    }

    public List<SeachFriendAndGroupBeanBean.GroupInfoBean> getGroupInfo() {
        return groupInfo;
    }
}
