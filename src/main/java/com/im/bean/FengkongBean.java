/*
 * Read-only verdict of the pre-send content check: a pass flag and the message to show.
 */
package com.im.bean;

/**
 * 发送前内容审核结果：success 为 false 时消息不发出，desc 为提示语
 */
public class FengkongBean {
    private boolean success;
    private String desc;

    public boolean isSuccess() {
        return success;
    }

    public String getDesc() {
        return desc;
    }
}
