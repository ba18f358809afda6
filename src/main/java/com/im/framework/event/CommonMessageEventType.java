/*
 * Integer event-type codes running from 2000 to 2025. Declaration order does not follow the
 * numbers: 2019 is declared before 2017 and 2018. Two constants share 2016, so a receiver
 * comparing values cannot tell them apart, and a switch cannot give them separate case labels,
 * since duplicate labels do not compile.
 */
package com.im.framework.event;

/**
 * 通过 EventBus 传输数事件类型
 */
public class CommonMessageEventType {
    /**
     * //更新用户名
     */
    public static final int EVENT_TYPE_UPATE_USERNAME = 2000;
    /**
     * //更新性别
     */
    public static final int EVENT_TYPE_UPATE_GENDER = 2001;
    /**
     * //更新手机号
     */
    public static final int EVENT_TYPE_UPATE_PHONE = 2002;
    /**
     * //更新头像
     */
    public static final int EVENT_TYPE_UPATE_AVATAR = 2003;
    /**
     * 回传上次编辑图片的选择参数
     */
    public static final int EVENT_TYPE_SINGLE_PUBLISH_FILE = 2004;
    /**
     * 回传上次编辑图片的选择参数
     */
    public static final int EVENT_TYPE_PHOTO_VIDEO_COMRIRM_NOTIFY = 2005;
    /**
     * 关闭图片选择页面，因为没有发布，才关闭分类三当前页面
     */
    public static final int EVENT_TYPE_PHOTO_VIDEO_CLOSE_ACTIVITY = 2006;
    /**
     * 显示底部 导航栏
     */
    public static final int EVENT_TYPE__ISSHOW_BOTTOM_NAVIGATIONBAR = 2007;

    /**
     * The codes are not grouped by feature or numbered in declaration order, so search by value
     * before adding a new one.
     */
    public static final int EVENT_TYPE_MULTIPLE_PUBLISH_FILE = 2008;
    /**
     * 发表api成功回调
     */
    public static final int EVENT_TYPE_PUBLISH_FAIR = 2009;
    /**
     * 发表所有文件 oss api 成功回调
     */
    public static final int EVENT_TYPE_PUBLISH_SUCCESS = 2010;
    /**
     * 文件上传进度，单文件进度值 0-100
     */
    public static final int EVENT_TYPE_PUBLISH_PROGRESS = 2011;
    /**
     * 广场发送文本
     */
    public static final int EVENT_TYPE_SQUARE_PUBLISH_TXT = 2012;
    /**
     * 广场发送多个图片
     */
    public static final int EVENT_TYPE_SQUARE_PUBLISH_MULTIPLE_File = 2013;
    /**
     * 广场发送视频
     */
    public static final int EVENT_TYPE_SQUARE_PUBLISH_VIDEO_File = 2014;
    /**
     * 刷顶部 我的 发布数量
     */
    public static final int EVENT_TYPE_PUBLISH_MY_COUNT = 2015;
    /**
     * 广播通知好友列表，更新好友列表数据
     */
    public static final int EVENT_TYPE_ADD_FRIEDND_REFRESH = 2016;
    /**
     * 广播通知好友列表，更新好友列表数据
     */
    public static final int EVENT_TYPE_AGREE_FRIEND_REFRESH = 2016;
    /**
     * 面对面加好友，刷新首页小红点
     */
    public static final int EVENT_TYPE_REQUEST_ADD_FRIEND_COUNT = 2019;

    /**
     * 编辑账号，更新"我的"界面数据
     */
    public static final int EVENT_TYPE_UPATE_ACCOUT = 2017;
    /**
     * 更新版本
     */
    public static final int EVENT_TYPE_UPDATE_VERSION = 2018;

    //广场删除一个帖子更新模块下数据的通知
    public static final int EVENT_TYPE_DELETE_POST_UPDATA = 2020;

    /**
     * 青少年模式设置成功通知
     */
    public static final int EVENT_TYPE_TEEN_MODEL_SETTING_REQUEST = 2021;

    public static final int EVENT_TYPE_USER_ONLIME_UPDATE = 2022;

    public static final int EVENT_TYPE_GROUP_NOTICE = 2023;

    public static final int EVENT_TYPE_DELETE_ACCOUNT = 2024;

    /**
     * 2025 is the highest code in use, so 2026 is the next free value; reusing any existing number
     * makes two events indistinguishable, as already happens with 2016.
     */
    public static final int EVENT_TYPE_CAN_SPEAK_UPDATE = 2025;

}
