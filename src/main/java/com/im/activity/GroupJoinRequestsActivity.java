/*
 * Shows a paged list of requests to join a group and lets the user approve each one. initView sets
 * up the title bar, list and refresh layout, then requests page zero; the refresh and load-more
 * listeners update pageNum and ask the view model for that page, using the channel read from the
 * launching intent. bindEvent observes three view model results: a first-page result replaces the
 * list, a further-page result appends to it, and an approval result removes the approved member.
 * bindEvent reads vm, which initView assigns, so initView must run first.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.im.adater.GroupJoinRequestAdapter;
import com.im.bean.GroupData;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.ListUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.GroupsVM;
import com.dordabex.im.databinding.ActivityJoinRequestListBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import livedata.LiveDataDefaultObserver;
import livedata.LiveDataObserver;

public class GroupJoinRequestsActivity extends BaseActivity {
    /**
     * Extra keys written by start and read back in initView; both sides must use the same
     * constants.
     */
    private static final String KEY_GROUP_ID = "groupId";
    private static final String CHANNEL="channel";
    private String groupId;
    private int channel;
    /**
     * Zero-based page index. Load-more increments it before requesting, and a failed load-more
     * decrements it, so a failure on page 2 makes the next attempt ask for page 2 again.
     */
    private int pageNum = 0;

    private ActivityJoinRequestListBinding binding;

    private GroupJoinRequestAdapter adapter;

    /**
     * Launches the screen. The group id is stored in groupId, but only the channel is passed to
     * the list request.
     */
    public static void start(Activity activity, String groupId,int channel) {
        Intent intent = new Intent(activity, GroupJoinRequestsActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra(CHANNEL,channel);
        activity.startActivity(intent);
    }

    private GroupsVM vm;



    @Override
    protected void bindEvent() {
        vm.allowJoinRequestResult.observe(this, new LiveDataDefaultObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                hideDialogLoading();
                // Removes the first row whose friend id equals the returned id. The loop breaks
                // right after removal because size was captured before the loop and would be stale
                // afterwards.
                List<GroupData.Member> items = adapter.getItems();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    if (TextUtils.equals(items.get(i).getFriendId(), data)) {
                        adapter.removeAt(i);
                        break;
                    }
                }
            }
        });
        vm.refreshApplyListResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                binding.placeholder.hideLoading();
                binding.refreshLayout.finishRefresh();
                // An empty first page shows the placeholder and returns before submitList, so any
                // rows already shown stay in the list.
                if(ListUtil.isEmpty(data.getRecords())){
                    binding.placeholder.showEmpty("暂无数据");
                    return;
                }
                adapter.submitList(data.getRecords());
                // Load-more is enabled only when the total exceeds the rows shown, for example a
                // total of 25 with 10 rows shown. This branch never disables it.
                if(data.getTotal()>adapter.getItems().size()){
                    binding.refreshLayout.setEnableLoadMore(true);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                binding.placeholder.hideLoading();
                binding.refreshLayout.finishRefresh();
                binding.placeholder.showError(TextUtils.isEmpty(errMsg)?"网络开了小差,连接失败~":errMsg);
            }
        });
        vm.moreApplyListResult.observe(this, new LiveDataObserver<GroupData>() {
            @Override
            public void onSuccess(GroupData data) {
                binding.refreshLayout.finishLoadMore();
                if(!ListUtil.isEmpty(data.getRecords())){
                    adapter.addAll(data.getRecords());
                }
                // Re-decides load-more after appending: with a total of 25, the third page of 5
                // brings the count to 25 and turns it off.
                binding.refreshLayout.setEnableLoadMore(data.getTotal()>adapter.getItems().size());
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                binding.refreshLayout.finishLoadMore();
                // Keeps pageNum from going below zero when a failure arrives while it is already
                // zero.
                if(pageNum>0){
                    pageNum--;
                }
                showToastMsgShort(TextUtils.isEmpty(errMsg)?"网络开了小差,连接失败~":errMsg);
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityJoinRequestListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initView() {
        vm=getViewModel(GroupsVM.class);
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "进群申请")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        Intent intent = getIntent();
        groupId = intent.getStringExtra(KEY_GROUP_ID);
        // Falls back to channel 0 when the extra is absent.
        channel=intent.getIntExtra(CHANNEL,0);
        adapter = new GroupJoinRequestAdapter();
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(adapter);
        adapter.addOnItemChildClickListener(com.dordabex.im.R.id.tvConfirm, new BaseQuickAdapter.OnItemChildClickListener<GroupData.Member>() {
            @Override
            public void onItemClick(BaseQuickAdapter<GroupData.Member, ?> baseQuickAdapter, View view, int position) {
                GroupData.Member item = adapter.getItem(position);
                // Skips the request when no item exists at the clicked position.
                if (item == null) {
                    return;
                }
                showDialogLoading();
                vm.allowJoinRequest(item.getFriendId());
            }
        });
        binding.refreshLayout.setRefreshHeader(new CommonRefreshHeader(this));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh always restarts from page zero, and its result replaces the
                // list instead of appending to it.
                pageNum=0;
                vm.getGroupApplyList(pageNum,channel);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                vm.getGroupApplyList(pageNum,channel);
            }
        });
        // Load-more stays off until a first-page result shows that the total exceeds the rows
        // displayed.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.placeholder.showLoading();
        vm.getGroupApplyList(pageNum,channel);
    }

    @Override
    protected void initData() {

    }


}
