package com.im.framework.gee;

import android.app.Activity;

/**
 * Stand-in for the GeeTest 4 captcha (a human check through the GeeTest service, which can't be had
 * here): startVerify passes at once and calls the caller's onSuccess. The app's code names this
 * class, so it lives in src/main.
 */
public class Gee4Utils {
    private final Activity mActivity;
    private final GeeListener mListener;

    public Gee4Utils(Activity activity, GeeListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * 人机验证，通过后回调 onSuccess（在主线程）。
     */
    public void startVerify(String phone, String areaNo) {
        mActivity.runOnUiThread(mListener::onSuccess);
    }

    public interface GeeListener {
        void onSuccess();

        void onFailed(int errCode, String errMsg);
    }
}
