/*
 * Base class for screens. onCreate sets the binding's root as the content view, gives the status
 * bar a white background with dark icons, registers with EventBus and adds the activity to
 * ActivityHelper, then runs the subclass hooks. onDestroy undoes these steps in reverse order.
 * Subclasses also get helpers for view models, navigation, one reusable loading dialog and toasts.
 * To receive bus events, a subclass overrides one of the two empty subscriber methods.
 */
package com.im.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.framework.dialog.LoadingDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.event.MessageEvent;
import com.im.framework.util.ActivityHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 界面基类。onCreate 里依次调用：initViewBing（返回的 binding 根布局作为内容）、initVM、initView、
 * bindEvent、initData。界面在创建到销毁之间注册 EventBus，子类覆写 onCommonMessageEvent/onMessageEvent 即可收事件。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this activity itself in onCreate, before any hook runs.
     */
    protected Context mContext;
    /**
     * 子类 processClick 里防重复点击用
     */
    protected long lastClickTime;
    /**
     * Built on the first showDialogLoading call and reused afterwards; onDestroy dismisses it.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityHelper.add(this);
        // initViewBing runs before initView, so subclasses must inflate and keep their binding
        // there; a null return throws here.
        setContentView(initViewBing().getRoot());
        setStatusBarBackground(android.R.color.white);
        // Registration comes before the hooks, so events posted during initData already arrive.
        // EventBus requires at least one @Subscribe method, and the two empty handlers below
        // satisfy that.
        EventBus.getDefault().register(this);
        initVM();
        initView();
        bindEvent();
        initData();
    }

    protected abstract ViewBinding initViewBing();

    protected void initVM() {
    }

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    /**
     * Dark icons stay readable on the white bar; fitsSystemWindows keeps the content below the
     * status bar.
     */
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        ImmersionBar.with(this)
                .statusBarColor(statusBarBackgroundColor)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onClick(View v) {
        // Sends every click to processClick, so a subclass can pass this activity as the listener
        // for many views.
        processClick(v);
    }

    protected void processClick(View v) {
    }

    /**
     * A new provider on each call still returns the same instance per class, because it uses this
     * activity's ViewModelStore.
     */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public <T extends ViewModel> T getViewModel(Class<T> modelClass, ViewModelProvider.Factory factory) {
        return new ViewModelProvider(this, factory).get(modelClass);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Skipped while the activity is finishing, because its window is going away. Repeated calls
     * show only one dialog.
     */
    public void showDialogLoading() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public void showToastMsgShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToastMsgLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Delivered on the main thread; a subclass overrides this to handle events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvent(CommonMessageEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is destroyed, so it does not outlive the
        // activity.
        hideDialogLoading();
        EventBus.getDefault().unregister(this);
        ActivityHelper.remove(this);
        super.onDestroy();
    }
}
