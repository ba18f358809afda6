/*
 * Runs a combined search screen. Each edit of the search box starts two view-model queries, one
 * for the user's own friends and groups and one for chat records, and their results arrive
 * separately through LiveData observers. Each observer fills its section with up to three rows,
 * shows a "more" link when there are more, and hides the section when it has none. Because the
 * results come back independently, each observer checks the other sections' visibility before
 * deciding whether to show the shared empty placeholder. Row taps open a chat, an info page or a
 * record detail, and the "more" links pass the trimmed keyword to dedicated list screens.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.ChatRecordSearchListAdapter;
import com.im.adater.FriendSearchListAdapter;
import com.im.adater.GroupsSearchListAdapter;
import com.im.bean.ChatRecordTotalSearchBean;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityFriendAndGroupSearchBinding;

import io.rong.imlib.model.Conversation;

import java.util.List;

import livedata.LiveDataObserver;

public class FriendAndGroupSearchActivity extends BaseActivity {
    /**
     * Inflated in initViewBing and used throughout for every view access.
     */
    private ActivityFriendAndGroupSearchBinding viewBind;
    /**
     * Created in initData; the observers and item listeners below dereference these adapters, so
     * results must not be delivered before initData has run.
     */
    private GroupsSearchListAdapter mGroupsSearchListAdapter;
    private FriendSearchListAdapter mFriendSearchListAdapter;
    private ChatRecordSearchListAdapter mChatRecordSearchListAdapter;
    /**
     * Set in initView; bindEvent subscribes to its LiveData, so it must be assigned before
     * bindEvent runs.
     */
    private ImVM mPresenter;

    @Override
    protected void initView() {
        mPresenter =getViewModel(ImVM.class);
    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);
        viewBind.tvCancle.setOnClickListener(this);
        viewBind.tvMoreFriend.setOnClickListener(this);
        viewBind.tvMoreGroup.setOnClickListener(this);
        viewBind.tvMoreChatRecord.setOnClickListener(this);

        // Searches live on every edit; emptying the field instead hides all three sections and the
        // placeholder without querying.
        viewBind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Checks the raw length, so whitespace-only text skips this branch and is then
                // dropped by the trim check below, leaving earlier results on screen.
                if (viewBind.etSearch.length()==0){
                    viewBind.llChatRecord.setVisibility(View.GONE);
                    viewBind.llGroup.setVisibility(View.GONE);
                    viewBind.llFriend.setVisibility(View.GONE);
                    viewBind.placeholder.hideLoading();
                    return;
                }
                String text = viewBind.etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(text)){
                    searchKeyWord();
                }

            }
        });

        // The keyboard search key runs the same search; returning true consumes that action, while
        // other actions fall through to default handling.
        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();
                return true;
            }
            return false;
        });

        // Chat-record results: an empty list shows the empty placeholder only if neither the
        // friend nor the group section is visible, since those results may already be on screen.
        mPresenter.chatRecordTotalSearchBeanList.observe(this, new LiveDataObserver<List<ChatRecordTotalSearchBean>>() {
            @Override
            public void onSuccess(List<ChatRecordTotalSearchBean> chatRecordTotalSearchBeans) {
                // Results can arrive after the user leaves, so UI work is skipped once the
                // activity is finishing.
                if (isFinishing())return;
                hideDialogLoading();
                if (chatRecordTotalSearchBeans== null || chatRecordTotalSearchBeans.isEmpty()) {
                    if (viewBind.llFriend.getVisibility() == View.VISIBLE || viewBind.llGroup.getVisibility() == View.VISIBLE) {
                        viewBind.llChatRecord.setVisibility(View.GONE);
                        viewBind.placeholder.hideLoading();
                    }else {
                        viewBind.llChatRecord.setVisibility(View.GONE);
                        viewBind.placeholder.showEmpty("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7ed3\u679c");
                        viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                        viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                        viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(FriendAndGroupSearchActivity.this, 12.0F), 0, 0);
                        viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                    }
                } else {
                    viewBind.llChatRecord.setVisibility(View.VISIBLE);
                    mGroupsSearchListAdapter.setSearchTxt(viewBind.etSearch.getText().toString().trim());
                    // Example: 5 records show the first three through subList plus the "more"
                    // link; 3 records show all of them and hide the link.
                    if (chatRecordTotalSearchBeans.size()>3){
                        mChatRecordSearchListAdapter.setDatas(chatRecordTotalSearchBeans.subList(0,3));
                        viewBind.tvMoreChatRecord.setVisibility(View.VISIBLE);
                    }else {
                        mChatRecordSearchListAdapter.setDatas(chatRecordTotalSearchBeans);
                        viewBind.tvMoreChatRecord.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Friend-and-group results; a null body leaves every section as it was, after the loading
        // dialog has been hidden.
        mPresenter.toSearchMyridentAndMYGroupByIdLiveData.observe(this, new LiveDataObserver<SeachMYFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachMYFriendAndGroupBeanBean body) {
                if (isFinishing())return;
                hideDialogLoading();

                if (body == null) {
                    return;
                }

                if ((body.getGroupInfo() == null || body.getGroupInfo().isEmpty())){
                    viewBind.llGroup.setVisibility(View.GONE);
                }else{
                    // Marks each returned group with selfIn 1, which the group click listener in
                    // initData uses to open the chat directly instead of the info page.
                    for (SeachFriendAndGroupBeanBean.GroupInfoBean groupInfoBean : body.getGroupInfo()) {
                        groupInfoBean.setSelfIn(1);
                    }
                    viewBind.llGroup.setVisibility(View.VISIBLE);
                    mGroupsSearchListAdapter.setSearchTxt(viewBind.etSearch.getText().toString().trim());
                    if (body.getGroupInfo().size()>3){
                        mGroupsSearchListAdapter.setDatas(body.getGroupInfo().subList(0,3));
                        viewBind.tvMoreGroup.setVisibility(View.VISIBLE);
                    }else {
                        mGroupsSearchListAdapter.setDatas(body.getGroupInfo());
                        viewBind.tvMoreGroup.setVisibility(View.GONE);
                    }
                }
                if ((body.getFriendInfo() == null || body.getFriendInfo().isEmpty())){
                    viewBind.llFriend.setVisibility(View.GONE);
                }else{
                    // Marks each returned friend with hasFriend 1, which the friend click listener
                    // uses to open a private chat instead of the info page.
                    for (SeachFriendAndGroupBeanBean.UserFriendInfoBean userFriendInfoBean :body.getFriendInfo()) {
                        userFriendInfoBean.setHasFriend(1);
                    }
                    viewBind.llFriend.setVisibility(View.VISIBLE);
                    mFriendSearchListAdapter.setSearchTxt(viewBind.etSearch.getText().toString().trim());
                    mFriendSearchListAdapter.setDatas(body.getFriendInfo());
                    // Same three-row cut as the group list: 4 friends show three rows plus the
                    // "more" link.
                    if (body.getFriendInfo().size()>3){
                        mFriendSearchListAdapter.setDatas(body.getFriendInfo().subList(0,3));
                        viewBind.tvMoreFriend.setVisibility(View.VISIBLE);
                    }else {
                        mFriendSearchListAdapter.setDatas(body.getFriendInfo());
                        viewBind.tvMoreFriend.setVisibility(View.GONE);
                    }
                }

                // The empty placeholder appears only when both lists are empty and the chat-record
                // section is not visible; otherwise it is hidden so the visible sections show
                // through.
                if ((body.getGroupInfo() == null || body.getGroupInfo().isEmpty()) && (body.getFriendInfo() == null || body.getFriendInfo().isEmpty())) {
                    if (viewBind.llChatRecord.getVisibility()==View.VISIBLE) {
                        viewBind.placeholder.hideLoading();
                    }else {
                        viewBind.placeholder.showEmpty("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7ed3\u679c");
                        viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                        viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                        viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(FriendAndGroupSearchActivity.this, 12.0F), 0, 0);
                        viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                    }
                } else {
                    viewBind.placeholder.hideLoading();
                }

            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showToast(FriendAndGroupSearchActivity.this, message);
                viewBind.placeholder.showEmpty("\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7ed3\u679c");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(FriendAndGroupSearchActivity.this, 12.0F), 0, 0);
                viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
            }
        });
    }

    /**
     * Starts both searches with the trimmed text. Returns true only when that text is empty, after
     * showing a toast, and false otherwise, including when an exception is caught; both callers
     * ignore the result.
     */
    private boolean searchKeyWord() {
        try {
            String text = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(FriendAndGroupSearchActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
                return true;
            }
            // One loading dialog covers both requests; each observer calls hideDialogLoading, so
            // the first result to arrive closes it.
            showDialogLoading();
            mPresenter.searchMyGroupAndMYFriend(text);
            mPresenter.searchChatRecord(text);
        } catch (Exception e) {

        }
        return false;
    }


    @Override
    protected void processClick(View v) {
        // Debounce: a click within 1000 ms of the last handled click is ignored, e.g. clicks at 0
        // ms and 600 ms open only one screen. lastClickTime moves only for clicks that pass.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = nowTime;

        if (v.getId()==R.id.ll_delete){
            // Clearing the text fires the watcher's empty branch, which hides the results without
            // running a new search.
            viewBind.etSearch.setText("");
        }else if (v.getId() ==  io.rong.callkit.R.id.tv_cancle){
            finish();
        }else if (v.getId() == R.id.tv_more_group){//群组搜索更多
            // Each "more" screen receives the trimmed keyword under the PARAMS_DATA_1 extra.
            Intent mIntent = new Intent(this, MoreGroupSearchActivity.class);
            mIntent.putExtra("PARAMS_DATA_1",viewBind.etSearch.getText().toString().trim());
            startActivity(mIntent);
        }else if (v.getId() == R.id.tv_more_friend){//好友搜索更多
            Intent mIntent = new Intent(this, MoreFriendSearchActivity.class);
            mIntent.putExtra("PARAMS_DATA_1",viewBind.etSearch.getText().toString().trim());
            startActivity(mIntent);
        }else if (v.getId() == R.id.tv_more_chat_record){//聊天记录搜索更多
            Intent mIntent = new Intent(this, ChatRecordListSearchActivity.class);
            mIntent.putExtra("PARAMS_DATA_1",viewBind.etSearch.getText().toString().trim());
            startActivity(mIntent);
        }
    }

    @Override
    protected void initData() {
        // Pads the content below the status bar and lifts it above the navigation bar, since
        // setStatusBarBackground draws the window full screen.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        ((ViewGroup.MarginLayoutParams)viewBind.contentView.getLayoutParams()).bottomMargin= StatusBarUtil.getNavigationBarHeight(this);

        viewBind.rvGroup.setLayoutManager(new LinearLayoutManager(this));
        mGroupsSearchListAdapter = new GroupsSearchListAdapter(this);
        viewBind.rvGroup.setAdapter(mGroupsSearchListAdapter);

        viewBind.rvFriend.setLayoutManager(new LinearLayoutManager(this));
        mFriendSearchListAdapter = new FriendSearchListAdapter(this);
        viewBind.rvFriend.setAdapter(mFriendSearchListAdapter);

        mChatRecordSearchListAdapter =new ChatRecordSearchListAdapter(this);
        viewBind.rvChatRecord.setLayoutManager(new LinearLayoutManager(this));
        viewBind.rvChatRecord.setAdapter(mChatRecordSearchListAdapter);

        // Groups with selfIn 1 open the group chat; any other group opens the info page with the
        // arguments 0 and 2.
        mGroupsSearchListAdapter.setOnItemClickListener((view, pos) -> {
            SeachFriendAndGroupBeanBean.GroupInfoBean bean = mGroupsSearchListAdapter.getDatas().get(pos);
            if (bean.getSelfIn()==1) {
                ChatNewActivity.start(FriendAndGroupSearchActivity.this, bean.getGroupName(), Conversation.ConversationType.GROUP.getName().toLowerCase(), bean.getGroupId());
            } else {
                ChatInfoActivity.startActivity(FriendAndGroupSearchActivity.this, bean.getGroupId(), bean.getImg(), bean.getGroupName(), "", 0, 2);
            }
        });

        // Tapping the logged-in user's own entry does nothing; friends with hasFriend 1 open a
        // private chat, anyone else opens the info page.
        mFriendSearchListAdapter.setOnItemClickListener((view, pos) -> {
            SeachFriendAndGroupBeanBean.UserFriendInfoBean bean = mFriendSearchListAdapter.getDatas().get(pos);
            if (TextUtils.equals(bean.getFriendId(),LoginManager.getUserId())) {
                return;
            }
            if (bean.getHasFriend() == 1) {
                ChatNewActivity.start(FriendAndGroupSearchActivity.this, bean.getNick(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(), bean.getFriendId());
            } else {
                ChatInfoActivity.startActivity(FriendAndGroupSearchActivity.this, bean.getFriendId(), bean.getImg(), bean.getNick(), bean.getFriendName(), 1, 2);
            }
        });

        // Stores the current keyword on the tapped bean before passing the whole bean as the
        // PARAMS_DATA_1 extra, so the detail screen gets both the record and the keyword; putExtra
        // with an object requires the bean to be Serializable or Parcelable.
        mChatRecordSearchListAdapter.setOnItemClickListener((view ,pos) -> {
            ChatRecordTotalSearchBean bean = mChatRecordSearchListAdapter.getDatas().get(pos);
            bean.setSearchTxt(viewBind.etSearch.getText().toString().trim());
            Intent mIntent = new Intent(this, ChatRecordSearchDetailActivity.class);
            mIntent.putExtra("PARAMS_DATA_1",bean);
            startActivity(mIntent);
        });

    }

    @Override
    protected ViewBinding initViewBing() {
        // The binding is kept in viewBind as well as returned, so the other methods can reach the
        // views.
        viewBind = ActivityFriendAndGroupSearchBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    /**
     * Launcher with no extras, as the screen starts with an empty query.
     */
    public static void startActivity(Context context){
        Intent intent =new Intent(context,FriendAndGroupSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void setStatusBarBackground(int color) {
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent)
                .statusBarDarkFont(true).init();
    }
}
