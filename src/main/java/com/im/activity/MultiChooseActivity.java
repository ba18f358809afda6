/*
 * Shows the user's friends as a sorted, letter-indexed list with multiple selection, for either
 * creating a group or adding members to an existing one. The intent extras choose an
 * ITypeStrategy. The strategy decides when the confirm button is enabled, which ImVM call runs on
 * confirm, and which notice text is sent afterwards. Friend pages, search results and the results
 * of create or add calls come back through ImVM LiveData observers registered in bindEvent. Those
 * observers rebuild mList, re-apply the excluded ids and re-mark checked rows from checkList.
 * checkList persists across reloads, so selections survive a refresh, a page load or a search.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.adater.SortAdapter;
import com.im.bean.FridentListBean;
import com.im.bean.SortComparator;
import com.im.framework.base.BaseActivity;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ClickDebounceHelper;
import com.im.framework.util.ListUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.imfunction.NewRongYunClient;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentMultiChooseBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.rong.imkit1.base.adapter.MultiItemTypeAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

public class MultiChooseActivity extends BaseActivity implements TextWatcher {

    public static final int ADD_GROUP_MEMBER = 1;
    public static final int CREATE_GROUP = 2;
    public static final String KEY_TYPE = "key_type";
    public static final String KEY_GRUOP_ID = "key_group_id";
    public static final String EXCLUDELIST = "excludeList";
    private FragmentMultiChooseBinding viewBind;
    /**
     * -1 means no scroll state change has been seen since the list last went idle; onScrolled only
     * updates the sidebar letter while this is not -1.
     */
    private int mScrollState = -1;
    SortAdapter mSortAdaper;
    List<FridentListBean.RecordsBean> mList;
    /**
     * Holds the selected beans across list reloads; rows in freshly loaded lists are re-marked by
     * comparing friendId, not object identity.
     */
    private final List<FridentListBean.RecordsBean> checkList = new ArrayList<>();
    private Disposable disposable;
    private ITypeStrategy iTypeStrategy;

    private ImVM mPresenter;
    private String group_id;
    /**
     * Friend ids to hide from every loaded page, taken from the EXCLUDELIST extra; may be null if
     * the caller passed none.
     */
    private ArrayList<String> stringArrayListExtra = new ArrayList<>();

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentMultiChooseBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    /**
     * Encapsulates what differs between the two modes: button enabling, the confirm action, the
     * title and the notice text built on confirm.
     */
    public interface ITypeStrategy {
        void handleData(List<FridentListBean.RecordsBean> checkList, TextView textView);

        void handleOnclick(ImVM imVM, List<FridentListBean.RecordsBean> checkList, String group_id);

        String getTitle();

        String getContent();
    }

    public static class AddGroupMemberType implements ITypeStrategy {

        /**
         * Built by handleOnclick and read later through getContent once the add call succeeds; it
         * stays null until handleOnclick has run with a non-empty selection.
         */
        private String mContent;

        @Override
        public void handleData(List<FridentListBean.RecordsBean> checkList, TextView mTvSure) {
            if (!ListUtil.isEmpty(checkList)) {
                mTvSure.setEnabled(true);
                mTvSure.setClickable(true);
                mTvSure.setBackgroundResource(R.drawable.shape_command_button);
            } else {
                mTvSure.setEnabled(false);
                mTvSure.setClickable(false);
                mTvSure.setBackgroundResource(R.drawable.shape_command_button_cant_click);
            }
        }

        @Override
        public void handleOnclick(ImVM mPresenter, List<FridentListBean.RecordsBean> checkList,String group_id) {
            // An empty selection shows a toast and returns before addToGroup, so no
            // addToGroupLiveData result follows.
            if (ListUtil.isEmpty(checkList)) {
                ToastUtils.showToast("请选择要添加的成员");
                return;
            }
            ArrayList<String> userIdList = new ArrayList<>();
            String mMiddle = "";
            // Collects ids and joins quoted nicks with "、", so two picks A and B give "[A]"、"[B]"
            // (each in quotes). The notice then reads that the current user invited them into the
            // group.
            for (int i = 0; i < checkList.size(); i++) {
                userIdList.add(checkList.get(i).getFriendId());
                mMiddle += "\"["+checkList.get(i).getNick()+"]\"";
                if (i != checkList.size() - 1) {
                    mMiddle += "、";
                }
            }
            mPresenter.addToGroup(group_id,userIdList);
            mContent = "\"["+ LoginManager.currentUserInfo.getNick()+"]\"邀请了"+mMiddle+"加入了群聊";
        }

        @Override
        public String getTitle() {
            return "选择要添加的成员";
        }

        @Override
        public String getContent() {
            return mContent;
        }
    }

    public static class CreateGroupType implements ITypeStrategy {

        private String mContent;

        @Override
        public void handleData(List<FridentListBean.RecordsBean> checkList, TextView mTvSure) {
            if (!ListUtil.isEmpty(checkList) && checkList.size() > 1) {
                mTvSure.setEnabled(true);
                mTvSure.setClickable(true);
                mTvSure.setBackgroundResource(R.drawable.shape_command_button);
            } else {
                mTvSure.setEnabled(false);
                mTvSure.setClickable(false);
                mTvSure.setBackgroundResource(R.drawable.shape_command_button_cant_click);
            }
        }

        @Override
        public void handleOnclick(ImVM mPresenter, List<FridentListBean.RecordsBean> checkList,String group_id) {
            // The group is created under a fixed name with the selected friend ids; the new group
            // id arrives through createGroupLiveData.
            ArrayList<String> userIdList = new ArrayList<>();
            for (FridentListBean.RecordsBean bean : checkList) {
                userIdList.add(bean.getFriendId());
            }
            mPresenter.createGroup("群组",userIdList);
        }

        @Override
        public String getTitle() {
            return "创建群";
        }

        @Override
        public String getContent() {
            return mContent;
        }


    }

    /**
     * The list goes out as the EXCLUDELIST extra; gruopId only matters for the add-member mode.
     */
    public static void start(Activity activity, int type, String gruopId, ArrayList<String> list) {
        Intent intent = new Intent(activity, MultiChooseActivity.class);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_GRUOP_ID, gruopId);
        intent.putStringArrayListExtra(EXCLUDELIST, list);
        activity.startActivity(intent);
    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initView() {
        // A missing type extra defaults to 2, the create-group mode.
        int type = getIntent().getIntExtra(KEY_TYPE, 2);
        stringArrayListExtra = getIntent().getStringArrayListExtra(EXCLUDELIST);
        group_id = getIntent().getStringExtra(KEY_GRUOP_ID);
        if (type == ADD_GROUP_MEMBER) {
            iTypeStrategy = new AddGroupMemberType();
        } else if (type == CREATE_GROUP) {
            iTypeStrategy = new CreateGroupType();
        }
        // The strategy must be chosen first because the title text comes from it.
        viewBind.tvTitleName.setText(iTypeStrategy.getTitle());
        mList = new ArrayList<>();
        // The loading placeholder stays until refreshContactsList or errorMessage reports back.
        viewBind.placeholder.showLoading();
        mPresenter.loadData();
        mSortAdaper = new SortAdapter(this, R.layout.itemview_sort);
        viewBind.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        viewBind.recyclerView.setAdapter(mSortAdaper);
        viewBind.recyclerView.setNestedScrollingEnabled(false);
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        // Starts the adapter on the empty list; the observers replace it when data arrives.
        mSortAdaper.setData(mList);
        viewBind.refreshLayout.setEnableRefresh(false);

        mSortAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<FridentListBean.RecordsBean>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, FridentListBean.RecordsBean sortBean, int position) {
                // contains runs on the subscribing thread when no scheduler is given, so checkList
                // and the row's check flag are already toggled before notifyItemChanged and the
                // count text below.
                Observable<FridentListBean.RecordsBean> objectObservable = Observable.fromIterable(checkList);
                disposable = objectObservable.contains(sortBean).subscribe(contains -> {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    if (contains) {
                        checkList.remove(sortBean);
                        // position indexes mList, so the row flag and the bean in checkList are
                        // updated together.
                        mList.get(position).setCheck(false);
                    } else {
                        checkList.add(sortBean);
                        mList.get(position).setCheck(true);
                    }
                });
                mSortAdaper.notifyItemChanged(position);
                // The label shows the selection size, e.g. three picks give "确定(3)".
                viewBind.tvSure.setText(StringUtil.format("确定(%d)",checkList.size()));
                iTypeStrategy.handleData(checkList,viewBind.tvSure);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, FridentListBean.RecordsBean sortBean, int position) {
                return false;
            }
        });
        connectData();
    }

    @Override
    protected void bindEvent() {
        viewBind.edtSearch.addTextChangedListener(this);
        viewBind.tvClose.setOnClickListener(v -> finish());
        viewBind.tvSure.setOnClickListener(v -> {
            // Debounced by view id so a double tap doesn't fire the create or add call twice.
            if (ClickDebounceHelper.isFastClick(v.getId())) return;
            showDialogLoading();
            iTypeStrategy.handleOnclick(mPresenter,checkList,group_id);
        });
        mPresenter.createGroupLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }

            @Override
            public void onSuccess(String GroupId) {
                hideDialogLoading();
                toGroupChat(GroupId);
                String loginUserName = LoginManager.currentUserInfo.getNick();
                NewRongYunClient.getInstance().sendGroup0peration(GroupId, "", "\"[" + loginUserName + "]\"" + "创建了群聊",new IRongCallback.ISendMessageCallback(){
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // The invite notice is sent only after the created notice succeeds, so the
                        // two appear in that order; it lists the nicks still held in checkList.
                        String mMiddle = "";
                        for (int i = 0; i < checkList.size(); i++) {
                            mMiddle += "\"["+checkList.get(i).getNick()+"]\"";
                            if (i != checkList.size() - 1) {
                                mMiddle += "、";
                            }
                        }
                        String mContent = "\"["+LoginManager.currentUserInfo.getNick()+"]\"邀请了"+mMiddle+"加入了群聊";
                        NewRongYunClient.getInstance().sendGroup0peration(GroupId, "", mContent,null);
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        hideDialogLoading();
                    }
                });
            }
        });
        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.loadData());
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.loadMore());
        viewBind.refreshLayout.setEnableLoadMore(false);
        mPresenter.refreshContactsList.observe(this, mList -> {
            viewBind.placeholder.hideLoading();
            viewBind.refreshLayout.finishRefresh(true);
            try {
                // Load more is offered only when the page came back full; with mPageSize 20, a
                // 20-item page enables it and a 19-item page does not.
                viewBind.refreshLayout.setEnableLoadMore(mList != null && mList.size() == mPresenter.mPageSize);
                if (ListUtil.isEmpty(mList)) {
                    viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
                    return;
                }
                viewBind.placeholder.hideLoading();
                // Drops each excluded friend id from the page before it is shown.
                if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                    //移除需要排除的好友
                    for (String s : stringArrayListExtra) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getFriendId().equals(s)) {
                                mList.remove(i);
                            }
                        }
                    }
                }
                // The observed list replaces mList, so later pages are appended to this list.
                this.mList = mList;
                this.mList.sort(new SortComparator());
                // New pages hold new bean objects, so selected rows are found again by friendId
                // and flagged checked; the button state is recomputed too.
                if (!ListUtil.isEmpty(checkList)) {
                    iTypeStrategy.handleData(checkList, viewBind.tvSure);
                    for (FridentListBean.RecordsBean bean : checkList) {
                        for (FridentListBean.RecordsBean friendBean : this.mList) {
                            if (bean.getFriendId().equals(friendBean.getFriendId())) {
                                friendBean.setCheck(true);
                            }
                        }
                    }
                }
                mSortAdaper.setData(this.mList);
            } catch (Exception e) {
                viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
            }
        });

        mPresenter.moreContactsList.observe(this, moreList -> {
            viewBind.refreshLayout.finishLoadMore(true);
            try {
                // A short page means the server has no more, so further loading is switched off.
                if(moreList != null && moreList.size() < mPresenter.mPageSize){
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                if (ListUtil.isEmpty(moreList)) {
                    return;
                }
                if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                    //移除需要排除的好友
                    for (String s : stringArrayListExtra) {
                        for (int i = 0; i < moreList.size(); i++) {
                            if (moreList.get(i).getFriendId().equals(s)) {
                                moreList.remove(i);
                            }
                        }
                    }
                }
                // Appends to the current list and re-sorts the whole list, so new friends land in
                // their letter section rather than at the end.
                mList.addAll(moreList);
                mList.sort(new SortComparator());
                if (!ListUtil.isEmpty(checkList)) {
                    iTypeStrategy.handleData(checkList, viewBind.tvSure);
                    for (FridentListBean.RecordsBean bean : checkList) {
                        for (FridentListBean.RecordsBean friendBean : mList) {
                            if (bean.getFriendId().equals(friendBean.getFriendId())) {
                                friendBean.setCheck(true);
                            }
                        }
                    }
                }
                mSortAdaper.setData(mList);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        });

        mPresenter.errorMessage.observe(this, bean -> {
            // Type 1 ends a failed refresh with the empty placeholder, type 2 ends a failed page
            // load, and other types only show the toast below.
            switch (bean.getType()) {
                case 1:
                    viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;
                case 0:
                default:
            }
            Toast.makeText(this, bean.getErrorMsg(), Toast.LENGTH_LONG).show();
        });

        mPresenter.addToGroupLiveData.observe(this,new LiveDataObserver<String>(){
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Sends the invite notice that handleOnclick built for the existing group, then
                // leaves the screen.
                NewRongYunClient.getInstance().sendGroup0peration(group_id,"",iTypeStrategy.getContent(), null);
                ToastUtils.showToast(data);
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
            }
        });
        mPresenter.getUserInfoByNickLiveData.observe(this,new LiveDataObserver<FridentListBean.RecordsBean>(){
            @Override
            public void onSuccess(FridentListBean.RecordsBean user) {
                viewBind.placeholder.hideLoading();
                try {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                    mList.clear();
                    if(user != null){
                        mList.add(user);
                        // Moves the sidebar highlight to the found user's letter.
                        viewBind.sidebar.onItemScrollUpdateSideBarText(mList.get(0).getWord());
                        if (!ListUtil.isEmpty(checkList)) {
                            for (FridentListBean.RecordsBean bean : checkList) {
                                for (FridentListBean.RecordsBean friendBean : mList) {
                                    if (bean.getFriendId().equals(friendBean.getFriendId())) {
                                        friendBean.setCheck(true);
                                    }
                                }
                            }
                        }
                        mSortAdaper.setData(mList);
                    }else{
                        // The empty placeholder is shown only if the search box still holds text,
                        // so a result arriving after the box was cleared doesn't cover the reload.
                        if(!StringUtil.isEmpty(viewBind.edtSearch.getText().toString())){
                            viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
                        }
                    }

                } catch (Exception e) {
                    if(!StringUtil.isEmpty(viewBind.edtSearch.getText().toString())){
                        viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
                    }
                }

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                viewBind.placeholder.hideLoading();
                if(!StringUtil.isEmpty(viewBind.edtSearch.getText().toString())){
                    viewBind.placeholder.showEmpty("暂无好友，赶快去添加好友吧~");
                }
            }
        });

    }


    private void toGroupChat(String groupId) {
        // Opens the chat with the group conversation type name in lower case and finishes this
        // screen, so back does not return to the picker.
        ChatNewActivity.start(MultiChooseActivity.this, "测试", Conversation.ConversationType.GROUP.getName().toLowerCase(), groupId);
        finish();
    }

    @Override
    protected void initData() {

    }

    private void connectData() {
        //点击侧边栏字母，列表滚动到对应位置
        viewBind.sidebar.setSideBarLayout(s -> {
            // Scrolls to the first row whose letter matches and stops, putting that row at the
            // top.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getWord().equals(s)) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) viewBind.recyclerView.getLayoutManager();
                    if (mLayoutManager != null) {
                        mLayoutManager.scrollToPositionWithOffset(i, 0);
                    }
                    return;
                }
            }
        });
        //滑动recyclerView时，更新侧边栏显示的字母
        viewBind.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // RecyclerView also calls onScrolled after layouts, so the letter only updates
                // once a real scroll state change has been recorded.
                if (mScrollState != -1) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int position = 0;
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        position = linearManager.findFirstVisibleItemPosition();
                    }
                    // The first visible row's letter drives the sidebar; without a
                    // LinearLayoutManager position stays 0.
                    viewBind.sidebar.onItemScrollUpdateSideBarText(mList.get(position).getWord());
                    // Reaching idle resets the flag so later layout-only callbacks leave the
                    // sidebar alone.
                    if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        mScrollState = -1;
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Searching does nothing until some friends have loaded. Clearing the box always reloads.
        String trim = s.toString().trim();
        // The text is trimmed first, so spaces alone count as an empty box and trigger the reload.
        if (!TextUtils.isEmpty(trim)) {
            if (mList != null && mList.size() > 0) {
                //走接口查询
                mPresenter.getUserfInfoByNick(trim);
            }
        } else {
            viewBind.placeholder.showLoading();
            mPresenter.loadData();
        }
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Ignores the requested colour and always uses a full-screen transparent bar with dark
        // icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the last selection-check subscription if one is still open.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
