/*
 * Wraps Glide image loads with fixed crop and placeholder choices, and saves a remote image into
 * the shared Pictures/IM album. saveImage calls onSaveStart on the caller's thread. A new thread
 * then downloads the file through Glide, inserts a MediaStore row and copies the bytes into it.
 * Success or failure is posted back through a main-looper Handler.
 */
package com.im.framework.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.im.framework.listener.OnImageSaveListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片加载（Glide）和保存到相册。
 */
public class ImgLoadUtil {

    /**
     * 原图（不裁剪）
     */
    public static void loadOrigin(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadOrigin(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 本地图片铺满控件（居中裁剪）
     */
    public static void loadOriginAdd(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).centerCrop().into(imageView);
    }

    /**
     * 头像等：居中裁剪，加载中和失败时显示 placeholder
     */
    public static void loadWrap(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void loadCircle(ImageView imageView, String url, int placeholder) {
        // Glide.with(imageView) ties the request to the view, so no Context argument is needed.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform())
                .placeholder(placeholder).error(placeholder).into(imageView);
    }

    /**
     * 视频封面做播放器背景：缩成很小再放大，得到模糊效果
     */
    public static void loadPlayerBgImageBlur(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).override(24, 24).centerCrop().into(imageView);
    }

    /**
     * 下载图片存进系统相册（Pictures/IM），回调在主线程
     */
    public static void saveImage(Context context, String url, OnImageSaveListener listener) {
        // Using the application context keeps the worker thread from holding on to an activity.
        Context appContext = context.getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        listener.onSaveStart();
        new Thread(() -> {
            try {
                // Blocks this worker thread until Glide has the file in its own cache. Any load
                // error is thrown here and ends in onSaveFail.
                File file = Glide.with(appContext).downloadOnly().load(url).submit().get();
                // Files are named IM_ followed by the epoch milliseconds and .jpg.
                String name = "IM_" + System.currentTimeMillis() + ".jpg";
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/IM");
                Uri uri = appContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                // A null Uri means no row was created; throwing sends this case down the same
                // onSaveFail path.
                if (uri == null) {
                    throw new IllegalStateException("无法写入相册");
                }
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = appContext.getContentResolver().openOutputStream(uri)) {
                    // Copies in 8 KB chunks until read returns -1 at end of file.
                    // try-with-resources closes both streams even on error.
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                // imagePath receives the MediaStore content URI string, not a file path.
                handler.post(() -> listener.onSaveSuccess(uri.toString(), "已保存到相册"));
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null" instead of passing
                // null.
                handler.post(() -> listener.onSaveFail(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
