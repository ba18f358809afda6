/*
 * Holds input fixed at construction. RxJavaUtils.doInUIThread passes it to doInUIThread on the
 * main thread.
 */
package com.im.framework.rxjava.task;

/**
 * 在主线程执行的任务，构造时传入的数据交给 doInUIThread。
 */
public abstract class RxUITask<T> {

    private final T mInData;

    public RxUITask(T inData) {
        mInData = inData;
    }

    public T getInData() {
        return mInData;
    }

    public abstract void doInUIThread(T t);
}
