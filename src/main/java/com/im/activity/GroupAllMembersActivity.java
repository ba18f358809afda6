/*
 * Shows the current group's members in a five-column grid. initView reads the group cached by
 * GroupManager, titles the bar with its name and member count, and builds the adapter for that
 * group id. It then asks GroupsVM for members with an empty second argument and the requested
 * size, and bindEvent hands the returned records to the adapter. With no cached group, initView
 * returns before building the title, list or request.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.ItemGroupMemberAdapter;
import com.im.bean.GroupData;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.GroupBean;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.manager.GroupManager;
import com.im.vm.GroupsVM;
import com.dordabex.im.databinding.ActivityGroupAllMembersBinding;

import livedata.LiveDataDefaultObserver;

public class GroupAllMembersActivity extends BaseActivity {

    /**
     * start writes this extra, and initView falls back to 20 when it is missing.
     */
    private static final String KEY_SIZE = "size";
    private DefaultNavigationBar titleBar;
    private ActivityGroupAllMembersBinding binding;
    private GroupsVM vm;
    private int size;
    private ItemGroupMemberAdapter adapter;

    public static void start(Activity activity, int size) {
        Intent intent = new Intent(activity, GroupAllMembersActivity.class);
        intent.putExtra(KEY_SIZE, size);
        activity.startActivity(intent);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        vm = getViewModel(GroupsVM.class);
        size = getIntent().getIntExtra(KEY_SIZE, 20);
        GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
        if (groupInfo == null) {
            return;
        }
        titleBar = new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, groupInfo.getGroupNameWithMemberCount())
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> finish())
                .create();
        binding.rvMembers.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new ItemGroupMemberAdapter(groupInfo.getGroupId());
        binding.rvMembers.setAdapter(adapter);
        showDialogLoading();
        // The loading dialog shown here is hidden only in the groupMembersResult success handler.
        vm.getMembers(groupInfo.getGroupId(), "", size);
    }

    @Override
    protected void bindEvent() {
        vm.groupMembersResult.observe(this, new LiveDataDefaultObserver<GroupData>(this) {
            @Override
            public void onSuccess(GroupData data) {
                hideDialogLoading();
                // The cache is checked again when the result arrives. If it is empty by then, the
                // records are dropped, after the loading dialog has already been hidden.
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo == null) {
                    return;
                }
                // submitList replaces the grid contents with this response's records.
                adapter.submitList(data.getRecords());
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityGroupAllMembersBinding.inflate(getLayoutInflater());
        return binding;
    }


}
