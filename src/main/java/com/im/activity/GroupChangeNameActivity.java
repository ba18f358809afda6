/*
 * Edits the current group's name and reports back to the caller's launcher: RESULT_OK once
 * GroupsVM confirms the update, RESULT_CANCELED on back. The field starts with the cached name. A
 * text watcher enables Confirm only when the trimmed text is non-empty and differs from that name.
 * Confirm sends the trimmed text to updateName, and the updateInfoResult observer closes the
 * screen.
 */
package com.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.activity.result.ActivityResultLauncher;
import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.manager.GroupManager;
import com.im.vm.GroupsVM;
import com.dordabex.im.databinding.ActivityGroupChangeNameBinding;

import livedata.LiveDataDefaultObserver;

public class GroupChangeNameActivity extends BaseActivity {
    private ActivityGroupChangeNameBinding binding;
    private GroupsVM vm;
    private String groupName;

    /**
     * Launching through an ActivityResultLauncher is what lets the caller receive the result set
     * by setResult here.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent(activity, GroupChangeNameActivity.class);
        launcher.launch(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        vm = getViewModel(GroupsVM.class);
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "修改群名称")
                .setBackgroundColor(getColor(com.dv.indexlib.R.color.white))
                .setOnClickListener(com.dordabex.im.R.id.back, v -> {
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                })
                .create();
        // groupName keeps the original name for the watcher to compare against. If it is null, the
        // field stays empty and no watcher is attached.
        groupName = GroupManager.getInstance().getGroupInfo().getGroupName();
        if (groupName == null) {
            return;
        }
        binding.etName.setText(groupName);
        // Places the cursor at the end of the name, capped at 10. A 3-character name puts it at 3;
        // a 15-character name puts it at 10.
        binding.etName.setSelection(Math.min(groupName.length(), 10));
        binding.etName.addTextChangedListener(textWatcher);
    }

    @Override
    protected void bindEvent() {
        binding.tvConfirm.setOnClickListener(v -> {
            showDialogLoading();
            // The watcher has already kept Confirm disabled for empty or unchanged trimmed text.
            vm.updateName(binding.etName.getText().toString().trim());
        });
        vm.updateInfoResult.observe(this, new LiveDataDefaultObserver<Integer>(this) {
            @Override
            public void onSuccess(Integer data) {
                hideDialogLoading();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the watcher added in initView. On the null-name path it was never added.
        binding.etName.removeTextChangedListener(textWatcher);
    }

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityGroupChangeNameBinding.inflate(getLayoutInflater());
        return binding;
    }

    private final TextWatcher textWatcher = new SimpleTextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String trim = s.toString().trim();
            if (TextUtils.isEmpty(trim)) {
                binding.tvConfirm.setEnabled(false);
            } else {
                // Example: with original "Team", typing "Team " trims to "Team" and disables
                // Confirm, while "Team2" enables it.
                binding.tvConfirm.setEnabled(!TextUtils.equals(trim, groupName));
            }
        }
    };
}
