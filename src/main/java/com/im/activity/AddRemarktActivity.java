/*
 * Edits the remark name shown for a friend: startActivity passes the friend id and the current
 * remark as extras, initView prefills the input from them, and the send button submits the trimmed
 * text through ImVM.setFridentMark. On success, setUserMarkLiveData's observer shows the returned
 * message, posts event 1012 so other screens can react, and closes the screen. On failure it shows
 * the error text.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.im.framework.base.BaseActivity;
import com.im.framework.event.EventManager;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.ToastUtils;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.vm.ImVM;
import com.dordabex.im.databinding.ActivityAddRemarktBinding;

import livedata.LiveDataObserver;

public class AddRemarktActivity extends BaseActivity implements View.OnClickListener {
    private ActivityAddRemarktBinding binding;
    private static final String INTENT_USER_ID = "intent_user_id";
    private static final String INTENT_MARK = "intent_mark";
    private ImVM mPresenter;
    private String objectId;

    /**
     * Both extras are plain strings. A null or empty mark leaves the input blank in initView.
     */
    public static void startActivity(Context activity, String friendId, String mark) {
        Intent intent = new Intent(activity, AddRemarktActivity.class);
        intent.putExtra(INTENT_USER_ID, friendId);
        intent.putExtra(INTENT_MARK, mark);
        activity.startActivity(intent);
    }

    @Override
    public void initView() {
        // The back button in the navigation bar just finishes the screen.
        new DefaultNavigationBar.Builder(this, binding.getRoot())
                .setText(com.rxhttp.R.id.title, "修改备注名")
                .setOnClickListener(com.dordabex.im.R.id.back, view -> {
                    finish();
                }).create();
        objectId = getIntent().getStringExtra(INTENT_USER_ID);
        objectId = getIntent().getStringExtra(INTENT_USER_ID);
        String mark = getIntent().getStringExtra(INTENT_MARK);
        if (!TextUtils.isEmpty(mark)) {
            binding.etToInputMessage.setText(mark);
        }
    }


    @Override
    protected void bindEvent() {
        binding.etToInputMessage.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Send is enabled only while the field holds text, but text that is all spaces
                // still enables it, which is why the click handler trims and checks again.
                binding.btToSend.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        binding.btToSend.setOnClickListener(view -> {
            String content = binding.etToInputMessage.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入内容");
            } else {
                // objectId comes from the launching intent, so it is null if the screen was
                // started without startActivity's extras.
                mPresenter.setFridentMark(objectId, content);
            }
        });

        mPresenter.setUserMarkLiveData.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // The success payload is treated as a message to display, not as the new remark.
                ToastUtils.showToast(data);
                EventManager.post(1012);
                AddRemarktActivity.this.finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
                ToastUtils.showToast(errMsg);
            }
        });
    }


    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(ImVM.class);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected ViewBinding initViewBing() {
        return binding = ActivityAddRemarktBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // The passed colour is ignored in favour of white.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }
}
