/*
 * Base view model that also acts as an RxLife scope. Each subscription started in this scope is
 * collected in one CompositeDisposable. onCleared disposes all of them together, so pending
 * requests stop when the view model's owner is gone.
 */
package com.im.framework.base.http;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.rxjava.rxlife.Scope;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * VM 基类，也是 RxLife 的作用域：RxLife.as(this) 订阅的请求在 VM 销毁（onCleared）时一起取消。
 */
public class BaseViewModel extends AndroidViewModel implements Scope {

    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    public void onScopeStart(Disposable d) {
        mDisposables.add(d);
    }

    /**
     * No per-subscription cleanup happens here; onCleared disposes everything in bulk.
     */
    @Override
    public void onScopeEnd() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mDisposables.dispose();
    }
}
