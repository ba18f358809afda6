// Stand-in for the XUpdate library's com.xuexiang.xupdate.XUpdate (no registry here serves XUpdate): the global
// settings (http service, failure listener, modes) and the entry to an update check, newBuild(context).
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {

    private static final XUpdate INSTANCE = new XUpdate();

    Application mContext;
    boolean mIsDebug;
    boolean mIsWifiOnly;
    boolean mIsGet;
    boolean mIsAutoMode;
    boolean mSupportSilentInstall;
    IUpdateHttpService mHttpService;
    OnUpdateFailureListener mFailureListener;

    public static XUpdate get() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    public XUpdate debug(boolean isDebug) {
        mIsDebug = isDebug;
        return this;
    }

    /** true: check only on Wi-Fi. */
    public XUpdate isWifiOnly(boolean isWifiOnly) {
        mIsWifiOnly = isWifiOnly;
        return this;
    }

    /** true: the check is a GET (asyncGet), else a POST (asyncPost). */
    public XUpdate isGet(boolean isGet) {
        mIsGet = isGet;
        return this;
    }

    /** true: a found version is downloaded without asking (no prompter). */
    public XUpdate isAutoMode(boolean isAutoMode) {
        mIsAutoMode = isAutoMode;
        return this;
    }

    /** Kept for the caller; installing without the system's prompt needs a rooted device, so it changes nothing here. */
    public XUpdate supportSilentInstall(boolean supportSilentInstall) {
        mSupportSilentInstall = supportSilentInstall;
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService httpService) {
        mHttpService = httpService;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        mFailureListener = listener;
        return this;
    }

    static void log(String msg) {
        if (INSTANCE.mIsDebug) {
            Log.d("XUpdate", msg);
        }
    }

    /** Hands an error (also "no new version") to the failure listener. */
    public static void onUpdateError(UpdateError error) {
        log("update error " + error.getCode() + ": " + error.getMessage());
        if (INSTANCE.mFailureListener != null) {
            INSTANCE.mFailureListener.onFailure(error);
        }
    }
}
