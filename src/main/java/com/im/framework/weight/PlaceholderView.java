/*
 * Is a white overlay for lists that shows one of three states: a spinner with "加载中…", or an image
 * with a message for empty data or errors. All shows share show(), which hides the spinner. hide
 * and hideLoading simply make the whole view GONE. mShowingEmpty remembers whether the last image
 * state was the empty one, so setEmptyImage can swap the picture while that state is on screen.
 */
package com.im.framework.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordabex.im.R;

/**
 * 列表的占位视图：加载中、空数据、出错三种状态。布局里盖在列表上，默认不显示；
 * showXxx 让它显示出来，hide/hideLoading 把它整个收起，露出下面的列表。
 */
public class PlaceholderView extends LinearLayout {
    private final ProgressBar mProgress;
    private final ImageView mImage;
    private final TextView mText;
    /**
     * This is the image used by showEmpty until setEmptyImage replaces it.
     */
    private int mEmptyImageRes = R.mipmap.ic_square_empty;
    /**
     * It is true after showEmpty and false after showError. hide leaves it unchanged, and the
     * visibility checks below cover that case.
     */
    private boolean mShowingEmpty;

    public PlaceholderView(Context context) {
        this(context, null);
    }

    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // 盖在列表上时吃掉点击，免得点到下面看不见的条目
        setClickable(true);
        // This is one dp in whole pixels, rounded. At density 2.75 it gives 3, so the spinner
        // below is 108 px square.
        int dp = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(36 * dp, 36 * dp));

        mImage = new ImageView(context);
        addView(mImage, new LayoutParams(120 * dp, 120 * dp));

        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(getResources().getColor(R.color.color_86888C, null));
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mText.setPadding(24 * dp, 8 * dp, 24 * dp, 0);
        addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void showLoading() {
        mProgress.setVisibility(VISIBLE);
        // The image is hidden, but the text view stays, now holding the loading text.
        mImage.setVisibility(GONE);
        mText.setText("加载中…");
        setVisibility(VISIBLE);
    }

    /**
     * 加载结束：整个占位视图收起。调用方有空数据时随后再 showEmpty。
     */
    public void hideLoading() {
        // Has the same effect as hide.
        hide();
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void showEmpty(String msg) {
        mShowingEmpty = true;
        show(mEmptyImageRes, msg);
    }

    public void showError(String msg) {
        mShowingEmpty = false;
        show(R.mipmap.ic_search_empty, msg);
    }

    /**
     * Shared by the empty and error states. It hides the spinner and then makes the whole view
     * visible.
     */
    private void show(int imageRes, String msg) {
        mProgress.setVisibility(GONE);
        mImage.setImageResource(imageRes);
        mImage.setVisibility(VISIBLE);
        mText.setText(msg);
        setVisibility(VISIBLE);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * 之后的 showEmpty 都用这张图；空状态正显示着时立即换上。
     */
    public void setEmptyImage(int resId) {
        mEmptyImageRes = resId;
        // The image is swapped only while the empty state is actually on screen. After showError
        // the flag is false, so the error image stays.
        if (mShowingEmpty && mImage.getVisibility() == VISIBLE && getVisibility() == VISIBLE) {
            mImage.setImageResource(resId);
        }
    }

    public void setEmptyTvTextColor(int color) {
        mText.setTextColor(color);
    }

    public void setEmptyTvTextPadding(int left, int top, int right, int bottom) {
        mText.setPadding(left, top, right, bottom);
    }
}
