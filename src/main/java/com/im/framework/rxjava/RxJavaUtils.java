/*
 * Runs a task's doInThread on the RxJava IO scheduler, or its doInUIThread on the Android main
 * thread, passing in the data the task was built with.
 */
package com.im.framework.rxjava;

import android.util.Log;

import com.im.framework.rxjava.task.RxThreadTask;
import com.im.framework.rxjava.task.RxUITask;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxJavaUtils {

    private static final String TAG = "RxJavaUtils";

    public static <T> void doInIOThread(RxThreadTask<T> task) {
        // This is fire-and-forget: the subscription is not returned, so the work cannot be
        // cancelled, and any exception is only logged.
        Completable.fromAction(() -> task.doInThread(task.getInData()))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, e -> Log.e(TAG, "doInIOThread", e));
    }

    public static <T> void doInUIThread(RxUITask<T> task) {
        Completable.fromAction(() -> task.doInUIThread(task.getInData()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, e -> Log.e(TAG, "doInUIThread", e));
    }
}
