package com.im;

import static com.im.TestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dordabex.im.R;
import com.im.activity.MyCommentActivity;
import com.im.activity.MyPostsActivity;
import com.im.activity.PublishedArticlesActivity;
import com.im.activity.SearchSquareActivity;
import com.im.activity.SquareDetailActivity;
import com.im.activity.SquareImageBrowsingActivity;
import com.im.activity.SquareMessageActivity;
import com.im.adater.ItemOptionListAdapter;
import com.im.adater.SquareHistoryListAdapter;
import com.im.adater.SquareListAdapter;
import com.im.adater.SquareMessageCommentListAdapter;
import com.im.adater.SquareMessagePraiseListAdapter;
import com.im.adater.SquarePostCommentListAdapter;
import com.im.bean.FileBean;
import com.im.bean.SquareBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.vm.PublishedArticesVM;
import com.im.vm.SquareDetailVM;
import com.im.vm.SquareVM;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The square through its screens against the backend stand-in; two users.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SquareTest {

    /**
     * Controllers of every activity that open started, so closeScreens can pause, stop and destroy
     * each one after the test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() {
        // Called before each test because every test begins with empty settings, and the base URL
        // has to be written again.
        TestSupport.backend();
    }

    @After
    public void closeScreens() throws Exception {
        // Screens are torn down in the order they were opened; JUnit makes a new instance for each
        // test, so this list starts empty every time.
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // TestSupport stretches the 8000 ms fourfold, so a condition that never holds fails the
        // test after about 32 s.
        assertTrue(TestSupport.runUntil(condition, 8000));
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so the returned
        // screen is laid out and ready for clicks.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The square tab of the main screen. */
    private Activity squareTab() {
        // Opens the main screen, then clicks the third child of the tab strip (index 2), which
        // selects the square tab.
        Activity main = open(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.ll_tab)).getChildAt(2).performClick();
        return main;
    }

    private Activity detail(int postId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SquareDetailActivity.class)
                .putExtra("PARAMS_DATA_1", postId).putExtra("PARAMS_DATA_2", type);
        Activity activity = open(SquareDetailActivity.class, intent);
        // Returns only once tv_name has text, which is taken as the sign that the post has loaded.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_name)).length() > 0);
        return activity;
    }

    /** The first on-screen list whose adapter is of this type. */
    private static RecyclerView list(View view, Class<?> type) {
        // Only a list that is shown counts: getGlobalVisibleRect returns false for a view that is
        // hidden or off screen, so lists on pages that are not showing are skipped.
        if (view instanceof RecyclerView && type.isInstance(((RecyclerView) view).getAdapter())
                && view.getGlobalVisibleRect(new Rect())) {
            return (RecyclerView) view;
        }
        // Depth-first over the children in order; for a view that is not a ViewGroup the loop
        // condition is false at once, and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static RecyclerView list(Activity activity, Class<?> type) {
        return list(activity.getWindow().getDecorView(), type);
    }

    private static View row(RecyclerView list, int position) {
        // Throws NullPointerException if the row at that position has no view holder, for example
        // when the row is not laid out yet.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> posts(Activity activity) {
        List<String> out = new ArrayList<>();
        RecyclerView feed = list(activity, SquareListAdapter.class);
        // When no feed is on screen this yields an empty list instead of null, so waitFor
        // conditions can call contains while the page is still loading.
        for (SquareBean bean : feed == null ? new ArrayList<SquareBean>() : ((SquareListAdapter) feed.getAdapter()).getDatas()) {
            out.add(bean.getPostContent());
        }
        return out;
    }

    private static int indexOf(List<SquareBean> beans, int postId) {
        // Linear scan by post id; returns -1 when no bean has that id.
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getPostId() == postId) {
                return i;
            }
        }
        return -1;
    }

    /** Publishes through the VM the square tab uses; returns the new post's id. */
    private static int post(String text, List<FileBean> pictures, Activity activity) {
        // A view model of its own, apart from any screen; the result is polled from pushPostResult
        // instead of being observed.
        PublishedArticesVM vm = new PublishedArticesVM(RuntimeEnvironment.getApplication());
        if (pictures == null) {
            // Text-only posts go through publicbPost with an empty third argument; posts with
            // pictures go through postMultipleImage, which also takes the activity.
            vm.publicbPost(text, PublishedArticesVM.POST_TXT, "");
        } else {
            vm.postMultipleImage(activity, pictures, text);
        }
        waitFor(() -> vm.pushPostResult.getData() != null);
        // pushPostResult carries the new post id as a string, so it is parsed here; a non-numeric
        // result would throw NumberFormatException.
        return Integer.parseInt(vm.pushPostResult.getData());
    }

    private static FileBean picture(String name) throws Exception {
        // Writes a small file of fixed bytes into the app's cache dir and wraps its path in a
        // FileBean; each name gives a separate file, and a reused name is overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        FileBean bean = new FileBean();
        bean.setFilePath(file.getAbsolutePath());
        return bean;
    }

    private void publish(String text, FileBean picture) {
        PublishedArticlesActivity editor = open(PublishedArticlesActivity.class, null);
        if (picture != null) {
            // Hands the picture to the editor by posting a CommonMessageEvent with code 2005 on
            // the default bus, before the text is set.
            EventBus.getDefault().post(new CommonMessageEvent<>(2005, picture));
        }
        ((TextView) editor.findViewById(R.id.et_content)).setText(text);
        editor.findViewById(R.id.ll_comfirm).performClick();
        // Confirm must close the editor at once, so isFinishing is checked without waiting for the
        // post to appear anywhere.
        assertTrue(editor.isFinishing());
    }

    private static void waitDebounce() throws InterruptedException {
        // Sleeps 1.1 s on the test thread without running the looper; the tests call it before a
        // second tap on the same like button and before the long click on a just-liked comment.
        Thread.sleep(1100);
    }

    @Test
    public void publishTextAndImagePost_showsInFeedAndMyPosts() throws Exception {
        login("13900000001");
        Activity tab = squareTab();
        publish("今天天气不错", null);
        publish("带图的帖子", picture("p1.png"));
        // The feed tab was opened before either post was published, and it must still end up
        // listing both texts.
        waitFor(() -> posts(tab).contains("今天天气不错") && posts(tab).contains("带图的帖子"));

        Activity myPosts = open(MyPostsActivity.class, null);
        waitFor(() -> posts(myPosts).size() == 2);
        // The later picture post is expected first, so My posts must list newest first.
        assertEquals("带图的帖子", posts(myPosts).get(0));
    }

    @Test
    public void postOver200Characters_isRefused() throws Exception {
        login("13900000002");
        PublishedArticlesActivity editor = open(PublishedArticlesActivity.class, null);
        StringBuilder text = new StringBuilder();
        // 25 runs of ten characters give exactly 200 characters, and the editor must show all of
        // them with a 200/200 counter.
        for (int i = 0; i < 25; i++) {
            text.append("一二三四五六七八九十");
        }
        EditText content = editor.findViewById(R.id.et_content);
        content.setText(text);
        assertEquals(200, content.length());
        assertEquals("200/200", ((TextView) editor.findViewById(R.id.tv_count)).getText().toString());

        PublishedArticesVM vm = new PublishedArticesVM(RuntimeEnvironment.getApplication());
        List<String> failure = new ArrayList<>();
        // Observed with the editor as lifecycle owner; both callbacks add to failure, so the wait
        // ends on success as well, and the assertion then tells the two apart.
        vm.pushPostResult.observe(editor, new livedata.LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                failure.add("published");
            }

            @Override
            public void onFailed(int code, String msg) {
                failure.add(msg);
            }
        });
        // The 201-character text goes straight to a new VM, bypassing the editor field, and must
        // come back as a failure carrying the length message.
        vm.publicbPost(text + "!", PublishedArticesVM.POST_TXT, "");
        waitFor(() -> !failure.isEmpty());
        assertEquals("内容不能超过200字", failure.get(0));
    }

    @Test
    public void likeAndUnlikeInTheFeed() throws Exception {
        login("13900000003");
        // Posted before the tab opens, so the feed's first load already includes it.
        int postId = post("点赞试试", null, null);
        Activity tab = squareTab();
        waitFor(() -> posts(tab).contains("点赞试试"));
        RecyclerView feed = list(tab, SquareListAdapter.class);
        SquareListAdapter adapter = (SquareListAdapter) feed.getAdapter();
        // The post's position in the adapter; every later click and check uses this index.
        int index = indexOf(adapter.getDatas(), postId);

        row(feed, index).findViewById(R.id.ll_praise).performClick();
        waitFor(() -> "1".equals(((TextView) row(feed, index).findViewById(R.id.tv_praise_count)).getText().toString()));
        waitDebounce();
        row(feed, index).findViewById(R.id.ll_praise).performClick();
        // The second tap unlikes; this wait checks the bean's likeStatus instead of the count
        // text.
        waitFor(() -> adapter.getDatas().get(index).getLikeStatus() == 0);

        // A detail screen opened afterwards loads the post again, so a count of 0 there shows the
        // unlike was stored and not only drawn in the feed.
        Activity fresh = detail(postId, 0);
        assertEquals("0", ((TextView) fresh.findViewById(R.id.tv_praise_count)).getText().toString());
    }

    @Test
    public void commentLikeAndDeleteOwnComment() throws Exception {
        login("13900000004");
        int postId = post("欢迎评论", null, null);
        // Switches user, so the commenter is not the post's author.
        login("13900000005");
        Activity detail = detail(postId, 0);
        detail.findViewById(R.id.ll_input).performClick();
        // Tapping the input bar opens a dialog; the newest dialog holds the edit text and the send
        // button.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.editText)).setText("沙发");
        input.findViewById(R.id.tv_chat_send).performClick();
        RecyclerView commentList = detail.findViewById(R.id.rv_comment);
        SquarePostCommentListAdapter comments = (SquarePostCommentListAdapter) commentList.getAdapter();
        waitFor(() -> comments.getItemCount() == 1);
        // Both the comment list and the comment counter must reflect the new comment.
        waitFor(() -> "1".equals(((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString()));

        row(commentList, 0).findViewById(R.id.ll_praise).performClick();
        waitFor(() -> comments.getDatas().get(0).getDiscussLikeTotel() == 1);

        waitDebounce();
        // A long click on one's own comment opens a sheet of options, where report must be absent
        // and delete present.
        row(commentList, 0).performLongClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rv);
        ItemOptionListAdapter options = (ItemOptionListAdapter) sheet.getAdapter();
        assertFalse(options.getDatas().contains("举报"));
        int delete = options.getDatas().indexOf("删除");
        // The delete row may not be bound until the sheet has been laid out, so the looper is run
        // until it is.
        waitFor(() -> sheet.findViewHolderForAdapterPosition(delete) != null);
        sheet.findViewHolderForAdapterPosition(delete).itemView.performClick();
        // Delete asks for confirmation in a further dialog; the counter going back to 0 shows the
        // delete went through.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        waitFor(() -> "0".equals(((TextView) detail.findViewById(R.id.tv_comment_count)).getText().toString()));
    }

    @Test
    public void openThePostsImages() throws Exception {
        login("13900000006");
        Activity tab = squareTab();
        List<FileBean> pictures = new ArrayList<>();
        pictures.add(picture("a.png"));
        pictures.add(picture("b.png"));
        int postId = post("两张图", pictures, tab);
        Activity detail = detail(postId, 0);
        RecyclerView grid = detail.findViewById(R.id.nine_grid_view);
        // Waits until the second picture's cell is bound before clicking it.
        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();

        // Robolectric records the intent instead of starting the activity, so the test opens
        // SquareImageBrowsingActivity itself with that intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity browsing = open(SquareImageBrowsingActivity.class, started);
        // Clicking the second picture opens the viewer on it, shown as 2/2; moving to item 0
        // without animation must turn the counter to 1/2.
        waitFor(() -> "2/2".equals(((TextView) browsing.findViewById(R.id.tv_count)).getText().toString()));
        ((ViewPager2) browsing.findViewById(R.id.vp)).setCurrentItem(0, false);
        assertEquals("1/2", ((TextView) browsing.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void searchByKeywordAndKeepHistory() throws Exception {
        login("13900000007");
        // Only one of the two posts contains the keyword, so the results must list that one and
        // leave out the other.
        post("咖啡真好喝", null, null);
        post("今天下雨了", null, null);
        Activity search = open(SearchSquareActivity.class, null);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("咖啡");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> posts(search).contains("咖啡真好喝"));
        assertFalse(posts(search).contains("今天下雨了"));

        // A second search screen must show the keyword just searched at the top of its history,
        // and tapping that row runs the search again.
        Activity again = open(SearchSquareActivity.class, null);
        RecyclerView history = list(again, SquareHistoryListAdapter.class);
        assertEquals("咖啡", ((SquareHistoryListAdapter) history.getAdapter()).getDatas().get(0));
        row(history, 0).performClick();
        waitFor(() -> posts(again).contains("咖啡真好喝"));

        // 在搜索结果里删掉自己的帖子
        row(list(again, SquareListAdapter.class), 0).findViewById(R.id.iv_more).performClick();
        // The more button of the first result opens a popup; on one's own post its tv_report item
        // deletes, after a confirm dialog.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Waits both for the post to leave the results and for the confirm dialog to close.
        waitFor(() -> !posts(again).contains("咖啡真好喝") && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void othersLikeAndCommentReachMyNotifications() throws Exception {
        login("13900000008");
        int postId = post("求点赞求评论", null, null);
        login("13900000009");
        // The like and the comment go through view models as the second user, without opening any
        // screen.
        SquareVM squareVM = new SquareVM(RuntimeEnvironment.getApplication());
        squareVM.clickPraise(postId);
        SquareDetailVM detailVM = new SquareDetailVM(RuntimeEnvironment.getApplication());
        detailVM.publishComment(postId, "写得真好");
        // Both requests run in the background, so both results must have arrived before anything
        // is checked.
        waitFor(() -> squareVM.praiseResult.getData() != null && detailVM.publishCommentResult.getData() != null);
        Activity myComments = open(MyCommentActivity.class, null);
        // My comments, opened by the commenter, must list the comment just written.
        SquareMessageCommentListAdapter mine = (SquareMessageCommentListAdapter) list(myComments, SquareMessageCommentListAdapter.class).getAdapter();
        waitFor(() -> mine.getItemCount() == 1);
        assertEquals("写得真好", mine.getDatas().get(0).getDiscussContent());

        // Back as the author, the notification screen must show the like from the other user.
        login("13900000008");
        Activity messages = open(SquareMessageActivity.class, null);
        SquareMessagePraiseListAdapter praise = (SquareMessagePraiseListAdapter) list(messages, SquareMessagePraiseListAdapter.class).getAdapter();
        waitFor(() -> praise.getItemCount() == 1);
        // login makes the nick from the last four digits of the phone, so the liker's number,
        // ending 0009, gives this name.
        assertEquals("用户0009", praise.getDatas().get(0).getFromUserName());
        messages.findViewById(R.id.ll_comment).performClick();
        // The comments tab is opened by a click; the wait repeats the search until a visible
        // comment list appears.
        waitFor(() -> list(messages, SquareMessageCommentListAdapter.class) != null);
        SquareMessageCommentListAdapter received = (SquareMessageCommentListAdapter) list(messages, SquareMessageCommentListAdapter.class).getAdapter();
        waitFor(() -> received.getItemCount() == 1);
        assertEquals("写得真好", received.getDatas().get(0).getDiscussContent());
    }

    @Test
    public void deleteOwnPost() throws Exception {
        login("13900000010");
        int postId = post("马上删掉", null, null);
        Activity tab = squareTab();
        waitFor(() -> posts(tab).contains("马上删掉"));
        // Opened with type 1, while the other tests pass 0; the popup's tv_report item is expected
        // to read as delete.
        Activity detail = detail(postId, 1);
        detail.findViewById(R.id.ll_more).performClick();
        TextView report = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report);
        assertEquals("删除", report.getText().toString());
        report.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
        // Deleting from the detail screen must close it, and then the tab's feed must drop the
        // post.
        waitFor(detail::isFinishing);
        waitFor(() -> !posts(tab).contains("马上删掉"));
    }
}
