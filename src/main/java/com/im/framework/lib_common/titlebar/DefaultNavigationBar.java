/*
 * Builds the standard title bar on top of NavigationBar. Its Builder always inflates
 * R.layout.titlebar_default into the given parent and can hide the back view. create() wraps the
 * bar view, which is already inserted in the parent.
 */
package com.im.framework.lib_common.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordabex.im.R;

/**
 * 默认标题栏（R.layout.titlebar_default）：title_root 内含 back（返回）、title、right_text、right_icon。
 */
public class DefaultNavigationBar extends NavigationBar {

    private DefaultNavigationBar(View barView) {
        super(barView);
    }

    public static class Builder extends NavigationBar.Builder<Builder> {

        public Builder(Context context, View parent) {
            // parent must be a ViewGroup, otherwise this cast throws.
            super(context, R.layout.titlebar_default, (ViewGroup) parent);
        }

        /**
         * 隐藏左侧返回。
         */
        public Builder hideLeftText() {
            mBarView.findViewById(R.id.back).setVisibility(View.GONE);
            return this;
        }

        @Override
        public DefaultNavigationBar create() {
            return new DefaultNavigationBar(mBarView);
        }
    }
}
