/*
 * Immutable bus event that holds only an int type code.
 */
package com.im.framework.event;

/**
 * 只带类型码的 EventBus 事件（EventManager.post(int) 发出）。
 */
public class MessageEvent {

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
