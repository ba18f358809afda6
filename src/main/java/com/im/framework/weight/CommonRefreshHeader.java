/*
 * Is a SmartRefreshLayout pull-down header built in code: a spinner next to a status line. The
 * layout reports state changes to onStateChanged, which swaps the text and shows the spinner only
 * while refreshing. onFinish shows the result text and hides the spinner. setPrimaryColors lets
 * the host theme it.
 */
package com.im.framework.weight;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.im.framework.lib_common.pop.UIUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 下拉刷新头：一个转圈和一行状态文字。setPrimaryColors 的第一个颜色作背景，第二个作文字颜色。
 */
public class CommonRefreshHeader extends SimpleComponent implements RefreshHeader {
    private final TextView mTvState;
    private final ProgressBar mProgress;

    public CommonRefreshHeader(Context context) {
        super(context, null, 0);
        // mSpinnerStyle is a field of SimpleComponent. Translate makes the header move with the
        // pulled content.
        mSpinnerStyle = SpinnerStyle.Translate;
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        // This gives 16dp of space above and below the row, converted to pixels.
        int padding = UIUtils.dip2px(context, 16);
        content.setPadding(0, padding, 0, padding);
        mProgress = new ProgressBar(context);
        int size = UIUtils.dip2px(context, 20);
        content.addView(mProgress, new LinearLayout.LayoutParams(size, size));
        mTvState = new TextView(context);
        mTvState.setTextSize(14);
        // This is the default grey, which setPrimaryColors can replace with the second color.
        mTvState.setTextColor(0xFF86888C);
        mTvState.setPadding(UIUtils.dip2px(context, 8), 0, 0, 0);
        mTvState.setText("下拉刷新");
        content.addView(mTvState);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(content, params);
        // The spinner starts hidden and appears only once a refresh begins.
        mProgress.setVisibility(GONE);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            // Going back to idle or pulling again resets both the text and the spinner.
            case None:
            case PullDownToRefresh:
                mTvState.setText("下拉刷新");
                mProgress.setVisibility(GONE);
                break;
            // Only the text changes here. The spinner keeps its hidden state from the pull.
            case ReleaseToRefresh:
                mTvState.setText("释放立即刷新");
                break;
            case Refreshing:
            // Both the release moment and the refresh itself show the spinner, so it appears as
            // soon as the finger lifts.
            case RefreshReleased:
                mTvState.setText("正在刷新...");
                mProgress.setVisibility(VISIBLE);
                break;
            // Other states, such as the finish state, keep the text that onFinish set.
            default:
                break;
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mProgress.setVisibility(GONE);
        mTvState.setText(success ? "刷新完成" : "刷新失败");
        // 停留 300ms 再收起
        return 300;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The length checks accept zero, one or more colors. Colors past the second are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTvState.setTextColor(colors[1]);
        }
    }
}
