/*
 * Immutable bus event pairing an int type code with a payload of any type; BaseActivity subscribes
 * to it on the main thread.
 */
package com.im.framework.event;

/**
 * EventBus 通用事件：类型码（见 CommonMessageEventType）加数据。
 */
public class CommonMessageEvent<T> {

    private final int mType;
    private final T mData;

    public CommonMessageEvent(int type, T data) {
        mType = type;
        mData = data;
    }

    public int getmType() {
        return mType;
    }

    public T getmData() {
        return mData;
    }
}
