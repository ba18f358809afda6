/*
 * Draws a group avatar by asking CombineBitmap to join member image URLs into one bitmap set on
 * this view. The WeChat-style layout, a 1dp light grey gap and the placeholder are configured in
 * setImages. With no URLs, it shows only the placeholder.
 */
package com.im.framework.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.im.framework.lib_common.pop.UIUtils;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import java.util.List;

/**
 * 群头像：把成员头像拼成微信式九宫格，加载不了的格子用占位图。
 */
public class MultiHeadView extends AppCompatImageView {
    /**
     * A value of 0 means no placeholder is set. CombineBitmap still receives that 0.
     */
    private int mPlaceholder;

    public MultiHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaceholder(int resId) {
        mPlaceholder = resId;
    }

    public void setImages(List<String> urls) {
        // The list is turned into an array and goes through the same path as the varargs form.
        setImages(urls.toArray(new String[0]));
    }

    public void setImages(String... urls) {
        // When there are no URLs and no placeholder, the current image is left as it is.
        if (urls == null || urls.length == 0) {
            if (mPlaceholder != 0) {
                setImageResource(mPlaceholder);
            }
            return;
        }
        // 还没量出大小时按 48dp 拼
        int size = getWidth() > 0 ? getWidth() : UIUtils.dip2px(getContext(), 48);
        // CombineBitmap loads the URLs and sets the result on this view itself. The size is the
        // side in pixels, so a measured 144 px view yields a 144 px bitmap.
        CombineBitmap.init(getContext())
                .setLayoutManager(new WechatLayoutManager())
                .setSize(size)
                .setGap(UIUtils.dip2px(getContext(), 1))
                .setGapColor(Color.parseColor("#F0F2F5"))
                .setPlaceholder(mPlaceholder)
                .setUrls(urls)
                .setImageView(this)
                .build();
    }
}
