/*
 * Drives app update checks through the XUpdate library and decides when the upgrade prompt may
 * reappear. initManager configures the library with a custom HTTP service and must run before
 * update. update builds a separate check against the upgrade endpoint on each call, with its own
 * parser, checker and prompter. The other methods store a per-package cancel count and last-prompt
 * time in MMKV. Their keys combine download URL, channel and version name, so a new release starts
 * with fresh counters.
 */
package com.im.framework.update;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.dialog.LoadingDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.update.http.RXHttpUpdateHttpService;
import com.im.framework.update.parser.CustomUpdateParser;
import com.im.framework.update.parser.CustomUpdatePrompter;
import com.im.framework.util.AppUtils;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.ToastUtils;
import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import org.devio.hi.library.util.AppGlobals;
import org.greenrobot.eventbus.EventBus;

public class UpdateHelper {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile UpdateHelper mInstance;
    private LoadingDialog mLoadingDialog;
    private Context mContext;
    public static final int FROM_SETING = 0;
    public static final int FROM_HOME = 1;
    private InputMethodManager imm;

    private UpdateHelper() {
    }

    public static UpdateHelper getInstance() {
        if (mInstance == null) {
            synchronized (UpdateHelper.class) {
                if (mInstance == null) {
                    mInstance = new UpdateHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Sets the global XUpdate options, then initialises the library with the application context
     * from AppGlobals rather than the passed context. Update failures are only printed.
     */
    public void initManager(Context context) {
        this.mContext = context;
        //这些配置必须写在init之前，否则在init过程中将无效
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)
                .isGet(false)
                .isAutoMode(false)  //非自动模式
                .setOnUpdateFailureListener(new OnUpdateFailureListener() { //设置版本更新出错的监听
                    @Override
                    public void onFailure(UpdateError error) {
                        error.printStackTrace();
                        error.getCode();
                    }
                })
                .supportSilentInstall(false)
                .setIUpdateHttpService(new RXHttpUpdateHttpService());

        //获取全局上下文
        XUpdate.get().init(AppGlobals.INSTANCE.get());
    }

    /**
     * Starts one update check. The from value (FROM_SETING or FROM_HOME) decides whether a loading
     * dialog and a no-update toast are shown, and it is also passed to the prompter.
     */
    public void update(Context context, final int from) {
        if (from == FROM_SETING) {
            mLoadingDialog = new LoadingDialog(context);
        }
        UpdateManager updateManager = XUpdate.newBuild(context)
                .updateUrl(BaseHttpApi.getBaseUrl() + "/app/check/upgrade")
                .param("channel", AppUtils.getQtxChannel())
                .param("type", 1)
                .param("version", AppUtils.getVersionName())
                .updateParser(new CustomUpdateParser())
                .updateChecker(new DefaultUpdateChecker() {
                    @Override
                    public void onBeforeCheck() {
                        super.onBeforeCheck();

                        // mLoadingDialog is created only for FROM_SETING, so show and dismiss are
                        // both guarded by the same test.
                        if (from == FROM_SETING) {
                            mLoadingDialog.show();
                        }
                    }

                    @Override
                    public void onAfterCheck() {
                        super.onAfterCheck();

                        if (from == FROM_SETING) {
                            mLoadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void noNewVersion(Throwable throwable) {
                        super.noNewVersion(throwable);
                        // Posts event code 2018 with false on every no-new-version result,
                        // whatever the caller.
                        EventBus.getDefault().post(new CommonMessageEvent<>(2018, false));

                        if (from == FROM_SETING) {
                            ToastUtils.showCenter(context, "当前已是最新版本");
                        }
                    }
                })
                .updatePrompter(new CustomUpdatePrompter(context, from))
                .build();
        // Asks the manager to cancel a download before the new check runs.
        updateManager.cancelDownload();
        updateManager.update();
    }


    /**
     * 决定是否展示升级弹框
     */
    public boolean enableTPopDialog(UpdateEntity pkgInfo) {
        if (pkgInfo == null) return false;
        int clickCancelCount = getClickCancelCount(pkgInfo);
        if (clickCancelCount < 2) {
            return true;
        }

        long lastPopDialogTime = MmkvUtils.getLong(getSPKey(pkgInfo) + "pop_dialog", 0);
        long time = System.currentTimeMillis();

        // Worked case: with fewer than two recorded cancels the dialog always shows. At two or
        // more, the stored time defaults to 0, so the first check passes and records the current
        // time. After that the dialog is refused until more than 259,200,000 ms (three days) have
        // passed.
        if (time - lastPopDialogTime > 1000 * 60 * 60 * 24 * 3) {//3天
            setLastPopDialogTime(pkgInfo, time);
            return true;
        }
        return false;
    }

    /**
     * 记录点击取消次数
     */
    public void recordCancelCount(UpdateEntity pkgInfo) {
        if (pkgInfo == null) return;
        int clickCancelCount = getClickCancelCount(pkgInfo);
        // Raises the stored count for this package's key by one, so two cancels reach the
        // threshold checked in enableTPopDialog.
        saveClickCancelCount(pkgInfo, ++clickCancelCount);
    }

    /**
     * 保存点击取消次数
     */
    public void saveClickCancelCount(UpdateEntity pkgInfo, int count) {
        // Negative counts are clamped to zero before they are stored.
        if (count < 0) {
            count = 0;
        }
        MmkvUtils.put(getSPKey(pkgInfo) + "available", count);
    }

    /**
     * 获取点击取消次数
     */
    public int getClickCancelCount(UpdateEntity info) {
        return MmkvUtils.getInt(getSPKey(info) + "available", 0);
    }

    public void setLastPopDialogTime(UpdateEntity pkgInfo, long time) {
        if (pkgInfo == null) return;
        MmkvUtils.put(getSPKey(pkgInfo) + "pop_dialog", time);
    }

    /**
     * Concatenates download URL, channel and version name. An exception while building the key,
     * such as from a null entity, is printed, and the empty initial value is returned.
     */
    public String getSPKey(UpdateEntity info) {
        String key = "";
        try {
            key = info.getDownloadUrl() + AppUtils.getQtxChannel() + info.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
            key = "";
        }
        return key;
    }
}
