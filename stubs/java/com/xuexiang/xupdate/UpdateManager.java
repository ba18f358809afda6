// Stand-in for the XUpdate library's com.xuexiang.xupdate.UpdateManager (no registry here serves XUpdate): one
// update check: the checker asks the app's IUpdateHttpService, the app's IUpdateParser reads the answer, a new
// version goes to the app's IUpdatePrompter, which may start the download through startDownload().
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;
import com.xuexiang.xupdate.proxy.IUpdateParser;
import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

public class UpdateManager {

    private final Context mContext;
    private final String mUpdateUrl;
    private final Map<String, Object> mParams;
    private final IUpdateParser mParser;
    private final DefaultUpdateChecker mChecker;
    private final IUpdatePrompter mPrompter;
    private UpdateEntity mUpdateEntity;

    private UpdateManager(Builder builder) {
        mContext = builder.context;
        mUpdateUrl = builder.updateUrl;
        mParams = builder.params;
        mParser = builder.parser;
        mChecker = builder.checker != null ? builder.checker : new DefaultUpdateChecker();
        mPrompter = builder.prompter;
    }

    public Context getContext() {
        return mContext;
    }

    /** Checks for a new version: the result reaches the prompter, or the failure listener. */
    public void update() {
        XUpdate xUpdate = XUpdate.get();
        if (xUpdate.mHttpService == null) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, "未设置IUpdateHttpService"));
            return;
        }
        if (xUpdate.mIsWifiOnly && !isWifi()) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_WIFI, "当前不是wifi网络"));
            return;
        }
        XUpdate.log("check " + mUpdateUrl + " " + mParams);
        mChecker.checkVersion(xUpdate.mIsGet, mUpdateUrl, mParams, xUpdate.mHttpService, this);
    }

    /** Reads the check's answer through the app's parser. */
    public void parseJson(String json, IUpdateParseCallback callback) throws Exception {
        if (mParser.isAsyncParser()) {
            mParser.parseJson(json, callback);
        } else {
            callback.onParseResult(mParser.parseJson(json));
        }
    }

    /** A new version was found: auto mode downloads it, else the prompter asks the user. */
    public void findNewVersion(UpdateEntity updateEntity) {
        mUpdateEntity = updateEntity;
        // With no prompter this stub downloads at once without asking, while XUpdate falls back to
        // its default dialog prompter instead.
        if (XUpdate.get().mIsAutoMode || mPrompter == null) {
            startDownload(updateEntity, null);
        } else {
            mPrompter.showPrompt(updateEntity, this);
        }
    }

    /** Downloads the apk of updateEntity into the app's cache ("xupdate" folder) through the http service. */
    public void startDownload(UpdateEntity updateEntity, IUpdateHttpService.DownloadCallback callback) {
        mUpdateEntity = updateEntity;
        String url = updateEntity.getDownloadUrl();
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName == null || fileName.isEmpty()) {
            fileName = "update.apk";
        }
        File cacheDir = mContext.getExternalCacheDir() != null ? mContext.getExternalCacheDir() : mContext.getCacheDir();
        File apk = new File(new File(cacheDir, "xupdate"), fileName);
        // The default callback here only logs a finished download and installs nothing, while
        // XUpdate's own download path goes on to install the apk once it is downloaded.
        XUpdate.get().mHttpService.download(url, apk.getParent(), fileName, callback != null ? callback : new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress, long total) {
            }

            @Override
            public void onSuccess(File file) {
                XUpdate.log("downloaded " + file);
            }

            @Override
            public void onError(Throwable throwable) {
                XUpdate.onUpdateError(new UpdateError(UpdateError.DOWNLOAD_FAILED, throwable));
            }
        });
    }

    /** Stops a running download of this check's version, if any. */
    public void cancelDownload() {
        IUpdateHttpService httpService = XUpdate.get().mHttpService;
        if (httpService != null) {
            httpService.cancelDownload(mUpdateEntity != null ? mUpdateEntity.getDownloadUrl() : mUpdateUrl);
        }
    }

    private boolean isWifi() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static class Builder {
        private final Context context;
        private String updateUrl;
        private final Map<String, Object> params = new TreeMap<>();
        private IUpdateParser parser;
        private DefaultUpdateChecker checker;
        private IUpdatePrompter prompter;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder param(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public Builder updateParser(IUpdateParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder updateChecker(DefaultUpdateChecker checker) {
            this.checker = checker;
            return this;
        }

        public Builder updatePrompter(IUpdatePrompter prompter) {
            this.prompter = prompter;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
