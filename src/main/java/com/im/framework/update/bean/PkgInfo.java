/*
 * Read-only holder for one package version: its version name, status string, download path and
 * release message, exposed only through getters.
 */
package com.im.framework.update.bean;

/**
 * 一个版本的信息。status 为 available、deprecated 或 obsolete，由 CustomUpdateParser 解读。
 */
public class PkgInfo {
    private String version;
    private String status;
    private String path;//安装包下载地址
    private String msg;//更新说明

    public String getVersion() {
        return version;
    }

    public String getStatus() {
        return status;
    }

    public String getPath() {
        return path;
    }

    public String getMsg() {
        return msg;
    }
}
