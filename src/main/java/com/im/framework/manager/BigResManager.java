/*
 * Decodes large drawable backgrounds at a reduced size and shares the decoded bitmaps through a
 * process-wide cache keyed by resource id. setBackground checks the cache first. On a miss it
 * measures the image, picks a power-of-two sample size, decodes the image and caches it.
 */
package com.im.framework.manager;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;
import android.view.View;

/**
 * 大图背景：按屏幕宽度缩小解码后缓存，多个界面共用同一张图。
 */
public class BigResManager {

    private static final BigResManager INSTANCE = new BigResManager();
    /**
     * LruCache with default sizing counts entries, so at most four bitmaps stay cached.
     */
    private final LruCache<Integer, Bitmap> mCache = new LruCache<>(4);

    private BigResManager() {
    }

    public static BigResManager getInstance() {
        return INSTANCE;
    }

    public void setBackground(View view, int resId) {
        Resources res = view.getResources();
        Bitmap bitmap = mCache.get(resId);
        if (bitmap == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(res, resId, options);
            int screenWidth = res.getDisplayMetrics().widthPixels;
            options.inSampleSize = 1;
            // Doubles the sample size while the next halving would still be at least as wide as
            // the screen: an image 4000 pixels wide on a 1080-pixel screen stops at 2, which
            // decodes to 2000 pixels.
            while (options.outWidth / (options.inSampleSize * 2) >= screenWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeResource(res, resId, options);
            if (bitmap == null) {
                // 不是位图（如 xml shape），直接用资源
                view.setBackgroundResource(resId);
                return;
            }
            mCache.put(resId, bitmap);
        }
        view.setBackground(new BitmapDrawable(res, bitmap));
    }
}
