package com.im.framework.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表的占位：加载中（转圈）、空数据或出错（图 + 文字）。hide/hideLoading 把整个占位藏起来。
 */
public class PlaceHolderView extends LinearLayout {
    private final ProgressBar mProgress;
    private final ImageView mIvEmpty;
    private final TextView mTvEmpty;

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        addView(mProgress);
        mIvEmpty = new ImageView(context);
        addView(mIvEmpty);
        mTvEmpty = new TextView(context);
        mTvEmpty.setGravity(Gravity.CENTER);
        mTvEmpty.setTextSize(14);
        mTvEmpty.setTextColor(0xFF86888C);
        addView(mTvEmpty);
        setVisibility(GONE);
    }

    public void showLoading() {
        setVisibility(VISIBLE);
        mProgress.setVisibility(VISIBLE);
        mIvEmpty.setVisibility(GONE);
        mTvEmpty.setVisibility(GONE);
    }

    public void hideLoading() {
        setVisibility(GONE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty(String text) {
        setVisibility(VISIBLE);
        mProgress.setVisibility(GONE);
        mIvEmpty.setVisibility(mIvEmpty.getDrawable() == null ? GONE : VISIBLE);
        mTvEmpty.setVisibility(VISIBLE);
        mTvEmpty.setText(text);
    }

    public void showError(String text) {
        showEmpty(text);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setEmptyImage(int resId) {
        mIvEmpty.setImageResource(resId);
        mIvEmpty.setVisibility(mTvEmpty.getVisibility());
    }

    public void setEmptyTvTextColor(int color) {
        mTvEmpty.setTextColor(color);
    }

    public void setEmptyTvTextPadding(int left, int top, int right, int bottom) {
        mTvEmpty.setPadding(left, top, right, bottom);
    }
}
