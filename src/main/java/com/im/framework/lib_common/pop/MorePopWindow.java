/*
 * Shows a drop-down menu of four actions under an anchor view and reports the chosen one to a
 * listener. Each call to showPopupWindow inflates a fresh menu layout and builds a new
 * CommonPopupWindow around it. One shared click handler is wired to all four items. A tap first
 * dismisses the popup, then calls the listener method that matches the tapped view's id.
 */
package com.im.framework.lib_common.pop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dordabex.im.R;

/**
 * 消息页右上角“+”菜单：发起群聊、添加好友、扫一扫、发起聊天。选中一项即关闭并回调。
 */
public class MorePopWindow {
    private final Activity mActivity;
    /**
     * Must be non-null, because every item click calls it without a check.
     */
    private final OnPopWindowItemClickListener mListener;

    public MorePopWindow(Activity activity, OnPopWindowItemClickListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    /**
     * @param alpha 弹出期间页面的背景透明度
     */
    public void showPopupWindow(View anchor, float alpha, int xoff, int yoff) {
        View view = View.inflate(mActivity, R.layout.pop_more_menu, null);
        CommonPopupWindow popupWindow = new CommonPopupWindow.Builder(mActivity)
                .setView(view)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setBackGroundLevel(alpha)
                .builder();
        // The popup is dismissed before dispatch, so it is already closed when the callback opens
        // another screen.
        View.OnClickListener click = v -> {
            popupWindow.dismiss();
            int id = v.getId();
            if (id == R.id.tv_create_group) {
                mListener.onCreateGroupClick();
            } else if (id == R.id.tv_add_friend) {
                mListener.onAddFriendClick();
            } else if (id == R.id.tv_scan) {
                mListener.onScanClick();
            } else if (id == R.id.tv_start_chat) {
                mListener.onStartChartClick();
            }
        };
        view.findViewById(R.id.tv_create_group).setOnClickListener(click);
        view.findViewById(R.id.tv_add_friend).setOnClickListener(click);
        view.findViewById(R.id.tv_scan).setOnClickListener(click);
        view.findViewById(R.id.tv_start_chat).setOnClickListener(click);
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public interface OnPopWindowItemClickListener {
        void onCreateGroupClick();

        void onAddFriendClick();

        void onScanClick();

        void onStartChartClick();
    }
}
