/*
 * Drives the app's contact and friend screens under Robolectric against a backend. Each test
 * creates fresh users through TestSupport.login, acts as the other user through direct RxHttp
 * calls carrying his token, and makes one user the app's user through use. Screens are built with
 * open or openNext, which record their controllers in opened so that close can destroy them and
 * log out after every test. Assertions poll with TestSupport.runUntil, either on a view state or
 * through waitShown, which lays out the window and searches it for an exact text.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dordabex.im.R;
import com.im.activity.AddFriendActivity;
import com.im.activity.ChatInfoActivity;
import com.im.activity.NewFriendActivity;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.manager.LoginManager;
import com.im.imfunction.NewRongYunClient;

import io.rong.imlib.IMServer;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import rxhttp.RxHttp;

/**
 * Contacts and friends, two users on the backend stand-in, through the app's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * Static, so it keeps counting across the separate instances JUnit creates for each test,
     * which keeps phone numbers distinct within one run.
     */
    private static int phones = 0;
    /**
     * Per instance, so it only holds the screens of the current test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void close() {
        // Each screen goes through pause, stop and destroy before logout, while its user is still
        // set.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        LoginManager.logout();
    }

    /** A new user (nick "用户" + the phone's last four digits); left logged in. */
    private static LoginBean newUser() {
        // %07d pads 4100 plus the counter to seven digits, so with phones at 0 the phone is
        // "13900004100" and the next user gets "13900004101".
        return TestSupport.login(String.format("1390%07d", 4100 + phones++));
    }

    /** Makes login the app's user and connects the IM as him, as the app does at start. */
    private static void use(LoginBean login) {
        // use is also called mid-test to switch users (agreeMakesBothFriends), so the previous
        // user is logged out before the new one is set.
        LoginManager.logout();
        LoginManager.setUserInfo(login);
        NewRongYunClient.getInstance().cacheConnectIM();
        // Fails the test if the IM connection does not report this user's id within 5 seconds;
        // later steps rely on IM notices reaching him.
        assertTrue(TestSupport.runUntil(() -> login.getUserId().equals(NewRongYunClient.getInstance().getCurrentId()), 5000));
    }

    /** A request of the other user, sent with his token. */
    private static void as(LoginBean who, RxHttp request) {
        // The body is read as a String and ignored; blockingFirst waits for the reply and throws
        // if the request fails, failing the test at this call.
        request.addHeader("Authorization", who.getToken()).asResponse(String.class).blockingFirst();
    }

    private static String url(String path) {
        return BaseHttpApi.getBaseUrl() + path;
    }

    private static UserBean info(LoginBean who) {
        // Gives the nick and showId the server assigned, which the tests then search for or wait
        // to see on screen.
        return RxHttp.get(url("/user/selfInformation")).addHeader("Authorization", who.getToken())
                .asResponse(UserBean.class).blockingFirst();
    }

    private static void makeFriends(LoginBean a, LoginBean b) {
        // The request goes first so that b's agreeFriend has a pending request from a to accept.
        as(a, RxHttp.postJson(url("/userFriend/addFriend")).add("friendId", b.getUserId()).add("extra", "hi"));
        as(b, RxHttp.postForm(url("/userFriend/agreeFriend")).add("friendId", a.getUserId()));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through its lifecycle up to resumed; the controller is kept so
        // close can destroy it.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private <T extends Activity> T openNext(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each started
        // screen can be taken only once; the assertion fails if the app started a different
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The main screen on its contacts tab. */
    private MainActivity contacts() {
        MainActivity main = open(MainActivity.class, null);
        // Child 1 of the tab bar is clicked to switch the freshly built main screen to its
        // contacts tab.
        main.<ViewGroup>findViewById(R.id.ll_tab).getChildAt(1).performClick();
        return main;
    }

    /** The shown TextView with exactly this text; or null. */
    private static View found(View v, String text) {
        // A non-visible view hides its whole subtree, so text inside a GONE or INVISIBLE branch is
        // never found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The whole text must match exactly, not a substring; the first match in depth-first order
        // wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = found(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private static boolean waitShown(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        return TestSupport.runUntil(() -> {
            // Measuring and laying out the window at 720 by 1280 on every poll lets lists such as
            // RecyclerView create their rows, which they only add during layout; rows loaded later
            // would otherwise never be searched.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            return found(root, text) != null;
        }, 5000);
    }

    /** Clicks the row (the nearest clickable parent) showing text. */
    private static void clickRow(Activity activity, String text) {
        // Assumes the text is shown and that it or an ancestor has a click listener; the loop
        // climbs one parent per step until it reaches one.
        View v = found(activity.getWindow().getDecorView(), text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The friend's card, opened from his row in the contacts tab. */
    private ChatInfoActivity card(String name) {
        MainActivity tab = contacts();
        assertTrue(waitShown(tab, name));
        clickRow(tab, name);
        ChatInfoActivity card = openNext(ChatInfoActivity.class);
        // The card is returned only once its delete button is visible, so callers can use the
        // friend controls at once.
        assertTrue(TestSupport.runUntil(() -> card.findViewById(R.id.bt_delete_f).getVisibility() == View.VISIBLE, 5000));
        return card;
    }

    private static void search(AddFriendActivity screen, String key) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(key);
        // Sets the key, then clicks search; the search runs with whatever type the screen has
        // selected at that moment.
        screen.findViewById(R.id.ll_search_friden).performClick();
    }

    @Test
    public void findByAccountAndNickThenSendRequest() {
        // b is created before a and a is made the app's user, so the search runs as a looking for
        // b.
        LoginBean b = newUser();
        UserBean bInfo = info(b);
        LoginBean a = newUser();
        use(a);
        AddFriendActivity screen = open(AddFriendActivity.class, null);

        search(screen, bInfo.getShowId());
        assertTrue(waitShown(screen, bInfo.getNick()));

        screen.findViewById(R.id.im_to_choose_type).performClick();
        // Switches the search type to nick through the popup the type button opens, then repeats
        // the search by b's nick; the "添加" text appearing shows the nick search found him.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.type_nick).performClick();
        search(screen, bInfo.getNick());
        assertTrue(waitShown(screen, "添加"));

        // 非好友：点结果进资料卡，再申请添加
        View row = screen.<ViewGroup>findViewById(R.id.mSearchResultView).getChildAt(1);
        row.performClick();
        ChatInfoActivity card = openNext(ChatInfoActivity.class);
        card.findViewById(R.id.bt_to_add_adress_book).performClick();
        Activity send = openNext(com.im.activity.SendToAddFridentActivity.class);
        ((EditText) send.findViewById(R.id.et_to_input_message)).setText("我是A");
        send.findViewById(R.id.bt_to_send).performClick();
        // The send screen finishing within 5 seconds, together with the toast text, shows the
        // request was accepted.
        assertTrue(TestSupport.runUntil(send::isFinishing, 5000));
        assertEquals("添加好友申请已提交，等待对方通过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownAccountShowsEmptyResult() {
        use(newUser());
        AddFriendActivity screen = open(AddFriendActivity.class, null);
        search(screen, "nobody404");
        // An unknown key shows the empty-result text instead of a row.
        assertTrue(waitShown(screen, "此用户或者群不存在"));
    }

    @Test
    public void requestReachesNewFriendListAndBadge() {
        LoginBean a = newUser();
        String aNick = info(a).getNick();
        LoginBean b = newUser();
        use(b);
        MainActivity tab = contacts();
        View badge = tab.findViewById(R.id.tv_count);
        // The condition is never true, so this only lets 300 ms of pending work run; the GONE
        // check then cannot pass merely because nothing had loaded yet.
        TestSupport.runUntil(() -> false, 300);
        assertEquals(View.GONE, badge.getVisibility());

        // A 的申请经 IM 通知到 B，角标随即出现
        as(a, RxHttp.postJson(url("/userFriend/addFriend")).add("friendId", b.getUserId()).add("extra", "我是老王"));
        // The badge was GONE before this request, so its appearance comes from the request sent
        // while the tab is open.
        assertTrue(TestSupport.runUntil(() -> badge.getVisibility() == View.VISIBLE, 5000));
        // A single pending request gives the count "1".
        assertEquals("1", ((TextView) badge).getText().toString());

        NewFriendActivity list = open(NewFriendActivity.class, null);
        assertTrue(waitShown(list, aNick));
        assertTrue(waitShown(list, "我是老王"));
    }

    @Test
    public void agreeMakesBothFriends() {
        LoginBean a = newUser();
        String aNick = info(a).getNick();
        LoginBean b = newUser();
        String bNick = info(b).getNick();
        // a's request exists before b signs in, so b's new-friend list shows it on its first load.
        as(a, RxHttp.postJson(url("/userFriend/addFriend")).add("friendId", b.getUserId()).add("extra", "hi"));
        use(b);
        // bTab stays open, so the later check proves the contacts tab refreshes after agreeing
        // without being rebuilt.
        MainActivity bTab = contacts();
        NewFriendActivity list = open(NewFriendActivity.class, null);
        assertTrue(waitShown(list, "同意"));
        // findViewById returns the first tv_agree in the list, which is the only request here.
        list.findViewById(R.id.tv_agree).performClick();
        Activity operate = openNext(com.im.activity.NewFriendOperateActivity.class);
        operate.findViewById(R.id.tv_agree).performClick();
        assertTrue(TestSupport.runUntil(operate::isFinishing, 5000));
        assertTrue(waitShown(list, "已添加"));
        assertTrue(waitShown(bTab, aNick));

        // Switching to a checks the friendship from his side on a newly built contacts tab.
        use(a);
        assertTrue(waitShown(contacts(), bNick));
    }

    @Test
    public void remarkShowsOnCardAndInContacts() {
        LoginBean b = newUser();
        String bNick = info(b).getNick();
        LoginBean a = newUser();
        makeFriends(a, b);
        use(a);
        ChatInfoActivity card = card(bNick);
        card.findViewById(R.id.tv_to_beizhu).performClick();
        Activity remark = openNext(com.im.activity.AddRemarktActivity.class);
        ((EditText) remark.findViewById(R.id.et_to_input_message)).setText("老同学");
        remark.findViewById(R.id.bt_to_send).performClick();
        assertTrue(TestSupport.runUntil(remark::isFinishing, 5000));
        // Both the open card and a freshly opened contacts tab must show the remark in place of
        // the nick.
        assertTrue(TestSupport.runUntil(() -> "老同学".equals(((TextView) card.findViewById(R.id.tv_name)).getText().toString()), 5000));
        assertTrue(waitShown(contacts(), "老同学"));
    }

    @Test
    public void deleteFriendRemovesConversationAndContact() {
        LoginBean b = newUser();
        String bNick = info(b).getNick();
        LoginBean a = newUser();
        makeFriends(a, b);
        use(a);
        // A message from b creates a private conversation on a's side, so the test can check that
        // deleting the friend removes it.
        IMServer.sendPrivate(b.getUserId(), a.getUserId(), TextMessage.obtain("在吗"));
        assertTrue(TestSupport.runUntil(() -> conversation(b.getUserId()) != null, 5000));
        ChatInfoActivity card = card(bNick);
        card.findViewById(R.id.bt_delete_f).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_f).performClick();
        // Waits until the conversation is gone and some screen has been started; peek leaves that
        // intent queued for the next line to take and check.
        assertTrue(TestSupport.runUntil(() -> conversation(b.getUserId()) == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // With the only friend gone, the contacts tab shows its empty-list text.
        assertTrue(waitShown(contacts(), "暂无好友，快去添加吧"));
    }

    private static Conversation conversation(String targetId) {
        // The one-element array lets the anonymous callback hand its result out.
        Conversation[] found = new Conversation[1];
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                found[0] = conversation;
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // Runs the queued main-looper tasks, so a callback posted there is delivered before
        // returning; if it has not run, or onError ran, the result is null.
        ShadowLooper.idleMainLooper();
        return found[0];
    }
}
