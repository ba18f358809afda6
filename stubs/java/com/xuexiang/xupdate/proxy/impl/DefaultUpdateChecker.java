// Stand-in for the XUpdate library's com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker (no registry here
// serves XUpdate): runs the check through the app's IUpdateHttpService, with hooks before and after it; a
// parsed answer without a new version goes to noNewVersion, which tells the failure listener.
package com.xuexiang.xupdate.proxy.impl;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.util.Map;

public class DefaultUpdateChecker {

    public void onBeforeCheck() {
    }

    public void checkVersion(boolean isGet, String url, Map<String, Object> params, IUpdateHttpService httpService,
                             final UpdateManager updateManager) {
        onBeforeCheck();
        IUpdateHttpService.Callback callback = new IUpdateHttpService.Callback() {
            @Override
            public void onSuccess(String result) {
                onAfterCheck();
                processCheckResult(result, updateManager);
            }

            @Override
            public void onError(Throwable throwable) {
                onAfterCheck();
                XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NET_REQUEST, throwable));
            }
        };
        if (isGet) {
            httpService.asyncGet(url, params, callback);
        } else {
            httpService.asyncPost(url, params, callback);
        }
    }

    public void onAfterCheck() {
    }

    public void processCheckResult(String result, final UpdateManager updateManager) {
        try {
            updateManager.parseJson(result, updateEntity -> {
                // This stub goes straight to findNewVersion for any entity marked as having an
                // update, while XUpdate also passes over a version the user chose to ignore.
                if (updateEntity != null && updateEntity.isHasUpdate()) {
                    updateManager.findNewVersion(updateEntity);
                } else {
                    noNewVersion(null);
                }
            });
        } catch (Exception e) {
            XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_PARSE, e));
        }
    }

    public void noNewVersion(Throwable throwable) {
        XUpdate.onUpdateError(new UpdateError(UpdateError.CHECK_NO_NEW_VERSION, throwable != null ? throwable.getMessage() : "已经是最新版本"));
    }
}
