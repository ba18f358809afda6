/*
 * Shows toasts and an in-app message banner. The toast methods drop empty text and route showing
 * through runOnMain, so they work from any thread. The banner is a PopupWindow on the top
 * activity. Only one banner is kept in sNoticeWindow at a time: a new one closes the old one, and
 * a delayed main-thread task closes it after NOTICE_DURATION unless a newer banner has replaced
 * it.
 */
package com.im.framework.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.im.framework.R;

import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import org.devio.hi.library.util.AppGlobals;

public class ToastUtils {

    /**
     * Bound to the main looper, so both the posted toasts and the banner timeout run on the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long NOTICE_DURATION = 3000;
    /**
     * Holds the banner currently showing, or null. dismissNotice is the only place that clears it.
     */
    private static PopupWindow sNoticeWindow;

    /**
     * 可在任意线程调用
     */
    public static void showToast(CharSequence msg) {
        // Uses the Context held by AppGlobals, so callers need no context of their own.
        showToast(AppGlobals.INSTANCE.get(), msg);
    }

    public static void showToast(Context context, CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to the caller's activity.
        runOnMain(() -> Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show());
    }

    public static void showCenter(Context context, CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMain(() -> {
            Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        });
    }

    /**
     * 应用内新消息横幅：在最上层界面顶部显示头像、名字和内容，3 秒后收起，点一下进入该会话。
     */
    public static void showMessageNoticeDialog(Conversation.ConversationType type, String targetId, String portraitUri,
                                               String name, SpannableString content) {
        Activity activity = ActivityHelper.getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Closes any earlier banner first, so banners never stack.
        dismissNotice();
        View view = LayoutInflater.from(activity).inflate(R.layout.toast_message_notice, null);
        ((TextView) view.findViewById(R.id.tv_notice_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_notice_content)).setText(content);
        ImgLoadUtil.loadCircle((ImageView) view.findViewById(R.id.iv_notice_avatar), portraitUri, R.drawable.bg_message_notice_avatar);
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A click closes the banner before opening the conversation, so it does not stay over the
        // new screen.
        view.setOnClickListener(v -> {
            dismissNotice();
            RouteUtils.routeToConversationActivity(activity, ConversationIdentifier.obtain(type, targetId, ""));
        });
        sNoticeWindow = window;
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        // The identity check stops an old timer from closing a newer banner. If banner A shows at
        // 0 s and banner B at 2 s, A's timer fires at 3 s, finds B stored and leaves it open.
        MAIN.postDelayed(() -> {
            if (sNoticeWindow == window) {
                dismissNotice();
            }
        }, NOTICE_DURATION);
    }

    private static void dismissNotice() {
        if (sNoticeWindow != null) {
            sNoticeWindow.dismiss();
            sNoticeWindow = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        // Runs at once on the main thread and posts from any other thread, so the toast is always
        // made on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
