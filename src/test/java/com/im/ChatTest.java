/*
 * Each test creates two fresh accounts, makes them friends on the backend and connects the IM as
 * me. It then drives real activities under Robolectric and checks what the screen shows or what
 * the IM stores. Screens are opened through open, which records them in SCREENS so that endScreens
 * can close them after every test, here and in CardTest. Waiting means pumping the main looper
 * through waitFor. Checking the other side means reconnecting the IM as peer and reading its
 * history.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;
import com.im.activity.ChatInfoActivity;
import com.im.activity.ChatNewActivity;
import com.im.activity.MultimediaPhotoAlbumIDialog;
import com.im.framework.bean.LoginBean;
import com.im.framework.manager.LoginManager;
import com.suke.widget.SwitchButton;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import io.rong.imkit1.RongIM;
import io.rong.imkit1.feature.forward.MixedMediaMessage;
import io.rong.imkit1.feature.forward.VoiceDMessage;
import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/** Messages tab and chat screen against the backend and IM stand-ins, as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Used for phone numbers and random sender ids; it is unseeded, so every run uses different
     * accounts.
     */
    private static final Random RANDOM = new Random();
    LoginBean me;
    LoginBean peer;

    @Before
    public void setUp() {
        // peer is created first because the newest user() is the current login, so me ends up
        // logged in.
        peer = user();
        me = user();
        befriend(me, peer);
        connect(me);
    }

    @After
    public void tearDown() {
        endScreens();
    }

    @Test
    public void listShowsNewConversationWithItsLastText() {
        // Sent before the main screen opens, so the list has to load the conversation rather than
        // receive it live.
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("明天几点开会"));
        Activity main = open(MainActivity.class, null);
        assertTrue(waitFor(() -> shows(main, "明天几点开会") && shows(main, nick(peer))));
    }

    @Test
    public void sentTextShowsInListAndPeerStore() {
        send(openChat(peer), "今晚一起吃饭");
        Activity main = open(MainActivity.class, null);
        assertTrue(waitFor(() -> shows(main, "今晚一起吃饭")));
        // Reconnecting as peer switches the IM client's user, so lastText reads peer's side of the
        // chat.
        connect(peer);
        assertEquals("今晚一起吃饭", lastText(me.getUserId()));
    }

    @Test
    public void messageFromAnotherChatShowsOnTheOpenChatsUnreadBadge() {
        ChatNewActivity chat = openChat(peer);
        TextView badge = chat.findViewById(R.id.tv_un_read);
        // The sender is a random id with no account; the badge counts unread messages from chats
        // other than the one that is open.
        IMServer.sendPrivate("someone-" + RANDOM.nextInt(1000000), me.getUserId(), TextMessage.obtain("在吗"));
        assertTrue(waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText())));
    }

    @Test
    public void strangersChatClosesAndLeavesTheList() {
        LoginBean stranger = user();
        // Creating stranger made it the current login, so me is restored here. There is no
        // befriend call, so stranger remains a stranger.
        LoginManager.setUserInfo(me);
        IMServer.sendPrivate(stranger.getUserId(), me.getUserId(), TextMessage.obtain("你好"));
        Activity main = open(MainActivity.class, null);
        // The controller of the main screen opened just above, kept so it can be paused and
        // resumed later.
        ActivityController<?> mainScreen = SCREENS.get(SCREENS.size() - 1);
        RecyclerView list = main.findViewById(R.id.mChatRecordView);
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        ChatNewActivity chat = openChat(stranger);
        assertTrue(waitFor(chat::isFinishing));
        // Pausing and resuming makes the screen reload its list after the stranger's chat has
        // closed.
        mainScreen.pause().resume();
        assertTrue(waitFor(() -> list.getChildCount() == 0));
    }

    @Test
    public void filteredWordIsBlockedWithItsToast() {
        send(openChat(peer), "一起去赌博吧");
        assertTrue(waitFor(() -> "消息含有违规内容，发送失败".equals(ShadowToast.getTextOfLatestToast())));
        connect(peer);
        // "" means peer's history holds no text message at all, so the blocked text was never
        // delivered.
        assertEquals("", lastText(me.getUserId()));
    }

    @Test
    public void incomingMessageShowsBannerOffTheMessageTab() {
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("第一条"));
        Activity main = open(MainActivity.class, null);
        // Waits for the first conversation to appear so the main screen has loaded before the tab
        // is switched.
        assertTrue(waitFor(() -> shows(main, nick(peer))));
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(1).performClick();
        // With the second tab selected, a new message must appear in a popup banner, not only in
        // the list.
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("横幅里的消息"));
        assertTrue(waitFor(() -> {
            PopupWindow banner = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return banner != null && banner.isShowing() && shows(banner.getContentView(), "横幅里的消息");
        }));
    }

    @Test
    public void privateChatDoNotDisturb() {
        Activity card = openCard(openChat(peer));
        // Lets the card load its current switch state first, so the toggle starts from that state.
        shadowOf(Looper.getMainLooper()).idle();
        ((SwitchButton) card.findViewById(R.id.sb_notice)).toggle(false);
        List<Conversation.ConversationNotificationStatus> status = new ArrayList<>();
        // Reads the status back from the IM client, which the switch is expected to have updated.
        RongIMClient.getInstance().getConversationNotificationStatus(Conversation.ConversationType.PRIVATE, peer.getUserId(),
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus s) {
                        status.add(s);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        assertTrue(waitFor(() -> !status.isEmpty()));
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status.get(0));
    }

    @Test
    public void mixedMediaMessageReachesThePeer() {
        // Registers MediaTest's MediaStore provider and inserts one photo, so the album grid has
        // exactly one item.
        Robolectric.setupContentProvider(MediaTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
        ContentValues photo = new ContentValues();
        photo.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
        photo.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_0001.jpg");
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        ChatNewActivity chat = openChat(peer);
        // The chat's test button starts the album; Robolectric only records that start, so the
        // intent is opened by hand.
        chat.findViewById(R.id.test).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        Activity album = open(MultimediaPhotoAlbumIDialog.class, next);
        RecyclerView grid = album.findViewById(R.id.rv_all);
        assertTrue(waitFor(() -> grid.getChildCount() == 1));
        grid.getChildAt(0).performClick();
        album.findViewById(R.id.ll_comment).performClick();
        // The comment button opens a dialog with a text field and a send button; the text is sent
        // along with the selected photo.
        View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.editText)).setText("看看这几张");
        input.findViewById(R.id.tv_chat_send).performClick();
        connect(peer);
        List<Message> got = history(me.getUserId());
        // The newest message in peer's history with me must be the mixed-media one.
        MixedMediaMessage content = (MixedMediaMessage) got.get(got.size() - 1).getContent();
        assertEquals("看看这几张", content.getText());
    }

    @Test
    public void swipeDeleteRemovesTheSwipedConversationOnly() {
        LoginBean second = user();
        LoginBean third = user();
        LoginManager.setUserInfo(me);
        // Three chats are sent in increasing order. The wait below also requires the middle one to
        // sit at row 1, which fixes the order before the swipe.
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("最早的一条"));
        IMServer.sendPrivate(second.getUserId(), me.getUserId(), TextMessage.obtain("中间的一条"));
        IMServer.sendPrivate(third.getUserId(), me.getUserId(), TextMessage.obtain("最新的一条"));
        Activity main = open(MainActivity.class, null);
        RecyclerView list = main.findViewById(R.id.mChatRecordView);
        assertTrue(waitFor(() -> list.getChildCount() == 3 && shows(list.getChildAt(1), "中间的一条")));
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
        // Opening the right menu shows the row's last child, the menu; its first button is the
        // delete action clicked next.
        row.smoothOpenRightMenu();
        ((ViewGroup) row.getChildAt(row.getChildCount() - 1)).getChildAt(0).performClick();

        // Only the middle conversation may disappear, both from the screen and from the IM's
        // conversation list checked below.
        assertTrue(waitFor(() -> list.getChildCount() == 2 && !shows(main, "中间的一条")));
        assertTrue(shows(main, "最新的一条") && shows(main, "最早的一条"));
        List<String> targets = new ArrayList<>();
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    targets.add(conversation.getTargetId());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        assertTrue(waitFor(() -> targets.size() == 2));
        assertTrue(targets.contains(peer.getUserId()) && targets.contains(third.getUserId()));
    }

    @Test
    public void voiceCallFromThePlusPanelLeavesItsRecordWithThePeer() {
        ChatNewActivity chat = openChat(peer);
        chat.findViewById(io.rong.imkit1.R.id.rc_plugin_toggle).performClick();
        ViewGroup panel = chat.findViewById(io.rong.imkit1.R.id.rc_plugin_panel);
        // The plus panel holds exactly one plugin, the voice call.
        assertEquals(1, panel.getChildCount());
        assertEquals("语音通话", ((TextView) panel.getChildAt(0)).getText().toString());
        panel.getChildAt(0).performClick();
        // Checked at once, without waitFor, so the record must already be stored when the click
        // returns. Because me is connected, this reads me's chat with peer.
        assertTrue(history(peer.getUserId()).stream().anyMatch(m -> m.getContent() instanceof VoiceDMessage));

        connect(peer);
        // The app's login is switched to peer as well, so the chat opens as peer talking to me.
        LoginManager.setUserInfo(peer);
        Activity peerChat = openChat(me);
        assertTrue(waitFor(() -> shows(peerChat, "通话已结束")));
    }

    /**
     * Opens a private chat with peer using the extras ChatNewActivity reads: the conversation
     * type, the target id and the nick as the title.
     */
    static ChatNewActivity openChat(LoginBean peer) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatNewActivity.class)
                .putExtra("ConversationType", "private").putExtra("targetId", peer.getUserId()).putExtra("title", nick(peer));
        return open(ChatNewActivity.class, intent);
    }

    /** The chat's title-bar "more" opens the peer's card. */
    static Activity openCard(Activity chat) {
        chat.findViewById(R.id.iv_more).performClick();
        // The ChatInfoActivity start is only recorded, so its intent is taken here and opened
        // through open.
        Intent next = shadowOf(chat).getNextStartedActivity();
        return open(ChatInfoActivity.class, next);
    }

    static void send(Activity chat, String text) {
        ((EditText) chat.findViewById(io.rong.imkit1.R.id.rc_edit_text)).setText(text);
        chat.findViewById(io.rong.imkit1.R.id.rc_send_button).performClick();
        // Runs the main-looper work posted by the send, so its effects are visible when this
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- shared by the message tests ----

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible; with a
        // null intent, Robolectric builds a default one.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        SCREENS.add(screen);
        return screen.get();
    }

    /** Ends the test's screens and login and lets what they posted land, so that nothing waits for the next test. */
    static void endScreens() {
        // Screens are torn down in the order they were opened.
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
        LoginManager.logout();
        // The condition is never true, so waitFor keeps running the looper until its 50 ms
        // timeout.
        waitFor(() -> false, 50);
    }

    /**
     * Maps each user id to the nick that user() predicts; it keeps entries across tests.
     */
    private static final Map<String, String> NICKS = new HashMap<>();

    /** A new account, logged in (the app's current login); its nick is "用户" + the phone's last four digits. */
    static LoginBean user() {
        // Always 11 digits: "139" followed by a number from 10000000 to 99999999. For 13912345678,
        // substring(7) gives "5678", so the nick is "用户5678".
        String phone = "139" + (10000000 + RANDOM.nextInt(90000000));
        LoginBean user = TestSupport.login(phone);
        NICKS.put(user.getUserId(), "用户" + phone.substring(7));
        return user;
    }

    static String nick(LoginBean user) {
        return NICKS.get(user.getUserId());
    }

    /** a asks, b agrees: friends on the backend and in the IM. */
    static void befriend(LoginBean a, LoginBean b) {
        String base = "http://127.0.0.1:" + TestSupport.backend().port();
        // blockingFirst finishes each request before the next one starts, so the friend request
        // exists by the time b agrees.
        RxHttp.postJson(base + "/userFriend/addFriend").addHeader("Authorization", a.getToken())
                .add("friendId", b.getUserId()).add("extra", "你好").asResponse(String.class).blockingFirst();
        RxHttp.postForm(base + "/userFriend/agreeFriend").addHeader("Authorization", b.getToken())
                .add("friendId", a.getUserId()).asResponse(String.class).blockingFirst();
    }

    /** Connects the IM as user, the way the app does after login. */
    static void connect(LoginBean user) {
        // Collects either the connected user id or "error <code>", so a failed connect shows its
        // code in the assert below.
        List<String> done = new ArrayList<>();
        RongIM.connect(user.getRongYunToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                done.add(userId);
            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode code) {
                done.add("error " + code);
            }

            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
            }
        });
        // waitFor pumps the main looper so the connect callback can run.
        assertTrue(waitFor(() -> !done.isEmpty()));
        assertEquals(user.getUserId(), done.get(0));
    }

    /** The connected user's messages with another user, oldest first. */
    static List<Message> history(String otherId) {
        List<Message> got = new ArrayList<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, otherId,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        got.addAll(messages);
                        // A trailing null marks that a callback has run, so an empty history still
                        // ends the wait; the marker is removed below.
                        got.add(null);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // On error the list holds only the marker, so the caller receives an empty
                        // history.
                        got.add(null);
                    }
                });
        assertTrue(waitFor(() -> !got.isEmpty()));
        got.remove(got.size() - 1);
        return got;
    }

    /** The last text in the connected user's chat with another user, "" when none. */
    static String lastText(String otherId) {
        String text = "";
        for (Message message : history(otherId)) {
            // Non-text messages are skipped, and each later text replaces the earlier one, so the
            // newest text is returned.
            if (message.getContent() instanceof TextMessage) {
                text = ((TextMessage) message.getContent()).getContent();
            }
        }
        return text;
    }

    static boolean waitFor(BooleanSupplier condition) {
        // The default timeout is 10 seconds.
        return waitFor(condition, 10000);
    }

    /** Runs the main looper, 50 ms of its clock at a time, until condition holds or timeoutMs passes. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        return TestSupport.runUntil(() -> {
            // Each step advances the main looper's clock by 50 ms, running anything that falls
            // due, and then tests the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        }, timeoutMs);
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside a gone or invisible
        // part never counts.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // This is a substring match, unlike the exact match used by CardTest.click.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
