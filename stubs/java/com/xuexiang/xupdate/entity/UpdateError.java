// Stand-in for the XUpdate library's com.xuexiang.xupdate.entity.UpdateError (no registry here serves XUpdate):
// why a check or download ended without an update, with a code.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    /** The check's request failed. */
    public static final int CHECK_NET_REQUEST = 2000;
    /** isWifiOnly and not on Wi-Fi. */
    public static final int CHECK_NO_WIFI = 2001;
    /** The check found no newer version. */
    public static final int CHECK_NO_NEW_VERSION = 2004;
    /** The parser could not read the check's answer. */
    public static final int CHECK_PARSE = 2006;
    /** The apk download failed. */
    public static final int DOWNLOAD_FAILED = 4000;

    private final int mCode;

    public UpdateError(int code, String message) {
        super(message);
        mCode = code;
    }

    public UpdateError(int code, Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
