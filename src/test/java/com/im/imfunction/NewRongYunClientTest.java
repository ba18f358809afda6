/*
 * Drives NewRongYunClient after starting the IM as the app does: log in, register the client with
 * IMproxy, call initCloud, then wait until the IM reports the logged-in user as connected. One
 * test sends a text the client's send filter rejects and then a harmless one. It checks that a
 * toast reports the rejection and that only the second text reaches history. The other pushes a
 * group notice and an account-deletion command through IMServer and waits for the matching
 * CommonMessageEvents on EventBus. It also checks the deleted user's name in the user cache.
 */
package com.im.imfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.im.TestSupport;
import com.im.framework.bean.LoginBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.manager.LoginManager;
import com.im.framework.proxy.IMproxy;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.feature.forward.GroupNoticeMessage;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandNotificationMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * NewRongYunClient's own rules, with the IM started as the app starts it: the send filter and the events
 * that received notices and commands raise.
 */
@RunWith(RobolectricTestRunner.class)
public class NewRongYunClientTest {

    @Test
    public void sendFilterBlocksARejectedText() {
        // The peer logs in only to get a user id; startLoggedIn then logs it out and signs in the
        // sender.
        String peerId = TestSupport.login("13800060011").getUserId();
        startLoggedIn("13800060012");

        // The first text must be stopped by the filter and the second must go through; callbacks
        // are null because toast and history are checked instead.
        IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, peerId, TextMessage.obtain("一起去赌博吧"), null, null, null);
        IMCenter.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, peerId, TextMessage.obtain("晚上一起吃饭"), null, null, null);

        assertEquals("消息含有违规内容，发送失败", lastToast());
        List<Message> history = new ArrayList<>();
        // History is read back from the IM client; the callback fills a plain list that the poll
        // below watches.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, peerId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                history.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        assertTrue(TestSupport.runUntil(() -> !history.isEmpty(), 3000));
        // Exactly one stored message proves the blocked text never reached the conversation.
        assertEquals(1, history.size());
        assertEquals("晚上一起吃饭", ((TextMessage) history.get(0).getContent()).getContent());
    }

    @Test
    public void receivedGroupNoticeAndAccountDeletionReachTheirEvents() {
        LoginBean me = startLoggedIn("13800060013");
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // Makes the logged-in user a member of g-notice with the sender before the notice is
            // sent.
            IMServer.setGroupMembers("g-notice", Arrays.asList("owner-1", me.getUserId()));
            // The notice text carries a %NOTICEIMG% marker and a list with one image URL.
            IMServer.sendGroup("owner-1", "g-notice", new GroupNoticeMessage("周五下午开会%NOTICEIMG%", new ArrayList<>(Arrays.asList("http://img/1.png"))));
            // The command's data names gone-1, the same user that sends it.
            IMServer.sendPrivate("gone-1", me.getUserId(), CommandNotificationMessage.obtain("IM:DeleteAccountMsg", "{\"userId\":\"gone-1\"}"));

            // Type 2023 must arrive with the group id as data and type 2020 with the deleted
            // user's id, both within 5000 ms.
            assertTrue(TestSupport.runUntil(() -> events.has(2023, "g-notice") && events.has(2020, "gone-1"), 5000));
            assertEquals("已注销用户", RongUserInfoManager.getInstance().getUserInfo("gone-1").getName());
        } finally {
            // Unregistered in finally so a failed assert does not leave this subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    /** Logs in and starts the IM as the app does, then waits until it is connected. */
    private static LoginBean startLoggedIn(String phone) {
        // Logs out first so a login left from an earlier test does not carry over.
        LoginManager.logout();
        LoginBean login = TestSupport.login(phone);
        // The client is handed to IMproxy before initCloud is called through IMproxy.getInstance.
        IMproxy.init(NewRongYunClient.getInstance());
        IMproxy.getInstance().initCloud(RuntimeEnvironment.getApplication());
        // Both the user id and the CONNECTED status are required, so a connection left from an
        // earlier user does not count.
        assertTrue(TestSupport.runUntil(() -> login.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())
                && RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 5000));
        return login;
    }

    private static String lastToast() {
        // The wait's result is ignored; without a toast this returns null and the caller's
        // assertEquals fails instead.
        TestSupport.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, 3000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The app's events, as they are posted (on the IM's receive thread). */
    public static class Events {
        /**
         * Copy-on-write because events are added on the IM's receive thread while has iterates on
         * the test thread.
         */
        private final List<CommonMessageEvent> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(CommonMessageEvent event) {
            posted.add(event);
        }

        /**
         * Linear scan over all events so far; data is compared with equals on the caller's
         * argument, so that argument must be non-null.
         */
        boolean has(int type, Object data) {
            for (CommonMessageEvent event : posted) {
                if (event.getmType() == type && data.equals(event.getmData())) {
                    return true;
                }
            }
            return false;
        }
    }
}
