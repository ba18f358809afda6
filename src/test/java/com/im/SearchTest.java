package com.im;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dordabex.im.R;
import com.im.activity.FriendAndGroupSearchActivity;
import com.im.activity.ShowChatHistoryActivity;
import com.im.framework.bean.LoginBean;

import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imlib.IMServer;
import io.rong.message.TextMessage;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rxhttp.RxHttp;

/** Global search (friends, groups, chat records) and the search in one friend's chat history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    LoginBean me;
    LoginBean peer;

    @Before
    public void setUp() {
        peer = ChatTest.user();
        // peer is made before me, and only me is connected below; peer only sends through
        // IMServer.
        me = ChatTest.user();
        ChatTest.befriend(me, peer);
        ChatTest.connect(me);
    }

    @After
    public void tearDown() {
        ChatTest.endScreens();
    }

    @Test
    public void searchFindsFriendGroupAndChatRecord() {
        // The peer's nick is the search key, so it should match the friend, the group named after
        // the nick, and the message that contains it.
        String key = ChatTest.nick(peer);
        // Creates the group directly through the HTTP API with me's token; blockingFirst waits for
        // the response, so the group exists before the search runs.
        RxHttp.postJson("http://127.0.0.1:" + TestSupport.backend().port() + "/group/createGroup")
                .addHeader("Authorization", me.getToken()).add("groupName", key + "的读书会")
                .add("userIds", Collections.singletonList(peer.getUserId())).asResponse(String.class).blockingFirst();
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("我是" + key));
        // the kit caches the sender's name when the message comes in; records of unknown chats are not listed
        assertTrue(ChatTest.waitFor(() -> RongUserInfoManager.getInstance().getUserInfo(peer.getUserId()) != null));

        Activity search = ChatTest.open(FriendAndGroupSearchActivity.class, null);
        ((EditText) search.findViewById(R.id.et_search)).setText(key);
        // Waits until all three result sections are visible before reading their rows.
        assertTrue(ChatTest.waitFor(() -> visible(search, R.id.ll_friend) && visible(search, R.id.ll_group)
                && visible(search, R.id.ll_chat_record)));
        assertTrue(ChatTest.shows(search.findViewById(R.id.rv_group), key + "的读书会"));
        assertTrue(ChatTest.shows(search.findViewById(R.id.rv_chat_record), key));
    }

    @Test
    public void chatHistorySearchFindsAText() {
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("周末去爬山吗"));
        IMServer.sendPrivate(peer.getUserId(), me.getUserId(), TextMessage.obtain("记得带水"));
        // The history screen is opened for peer's chat by passing peer's user id in the
        // intent_user_id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowChatHistoryActivity.class)
                .putExtra("intent_user_id", peer.getUserId());
        Activity history = ChatTest.open(ShowChatHistoryActivity.class, intent);
        EditText input = history.findViewById(R.id.et_phone);
        input.setText("爬山");
        // Fires the IME search action by hand, as the keyboard would after typing.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ChatTest.waitFor(() -> ChatTest.shows(history.findViewById(R.id.mSearchResultView), "周末去爬山吗")));
        // Checked once, after the wait: the second message lacks the keyword and must not be
        // listed.
        assertTrue(!ChatTest.shows(history.findViewById(R.id.mSearchResultView), "记得带水"));
    }

    /**
     * findViewById must find the id; a missing view would throw rather than return false.
     */
    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
