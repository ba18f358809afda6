/*
 * Turns the upgrade-check JSON into an XUpdate UpdateEntity. It compares the server status of the
 * installed version (info) with that of the newest one (latest). Both parseJson overloads delegate
 * to getParseResult, and isAsyncParser returns false. The entity starts with hasUpdate false, so a
 * missing body, info or status leaves no update.
 */
package com.im.framework.update.parser;

import android.text.TextUtils;

import com.im.framework.update.bean.CheckInfo;
import com.im.framework.update.bean.PkgInfo;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import rxhttp.wrapper.utils.GsonUtil;
import rxhttp.wrapper.utils.LogUtil;

public class CustomUpdateParser implements IUpdateParser {

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    private UpdateEntity getParseResult(String json) {
        LogUtil.log("===getParseResult==" + json);
        // GsonUtil maps the body onto CheckInfo; a null result skips all the checks below.
        CheckInfo checkInfo = GsonUtil.getObject(json, CheckInfo.class);
        UpdateEntity updateEntity = new UpdateEntity();
        updateEntity.setHasUpdate(false);

        if (checkInfo != null) {
            PkgInfo info = checkInfo.getInfo();
            PkgInfo latest = checkInfo.getLatest();
            if (info != null) {
                String status = info.getStatus();
                if (!TextUtils.isEmpty(status)) {
                    // An obsolete installed version forces an update when latest has a non-empty
                    // status other than obsolete. For example, info obsolete with latest available
                    // gives hasUpdate and force both true.
                    if (status.equals("obsolete")) {
                        updateEntity.setHasUpdate(false);
                        if (latest != null) {
                            String latest_status = latest.getStatus();
                            if (!TextUtils.isEmpty(latest_status)) {
                                if (!latest_status.equals("obsolete")) {
                                    updateEntity.setHasUpdate(true);
                                    updateEntity.setForce(true);
                                }
                            }
                        }

                        // Download details are copied from latest whenever it exists, even when no
                        // update is flagged.
                        if (latest != null) {
                            updateEntity.setDownloadUrl(latest.getPath());
                            updateEntity.setUpdateContent(latest.getMsg());
                            updateEntity.setVersionName(latest.getVersion());
                        }
                    } else {
                        if (latest != null) {
                            String latest_status = latest.getStatus();
                            if (!TextUtils.isEmpty(latest_status)) {
                                // For an installed version that is not obsolete, latest available
                                // forces an update and deprecated offers an optional one (force
                                // false). Obsolete or any other status leaves hasUpdate false with
                                // no download details.
                                switch (latest_status) {
                                    case "obsolete":
                                        updateEntity.setHasUpdate(false);
                                        break;
                                    case "available":
                                        updateEntity.setHasUpdate(true);
                                        updateEntity.setForce(true);
                                        updateEntity.setDownloadUrl(latest.getPath());
                                        updateEntity.setUpdateContent(latest.getMsg());
                                        updateEntity.setVersionName(latest.getVersion());
                                        break;
                                    case "deprecated":
                                        updateEntity.setHasUpdate(true);
                                        updateEntity.setForce(false);
                                        updateEntity.setDownloadUrl(latest.getPath());
                                        updateEntity.setUpdateContent(latest.getMsg());
                                        updateEntity.setVersionName(latest.getVersion());
                                        break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return updateEntity;
    }

    @Override
    public void parseJson(String s, IUpdateParseCallback callback) throws Exception {
        // Hands the same synchronously computed entity to the callback.
        callback.onParseResult(getParseResult(s));
    }

    @Override
    public boolean isAsyncParser() {
        return false;
    }
}
