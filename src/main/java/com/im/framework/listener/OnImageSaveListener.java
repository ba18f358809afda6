/*
 * Receives the progress of saving one image: a start call, then either success or failure.
 */
package com.im.framework.listener;

/**
 * 图片保存到相册的回调（主线程）。
 */
public interface OnImageSaveListener {

    void onSaveStart();

    void onSaveSuccess(String imagePath, String describe);

    void onSaveFail(String errMsg);
}
