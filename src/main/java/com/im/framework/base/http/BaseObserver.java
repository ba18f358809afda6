/*
 * Base RxJava observer for HTTP calls: onNext hands each item to the subclass's onSuccess, and any
 * throwable from it goes down the same onError path as a stream error. onError is final and wraps
 * the error in RxHttp's ErrorInfo; the two session codes lead to a main-thread toast, a logout and
 * a task-clearing restart through an implicit intent, while every other code reaches onFailed,
 * which does nothing unless overridden.
 */
package com.im.framework.base.http;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.im.framework.manager.LoginManager;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.rxjava.rxlife.Scope;
import com.scorenet.sncomponent.loglib.Logan;

import io.reactivex.observers.DisposableObserver;

import org.devio.hi.library.util.AppGlobals;

import rxhttp.wrapper.entity.ErrorInfo;

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    private final static String TAG = "RxLog";
    /**
     * Null when the no-argument constructor is used; this class only stores and exposes it.
     */
    protected Scope owner;

    public BaseObserver(Scope owner) {
        this.owner = owner;
    }
    public BaseObserver() {
    }

    public Scope getOwner() {
        return owner;
    }

    @Override
    protected void onStart() {
        Logan.e(TAG, "-->Subscriber is onStart");
    }

    @Override
    public void onComplete() {
        Logan.e(TAG, "-->Subscriber is Complete");
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Throwable throwable) {
            onError(throwable);
        }
    }

    public abstract void onSuccess(T t);

    @Override
    public final void onError(Throwable e) {
        try {
            ErrorInfo info = new ErrorInfo(e);
            //112003登录已过期，需重新登录
            //9002 您已被挤出,请重新登录

            if ("112003".equals(info.getErrorCode()) || "9002".equals(info.getErrorCode())) {
                // The toast is posted to the main looper because onError may run on a worker
                // thread; logout and the activity start go ahead without waiting for it.
                new Handler(Looper.getMainLooper()).post(()->{
                    ToastUtils.showToast("登录过期或挤出,请重新登录");
                });
                LoginManager.logout();
                Intent intent = new Intent("com.example.test.ACTION_START");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // CLEAR_TASK together with NEW_TASK wipes the existing back stack, and NEW_TASK
                // also allows starting from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                AppGlobals.INSTANCE.get().startActivity(intent);
            }else {
                onFailed(StringUtil.toInt(info.getErrorCode()),info.getErrorMsg() );
            }
        } catch (Exception e1) {
            if (e != null && e.getMessage() != null && !e.getMessage().isEmpty()) {
                Log.e("BaseObserver",e.getMessage());
            }
        }
    }



    /**
     * Override to react to errors other than the two session codes.
     */
    public void onFailed(int code, String message) {
    }

}
