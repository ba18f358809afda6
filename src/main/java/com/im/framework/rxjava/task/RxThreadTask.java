/*
 * Holds input data fixed at construction. RxJavaUtils.doInIOThread passes that data to doInThread
 * and ignores the returned Void.
 */
package com.im.framework.rxjava.task;

/**
 * 在 IO 线程执行的任务，构造时传入的数据交给 doInThread。
 */
public abstract class RxThreadTask<T> {

    private final T mInData;

    public RxThreadTask(T inData) {
        mInData = inData;
    }

    public T getInData() {
        return mInData;
    }

    public abstract Void doInThread(T t);
}
