/*
 * Lists the user's groups with pull-to-refresh, paged load-more and per-row leave, all backed by
 * GroupsVM. MeVM supplies the user's role, which decides whether the "create group" title action
 * is shown. initData sets up the list and starts both requests, and bindEvent reacts to the
 * LiveData results. An EventBus 1010 message removes the row of a group that was left elsewhere.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.GroupsListAdapter;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.bean.UserBean;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.GroupsVM;
import com.im.vm.MeVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityGroupsBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import io.rong.imlib.model.Conversation;

import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupsActivity extends BaseActivity {

    private GroupsVM mVM;
    private MeVM mMeVM;
    private GroupsListAdapter mAdapter;
    private DefaultNavigationBar mDefaultNavigationBar;
    private ActivityGroupsBinding viewBind;

    @Override
    protected void initView() {
        // Both view models are built directly with the application rather than through a provider.
        mVM = new GroupsVM(this.getApplication());
        mMeVM = new MeVM(this.getApplication());
    }

    @Override
    protected void bindEvent() {

        DefaultNavigationBar defaultNavigationBar = new DefaultNavigationBar.Builder(this, viewBind.getRoot())
                .setText(com.rxhttp.R.id.title, "群组")
                .setText(io.rong.sight.R.id.right_text, "创建群聊")
                .setTextColor(io.rong.sight.R.id.right_text, Color.parseColor("#2A5699"))
                .setOnClickListener(R.id.back, V -> {
                    finish();
                })
                .setOnClickListener(io.rong.sight.R.id.right_text, v -> {
                    MultiChooseActivity.start(this, 2, "", null);
                }).create();
        this.mDefaultNavigationBar = defaultNavigationBar;
        // Hidden until MeVM reports role 1, so users whose role is unknown or different never see
        // the create action.
        defaultNavigationBar.findViewById(io.rong.sight.R.id.right_text).setVisibility(View.GONE);


        viewBind.llSearch.setOnClickListener(this);

        mVM.refreshList.observe(this, datas -> {
            hideDialogLoading();
            viewBind.refreshLayout.finishRefresh(true);
            if (datas == null) return;
            List<GroupBean> list = datas.getRecords();
            // Load-more is enabled only when the first page comes back exactly full (size equal to
            // mPageSize); a shorter page leaves it disabled.
            if (list != null && list.size() == mVM.mPageSize) {
                viewBind.refreshLayout.setEnableLoadMore(true);
            }
            mAdapter.setDatas(list, datas.getTotal());
        });
        mVM.moreList.observe(this, datas -> {
            hideDialogLoading();
            viewBind.refreshLayout.finishLoadMore(true);
            // A page shorter than mPageSize marks the end and turns load-more off; a full page
            // keeps it on.
            if (datas != null && datas.size() < mVM.mPageSize) {
                viewBind.refreshLayout.setEnableLoadMore(false);
            }
            mAdapter.updateDatas(datas);
        });

        mVM.errorMessage.observe(this, errorBean -> {
            hideDialogLoading();
            // Type 1 stops the refresh spinner and type 2 the load-more spinner; other types only
            // toast.
            switch (errorBean.getType()) {
                case 1:
                    viewBind.refreshLayout.finishRefresh(true);
                    break;
                case 2:
                    viewBind.refreshLayout.finishLoadMore(true);
                    break;

            }
            ToastUtils.showToast(errorBean.getErrorMsg());
        });

        mVM.quitResult.observe(this, new LiveDataObserver<Integer>() {
            @Override
            public void onSuccess(Integer postion) {
                hideDialogLoading();
                // The value is the adapter position sent with quitGroup from the delete click, so
                // that row is removed.
                mAdapter.removeItem(postion);
            }
        });
        mMeVM.userBeanMutableLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {

                if (data.getRole() == 1) {
                    //角色为1时可以创建群聊
                    mDefaultNavigationBar.findViewById(io.rong.sight.R.id.right_text).setVisibility(View.VISIBLE);
                } else {
                    mDefaultNavigationBar.findViewById(io.rong.sight.R.id.right_text).setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    protected void initData() {
        viewBind.rv.setLayoutManager(new LinearLayoutManager(GroupsActivity.this));
        mAdapter = new GroupsListAdapter(GroupsActivity.this);
        viewBind.rv.setAdapter(mAdapter);
        // Loading starts after the adapter is attached, because the refreshList and moreList
        // observers write into mAdapter.
        showDialogLoading();
        mVM.loadData();
        mMeVM.getUserInfo();
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        viewBind.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mVM.loadData();
        });
        viewBind.refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mVM.loadMore();
        });
        // Starts disabled; the refreshList observer turns it on after a full first page.
        viewBind.refreshLayout.setEnableLoadMore(false);
        mAdapter.setOnItemClickListener((view, position) -> {
            // Position indexes the adapter's current data. The delete button leaves the group, and
            // any other tap opens the group chat using the lowercase type name.
            GroupBean data = mAdapter.getDatas().get(position);
            if (view.getId() == R.id.tv_delete) {
                showDialogLoading();
                mVM.quitGroup(data.getGroupId(), position);
            } else {
                ChatNewActivity.start(GroupsActivity.this, data.getGroupNameWithMemberCount(), Conversation.ConversationType.GROUP.getName().toLowerCase(), data.getGroupId());
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityGroupsBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    public static void startActivity(Context mContext) {
        mContext.startActivity(new Intent(mContext, GroupsActivity.class));
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }


    @Override
    protected void processClick(View v) {
        // One-second debounce on lastClickTime: taps at 0 ms and 600 ms open one screen, and a tap
        // at 1000 ms is accepted.
        long newTime = System.currentTimeMillis();
        if (newTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = newTime;
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_search) {
            MyGroupsSearchActivity.startActivity(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // On 1010, removes the first row whose group id matches and stops, so the loop never reads
        // past the shortened list.
        switch (msg.what) {
            case 1010:
                if (msg.obj instanceof GroupBean) {
                    GroupBean groupBean = (GroupBean) msg.obj;
                    List<GroupBean> datas = mAdapter.getDatas();
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        if (TextUtils.equals(groupBean.getGroupId(), datas.get(i).getGroupId())) {
                            datas.remove(i);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }
}
