/*
 * Static helpers over the default EventBus.
 */
package com.im.framework.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的简单封装。
 */
public class EventManager {

    public static void register(Object subscriber) {
        // The check makes repeated register calls harmless, since EventBus throws when the same
        // subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发一个只带类型码的 MessageEvent
     */
    public static void post(int type) {
        // Wraps the bare code in a MessageEvent, which is the type BaseActivity.onMessageEvent
        // receives.
        EventBus.getDefault().post(new MessageEvent(type));
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
