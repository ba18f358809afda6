/*
 * Group feature tests, plus the static helpers that GroupAdminTest reuses. Each test calls
 * threeFriends with its own phone prefix: it logs in three users, makes the first friends with the
 * other two over HTTP and signs him in as the app's user; group then creates a group through the
 * app's ImVM. Screens are built with show, or with open once the app has started them, and are
 * recorded in the static screens list. signIn and endScreens destroy all recorded screens and log
 * out, so switching users mid-test leaves no screens behind. Results are checked on screen with
 * row and shows, and on the server or IM with info, messages and texts.
 */
package com.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordabex.im.R;
import com.im.activity.ChatNewActivity;
import com.im.activity.GroupAdminActivity;
import com.im.activity.GroupApplyMultiChooseActivity;
import com.im.activity.GroupChangeNameActivity;
import com.im.activity.GroupMentionMultiChooseActivity;
import com.im.activity.GroupNoChangeActivity;
import com.im.activity.GroupSettingActivity;
import com.im.activity.GroupsActivity;
import com.im.activity.MultiChooseActivity;
import com.im.activity.MyGroupsSearchActivity;
import com.im.activity.SearchGroupActivity;
import com.im.adater.GroupsListAdapter;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.bean.GroupBean;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.dialog.LoadingDialog;
import com.im.framework.manager.LoginManager;
import com.im.imfunction.NewRongYunClient;
import com.im.manager.GroupManager;
import com.im.vm.ImVM;

import io.rong.imkit1.feature.forward.GroupMessage;
import io.rong.imkit1.feature.forward.GroupNoticeMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import livedata.LiveDataWrap;

import rxhttp.RxHttp;

/**
 * My groups, create, chat, rename, announcement, members, search and mentions through the app's
 * screens; three users, the app's one (IM connected) and two friends of his.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    /**
     * Ends every screen still recorded and logs out after each of this class's tests.
     */
    @After
    public void signOut() {
        endScreens();
    }

    @Test
    public void createGroupFromTwoFriendsAndChatInIt() {
        LoginBean[] u = threeFriends("1390000201");
        // Type 2 opens the picker in create mode; the endings 2012 and 2013 are u[1] and u[2] of
        // prefix "1390000201".
        MultiChooseActivity choose = chooseFriends(2, "2012", "2013");
        sure(choose);

        // Confirming creates the group and starts its chat, whose targetId extra is the new
        // group's id.
        ChatNewActivity chat = open(ChatNewActivity.class);
        String groupId = chat.getIntent().getStringExtra("targetId");
        assertEquals(View.GONE, chat.findViewById(R.id.rc_plugin_toggle).getVisibility());
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("大家好");
        chat.findViewById(R.id.rc_send_button).performClick();

        // Reading the history as u[2] shows that both the sent text and the creation notice
        // reached another member.
        signIn(u[2]);
        List<String> texts = texts(groupId);
        assertTrue(texts.toString(), texts.contains("大家好"));
        assertTrue(texts.toString(), texts.contains("\"[用户2011]\"创建了群聊"));
    }

    @Test
    public void creatingWithFewerThanTwoFriendsIsRefused() {
        threeFriends("1390000202");
        MultiChooseActivity choose = chooseFriends(2, "2022");
        TextView sure = choose.findViewById(R.id.tv_sure);
        // With one friend ticked, the button counts 1 and stays disabled, so no group can be
        // created.
        assertEquals("确定(1)", sure.getText().toString());
        assertFalse(sure.isEnabled());
    }

    @Test
    public void renameGroup() {
        LoginBean[] u = threeFriends("1390000203");
        String groupId = group(u);
        GroupSettingActivity settings = settings(groupId);
        settings.findViewById(R.id.flName).performClick();
        // The rename screen is built from the for-result intent that settings started, since
        // Robolectric does not launch that screen by itself.
        Intent launched = shadowOf(settings).getNextStartedActivityForResult().intent;
        GroupChangeNameActivity rename = show(GroupChangeNameActivity.class, launched);
        ((EditText) rename.findViewById(R.id.etName)).setText("周末爬山");
        rename.findViewById(R.id.tvConfirm).performClick();
        assertTrue(TestSupport.runUntil(rename::isFinishing, 5000));
        // Separately built activities do not pass results to each other, so rename's result code
        // is handed to settings here to make it refresh its name.
        shadowOf(settings).receiveResult(launched, shadowOf(rename).getResultCode(), null);

        assertEquals("周末爬山", ((TextView) settings.findViewById(R.id.tvName)).getText().toString());
        // The name stored on the server, asked as a member, must match too.
        assertEquals("周末爬山", info(groupId, u[1]).getGroupName());
    }

    @Test
    public void addAndRemoveMember() {
        LoginBean[] u = threeFriends("1390000204");
        String groupId = group(u);
        GroupApplyMultiChooseActivity remove = show(GroupApplyMultiChooseActivity.class, new Intent()
                .putExtra(GroupApplyMultiChooseActivity.KEY_GRUOP_ID, groupId)
                .putStringArrayListExtra(GroupApplyMultiChooseActivity.EXCLUDELIST, ids(u[0])));
        row(remove.findViewById(R.id.recycler_view), "用户2043").performClick();
        // 取消确认框后界面不被加载框挡住
        sure(remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // sure waits a second again, so this second tap gets past the debounce.
        sure(remove);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(TestSupport.runUntil(remove::isFinishing, 5000));
        // Removing one of three members leaves two, read as u[1].
        assertEquals(2, info(groupId, u[1]).getTotal());

        MultiChooseActivity add = show(MultiChooseActivity.class, new Intent()
                .putExtra(MultiChooseActivity.KEY_TYPE, MultiChooseActivity.ADD_GROUP_MEMBER).putExtra(MultiChooseActivity.KEY_GRUOP_ID, groupId)
                .putStringArrayListExtra(MultiChooseActivity.EXCLUDELIST, ids(u[0], u[1])));
        row(add.findViewById(R.id.recycler_view), "用户2043").performClick();
        sure(add);
        assertTrue(TestSupport.runUntil(add::isFinishing, 5000));
        assertEquals(3, info(groupId, u[1]).getTotal());
        signIn(u[2]);
        // The invite notice names u[0] as inviter and u[2] as the one invited.
        assertTrue(texts(groupId).contains("\"[用户2041]\"邀请了\"[用户2043]\"加入了群聊"));
    }

    @Test
    public void postAnnouncementAndSeeItsNoticeInTheChat() throws IOException {
        LoginBean[] u = threeFriends("1390000205");
        String groupId = group(u);
        GroupSettingActivity settings = settings(groupId);
        settings.findViewById(R.id.clIntro).performClick();
        GroupNoChangeActivity notice = show(GroupNoChangeActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent);
        EditText editor = notice.findViewById(R.id.richEditor);
        // Confirm becoming visible is taken as the editor having loaded before text is appended.
        assertTrue(TestSupport.runUntil(() -> notice.findViewById(R.id.tvConfirm).getVisibility() == View.VISIBLE, 5000));
        editor.append("周六八点集合");
        notice.findViewById(R.id.addImage).performClick();
        File png = new File(notice.getCacheDir(), "map.png");
        // Writes a 40 by 30 PNG into the cache folder to serve as the image the picker returns.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(png));
        // The add-image click started a picker for result; its intent is answered here with
        // RESULT_OK and the file's Uri.
        shadowOf(notice).receiveResult(shadowOf(notice).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        // The wait ends once the editor text holds a zero-width space, which is taken as the image
        // having been inserted.
        assertTrue(TestSupport.runUntil(() -> editor.getText().toString().contains("\u200B"), 5000));
        notice.findViewById(R.id.tvConfirm).performClick();
        // The confirm click opens a dialog, and its confirm button publishes the announcement.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        assertTrue(TestSupport.runUntil(notice::isFinishing, 5000));

        signIn(u[1]);
        ChatNewActivity chat = chat(groupId);
        assertTrue(TestSupport.runUntil(() -> shows(chat.findViewById(R.id.rc_message_list), "周六八点集合"), 5000));
        // The message at index 0 of the history is taken as the notice, and it must carry exactly
        // one image.
        GroupNoticeMessage sent = (GroupNoticeMessage) messages(groupId).get(0).getContent();
        assertEquals(1, sent.getImages().size());
        TextView card = chat.findViewById(R.id.tv_notice_content);
        // The chat's notice card shows the text followed by "[图片]" for the image.
        assertTrue(TestSupport.runUntil(() -> "周六八点集合[图片]".equals(card.getText().toString()), 5000));
    }

    @Test
    public void leaveAndDismiss() {
        LoginBean[] u = threeFriends("1390000206");
        String groupId = group(u);
        // A second group, so u[1] is in two and the list can lose one.
        group(u);
        signIn(u[1]);
        GroupsActivity groups = show(GroupsActivity.class, new Intent());
        RecyclerView rv = groups.findViewById(R.id.rv);
        assertTrue(TestSupport.runUntil(() -> shows(rv, "2个群组"), 5000));
        rv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // After quitting one, the wait needs both an adapter count of 2 and the text "1个群组".
        assertTrue(TestSupport.runUntil(() -> rv.getAdapter().getItemCount() == 2 && shows(rv, "1个群组"), 5000));
        // 退掉第一个后，留下的那行打开的是它自己的群
        String left = ((GroupsListAdapter) rv.getAdapter()).getDatas().get(0).getGroupId();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_content).performClick();
        assertEquals(left, open(ChatNewActivity.class).getIntent().getStringExtra("targetId"));

        signIn(u[0]);
        // Built directly from an intent holding the group id, without going through the chat and
        // its settings.
        GroupAdminActivity admin = show(GroupAdminActivity.class, new Intent().putExtra("groupId", groupId));
        admin.findViewById(R.id.btnDisband).performClick();
        assertTrue(TestSupport.runUntil(() -> "解散成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Once the group is disbanded, info returns null even when asked as u[2], who never left.
        assertEquals(null, info(groupId, u[2]));
    }

    @Test
    public void searchMyGroupsAndMembers() {
        LoginBean[] u = threeFriends("1390000207");
        String groupId = group(u);
        MyGroupsSearchActivity search = show(MyGroupsSearchActivity.class, new Intent());
        EditText key = search.findViewById(R.id.et_search);
        // "群组" is the name group gives every group it makes, so it matches the one group made
        // here.
        key.setText("群组");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = search.findViewById(R.id.rv_friend);
        // Exactly one row must show the match.
        assertTrue(TestSupport.runUntil(() -> found.getChildCount() == 1 && shows(found, "群组"), 5000));

        SearchGroupActivity members = show(SearchGroupActivity.class,
                new Intent().putExtra(SearchGroupActivity.KEY_GRUOP_ID, groupId));
        RecyclerView list = members.findViewById(R.id.recycler_view);
        // All three members are listed before any filtering.
        assertTrue(TestSupport.runUntil(() -> list.getChildCount() == 3, 5000));
        ((EditText) members.findViewById(R.id.edt_search)).setText("2073");
        assertTrue(TestSupport.runUntil(() -> list.getChildCount() == 1 && shows(list, "用户2073"), 5000));
    }

    @Test
    public void mentionAMemberFromThePicker() {
        LoginBean[] u = threeFriends("1390000208");
        String groupId = group(u);
        ChatNewActivity chat = chat(groupId);
        EditText input = chat.findViewById(R.id.rc_edit_text);
        // Typing "@" into a group chat starts the member picker.
        input.setText("@");
        GroupMentionMultiChooseActivity picker = open(GroupMentionMultiChooseActivity.class);
        row(picker.findViewById(R.id.recycler_view), "用户2082").performClick();
        // Picking a member finishes the picker at once, with no wait.
        assertTrue(picker.isFinishing());
        assertTrue(input.getText().toString(), input.getText().toString().startsWith("@用户2082"));
        input.append("看这里");
        chat.findViewById(R.id.rc_send_button).performClick();

        signIn(u[1]);
        // The last message in the history is taken as the one just sent, and its mention list must
        // hold exactly u[1]'s id.
        Message sent = messages(groupId).get(messages(groupId).size() - 1);
        assertEquals(ids(u[1]), sent.getContent().getMentionedInfo().getMentionedUserIdList());
    }

    // ---- shared by the group tests ----

    /** Three users (phones prefix + 1..3); the first is the app's, signed in with IM, friends with the other two. */
    static LoginBean[] threeFriends(String prefix) {
        // The two friends log in before u[0]; prefix "1390000201" gives "13900002011" for u[0],
        // and "13900002012" and "13900002013" for the other two.
        LoginBean[] u = {null, TestSupport.login(prefix + "2"), TestSupport.login(prefix + "3")};
        u[0] = TestSupport.login(prefix + "1");
        for (int i = 1; i < 3; i++) {
            // Each pair goes request, then agree: the request is sent as u[0] and the agreement as
            // the friend. Both end up friends of u[0], but u[1] and u[2] are not made friends of
            // each other.
            call(RxHttp.postJson(BaseHttpApi.getBaseUrl() + "/userFriend/addFriend"), u[0]).add("friendId", u[i].getUserId())
                    .add("extra", "").asResponse(String.class).blockingFirst();
            call(RxHttp.postForm(BaseHttpApi.getBaseUrl() + "/userFriend/agreeFriend"), u[i]).add("friendId", u[0].getUserId())
                    .asResponse(String.class).blockingFirst();
        }
        // signIn makes u[0] the app's user whichever login ran last.
        signIn(u[0]);
        return u;
    }

    /** A request sent as user (acting as another user than the app's). */
    static RxHttp call(RxHttp request, LoginBean user) {
        // Returns the same request so the caller can chain parameters and send it.
        return request.addHeader("Authorization", user.getToken());
    }

    /** Screens the tests opened; signing in again ends them, as the app's logout clears its task. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T show(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed; recording the controller lets endScreens destroy
        // it.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Ends the screens opened and signs out, as the app's logout does. */
    static void endScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Clearing the list keeps already destroyed screens from being destroyed again on the next
        // call.
        screens.clear();
        LoginManager.logout();
    }

    /** Makes user the app's user, IM connected and profile loaded, as the app's start does. */
    static void signIn(LoginBean user) {
        // Ending the screens first keeps screens built for the previous user from living on under
        // the new one.
        endScreens();
        LoginManager.setUserInfo(user);
        NewRongYunClient.getInstance().cacheConnectIM();
        LiveDataWrap<UserBean> profile = LoginManager.getUserInfo();
        // Waits until both the IM connection and the profile LiveData report this user, failing
        // after 5 seconds.
        assertTrue(TestSupport.runUntil(() -> user.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())
                && profile.getData() != null && user.getUserId().equals(profile.getData().getUserId()), 5000));
        // 让资料的 postValue 在本用例里送达，不留给下一个用例
        TestSupport.runUntil(() -> false, 50);
    }

    /** The messages of the group chat, as the app's user has them. */
    static List<Message> messages(String groupId) {
        List<Message> list = new ArrayList<>();
        AtomicBoolean done = new AtomicBoolean();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, groupId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                list.addAll(messages);
                done.set(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                done.set(true);
            }
        });
        // The wait's result is ignored, so after an error or a timeout the list comes back empty.
        TestSupport.runUntil(done::get, 5000);
        return list;
    }

    /** The text of each message of the group chat (notices by their text). */
    static List<String> texts(String groupId) {
        List<String> texts = new ArrayList<>();
        for (Message m : messages(groupId)) {
            MessageContent c = m.getContent();
            // Text, group and notice messages give their text; any other content gives its class's
            // simple name, so it still shows up in assertion output.
            texts.add(c instanceof TextMessage ? ((TextMessage) c).getContent() : c instanceof GroupMessage ? ((GroupMessage) c).getMessage()
                    : c instanceof GroupNoticeMessage ? ((GroupNoticeMessage) c).getContent() : c.getClass().getSimpleName());
        }
        return texts;
    }

    /** A group the app's user makes (through the app's ImVM) with his two friends; its id. */
    static String group(LoginBean[] u) {
        // Each call makes a new group named "群组" with u[1] and u[2], through the same ImVM the app
        // uses.
        ImVM vm = new ImVM(RuntimeEnvironment.getApplication());
        vm.createGroup("群组", ids(u[1], u[2]));
        // Polls the ViewModel's LiveData until it holds the new group's id.
        assertTrue(TestSupport.runUntil(() -> vm.createGroupLiveData.getData() != null, 5000));
        return vm.createGroupLiveData.getData();
    }

    /** The group as user sees it (null once dismissed), asked as that user. */
    static GroupBean info(String groupId, LoginBean user) {
        GroupBean bean = call(RxHttp.get(BaseHttpApi.getBaseUrl() + "/group/getInfoById"), user).add("groupId", groupId)
                .asResponse(GroupBean.class).blockingFirst();
        // A reply whose groupId is null is turned into null, which is how a dismissed group is
        // detected.
        return bean.getGroupId() == null ? null : bean;
    }

    static ArrayList<String> ids(LoginBean... users) {
        ArrayList<String> ids = new ArrayList<>();
        for (LoginBean user : users) {
            // Keeps the users' order, which the mention test's list equality relies on.
            ids.add(user.getUserId());
        }
        return ids;
    }

    /** The friend picker (type 1 add, 2 create) with the friends of these nick endings ticked. */
    static MultiChooseActivity chooseFriends(int type, String... nicks) {
        MultiChooseActivity choose = show(MultiChooseActivity.class,
                new Intent().putExtra(MultiChooseActivity.KEY_TYPE, type));
        for (String nick : nicks) {
            row(choose.findViewById(R.id.recycler_view), "用户" + nick).performClick();
        }
        return choose;
    }

    /** The group's settings, reached from the chat's "more", loaded. */
    static GroupSettingActivity settings(String groupId) {
        // Opens the chat and its "more" button, then takes the settings screen the app started.
        chat(groupId).findViewById(R.id.iv_more).performClick();
        GroupSettingActivity settings = open(GroupSettingActivity.class);
        // Waits for GroupManager to hold group info, so the settings are loaded before callers
        // click them.
        assertTrue(TestSupport.runUntil(() -> GroupManager.getInstance().getGroupInfo() != null, 5000));
        return settings;
    }

    static ChatNewActivity chat(String groupId) {
        // The extras mark the chat as a group conversation with this id and title.
        return show(ChatNewActivity.class, new Intent().putExtra("ConversationType", "group")
                .putExtra("targetId", groupId).putExtra("title", "群组"));
    }

    /** Taps the picker's confirm, after the second its debounce asks between two taps of it. */
    static void sure(Activity picker) {
        TestSupport.runUntil(() -> false, 1000);
        picker.findViewById(R.id.tv_sure).performClick();
    }

    /** The row of list that shows text, once it is there. */
    static View row(RecyclerView list, String text) {
        AtomicReference<View> found = new AtomicReference<>();
        // Polls the list's attached children; when more than one row matches, the last one checked
        // wins.
        assertTrue("no row " + text, TestSupport.runUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Only rows the list has laid out are its children, so a row scrolled out of view
                // is not found.
                if (shows(list.getChildAt(i), text)) {
                    found.set(list.getChildAt(i));
                }
            }
            return found.get() != null;
        }, 5000));
        return found.get();
    }

    /** Whether a shown text view under view holds text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // isShown requires the view and all its ancestors to be visible; the text only has to
            // contain the key, unlike the exact match in ContactsTest.
            return view.isShown() && ((TextView) view).getText().toString().contains(text);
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

    /** Waits for the app to start cls and builds it from the started intent. */
    static <T extends Activity> T open(Class<T> cls) {
        AtomicReference<Intent> started = new AtomicReference<>();
        assertTrue("expected " + cls.getSimpleName(), TestSupport.runUntil(() -> {
            // getNextStartedActivity removes each intent it returns, so screens of other classes
            // started meanwhile are dropped while polling.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) {
                started.set(next);
            }
            return started.get() != null;
        }, 5000));
        // Built through show, so the screen is recorded and ended with the others.
        return show(cls, started.get());
    }
}
