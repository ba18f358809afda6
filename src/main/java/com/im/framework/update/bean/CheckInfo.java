/*
 * Pairs two PkgInfo records from an update check and exposes them only through getters.
 */
package com.im.framework.update.bean;

/**
 * 检查更新结果：info 为当前安装版本，latest 为最新版本（没有更新时为空）
 */
public class CheckInfo {
    private PkgInfo info;
    private PkgInfo latest;

    public PkgInfo getInfo() {
        return info;
    }

    public PkgInfo getLatest() {
        return latest;
    }
}
