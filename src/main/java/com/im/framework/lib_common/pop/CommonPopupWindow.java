/*
 * Focusable popup configured through its Builder. Showing it as a drop-down sets the host activity
 * window's alpha to the builder's level, and dismissing it restores 1. For example, a level of 0.5
 * halves the window's opacity while the popup shows. Only showAsDropDown applies the dimming;
 * other show methods leave the window as it is, and nothing changes when the context is not an
 * Activity.
 */
package com.im.framework.lib_common.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow built through {@link Builder}. A background level below 1 dims the activity
 * behind the popup while it shows; the level goes back to 1 when it is dismissed.
 */
public class CommonPopupWindow extends PopupWindow {
    private final Context mContext;
    private final float mBackGroundLevel;

    private CommonPopupWindow(Builder builder) {
        // The final true makes the popup focusable, so it receives key events, including back.
        super(builder.mView, builder.mWidth, builder.mHeight, true);
        mContext = builder.mContext;
        mBackGroundLevel = builder.mBackGroundLevel;
        setOutsideTouchable(builder.mOutsideTouchable);
        // 点击外部可关闭需要一个背景
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restores full opacity whatever level was used.
        setOnDismissListener(() -> setWindowAlpha(1.0f));
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setWindowAlpha(mBackGroundLevel);
    }

    private void setWindowAlpha(float alpha) {
        // A non-activity context has no window to dim, and a level of 0 or below is ignored rather
        // than making the window invisible.
        if (!(mContext instanceof Activity) || alpha <= 0) {
            return;
        }
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        /**
         * Width and height default to 0, unlike CommonDialog's WRAP_CONTENT defaults; set them
         * with setWidthAndHeight.
         */
        private int mWidth;
        private int mHeight;
        private boolean mOutsideTouchable = true;
        /**
         * The default of 1 means no dimming.
         */
        private float mBackGroundLevel = 1.0f;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return this;
        }

        /**
         * 背景透明度，1 为不变暗。
         */
        public Builder setBackGroundLevel(float level) {
            mBackGroundLevel = level;
            return this;
        }

        /**
         * Builds a new popup from the current settings on each call.
         */
        public CommonPopupWindow builder() {
            return new CommonPopupWindow(this);
        }
    }
}
