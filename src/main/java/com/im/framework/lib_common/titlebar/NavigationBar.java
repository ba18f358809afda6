/*
 * Inserts a title bar layout as the first child of a parent view and lets callers fill it through
 * a chained Builder. The Builder's constructor already adds the bar to the parent, so later setter
 * calls change the live view and create() only wraps it. Setters look up views by id and skip any
 * id the layout lacks.
 */
package com.im.framework.lib_common.titlebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标题栏：Builder 把标题栏布局加到传入的根布局（竖直的 LinearLayout）的最前面，再按 id 设置文字、颜色和点击。
 * 布局里没有的 id 会被跳过。
 */
public class NavigationBar {
    protected final View mBarView;

    protected NavigationBar(View barView) {
        mBarView = barView;
    }

    public <T extends View> T findViewById(int id) {
        return mBarView.findViewById(id);
    }

    /**
     * B is the concrete builder type, so setters inherited by a subclass such as
     * DefaultNavigationBar.Builder still return that subclass for chaining.
     */
    public static class Builder<B extends Builder<B>> {
        protected final Context mContext;
        protected final View mBarView;

        public Builder(Context context, int layoutId, ViewGroup parent) {
            mContext = context;
            // Inflating against the parent with attachToRoot false lets the parent supply the
            // bar's layout params, and addView at index 0 places the bar before any existing
            // children.
            mBarView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            parent.addView(mBarView, 0);
        }

        public B setText(int viewId, String text) {
            TextView view = mBarView.findViewById(viewId);
            if (view != null) {
                view.setText(text);
            }
            return self();
        }

        public B setTextColor(int viewId, int color) {
            TextView view = mBarView.findViewById(viewId);
            if (view != null) {
                view.setTextColor(color);
            }
            return self();
        }

        public B setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = mBarView.findViewById(viewId);
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return self();
        }

        public B setBackgroundColor(int color) {
            mBarView.setBackgroundColor(color);
            return self();
        }

        @SuppressWarnings("unchecked")
        protected B self() {
            return (B) this;
        }

        public NavigationBar create() {
            return new NavigationBar(mBarView);
        }
    }
}
