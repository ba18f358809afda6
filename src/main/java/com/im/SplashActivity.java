/*
 * Decides where a launch goes and then finishes itself. A logged-in user starts the cached IM
 * connection, gets the home screen with a cleared task, and then gets the chat a push left behind,
 * if any. Everyone else goes to login.
 */
package com.im;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.im.activity.UserLoginActivity;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.MmkvUtils;
import com.im.imfunction.NewRongYunClient;

import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

/**
 * 启动页（也是点击推送通知打开的页面）：已登录进首页，否则进登录页。
 * 点击的是聊天推送时，NewRongYunClient 在 MMKV 里留下 IS_OPEN_CHAT / TARGETED / TYPE，进首页后再打开该会话。
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LoginManager.isLogin()) {
            NewRongYunClient.getInstance().cacheConnectIM();
            MainActivity.startAndCleanTask(this);
            // This runs after the home screen is started, so the conversation is started after it.
            openChatFromPush();
        } else {
            UserLoginActivity.startAndCleanTask(this);
        }
        finish();
    }

    private void openChatFromPush() {
        boolean isOpenChat = MmkvUtils.getBoolean("IS_OPEN_CHAT", false);
        String targetId = MmkvUtils.getString("TARGETED", "");
        String type = MmkvUtils.getString("TYPE", "");
        // The three keys are removed before they are checked, so a push is acted on at most once,
        // even when its data is incomplete.
        MmkvUtils.remove("IS_OPEN_CHAT");
        MmkvUtils.remove("TARGETED");
        MmkvUtils.remove("TYPE");
        if (!isOpenChat || TextUtils.isEmpty(targetId)) {
            return;
        }
        // Only an exact match with GROUP's name opens a group chat; any other type, including an
        // empty one, opens a private chat.
        Conversation.ConversationType conversationType = Conversation.ConversationType.GROUP.getName().equals(type)
                ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE;
        RouteUtils.routeToConversationActivity(this, ConversationIdentifier.obtain(conversationType, targetId, ""));
    }
}
