/*
 * Shared constant values: string keys, the default phone country code, a salt string for
 * passwords, and int error-type codes numbered 1 through 7.
 */
package com.im.framework;

public class Constants {
    /**
     * This value is lowercase, unlike its constant name and most keys here, so match on the value
     * rather than the name.
     */
    public static final String SP_COMMON_USER = "sp_common_user";//个人信息
    public static final String SP_COMMON_USER_INFO_LIST = "SP_COMMON_USER_INFO_LIST";

    /**
     * 默认手机号的区号
     */
    public static final String CODE_DEFAULT = "86";

    public static final String PWD_SALT = "YOUR_PWD_SALT";

    /**
     * 未知的错误类型
     */
    public static final int ERROR_TYPE_ONE = 1;
    /**
     * 域名过滤异常
     */
    public static final int ERROR_TYPE_TWO = 2;
    /**
     * 域名连接和验证异常
     */
    public static final int ERROR_TYPE_THREE = 3;
    /**
     * 注册异常
     */
    public static final int ERROR_TYPE_FOUR = 4;
    /**
     * SID异常
     */
    public static final int ERROR_TYPE_FIVE = 5;
    /**
     * 登录异常
     */
    public static final int ERROR_TYPE_SIX = 6;
    /**
     * 服务异常
     */
    public static final int ERROR_TYPE_SERVE = 7;
    /**
     * Each of these values is spelled exactly like its constant name, typos included; renaming a
     * constant leaves the key unchanged, but editing a value changes the key itself.
     */
    public static final String SP_ALREADY_AGEREE_PRIVACY_AGREEMENT = "SP_ALREADY_AGEREE_PRIVACY_AGREEMENT";
    public static final String SP_CANCLE_WRITE = "SP_CANCLE_WRITE";
    public static final String SP_CANCLE_READ = "SP_CANCLE_READ";
    public static final String SP_CANCLE_CAMERA = "SP_CANCLE_CAMERA";
    public static final String SP_CANCLE_RECORD = "SP_CANCLE_RECORD";

    /**
     * 发圈发什么
     */
    public static final String SP_PUSLISH_CONTENT = "SP_PUSLISH_CONTENT";
    /**
     * 广场搜索历史
     */
    public static final String SP_COMMON_SQUARE_SEARCH_HISTORY = "SP_COMMON_SQUARE_SEARCH_HISTORY";

    /**
     * 触感反馈
     */
    public static final String KEY_TOUCH_SHOCK = "key_touch_shock";

}
