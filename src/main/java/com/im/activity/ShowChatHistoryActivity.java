/*
 * Searches the text messages in one private conversation and lists the matches; tapping a match
 * opens that conversation at the message's time. initData loads the other user's profile through
 * ImVM, and its observer fills photo_url, name and nick. queryPhoneUser reads the keyword from
 * etPhone and calls RongIMClient.searchMessages. It turns each text result into a
 * SearchHistorydBean carrying those profile fields and adds it to mList, which CommonAdapter
 * renders. A search finished before the profile arrives builds rows with null name, nick and
 * image. Searches start only from the keyboard's search action.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.bean.SearchHistorydBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.bean.UserBean;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.util.SoftInputUtils;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.framework.weight.adapter.CommonAdapter;
import com.im.framework.weight.adapter.CommonViewHolder;
import com.im.vm.ImVM;
import com.dordabex.im.databinding.ActivityShowHistoryBinding;

import io.rong.imkit1.utils.RongDateUtils;
import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;

/**
 * 查询聊天记录
 */
public class ShowChatHistoryActivity extends BaseActivity {

    private ActivityShowHistoryBinding activityShowHistoryBinding;
    /**
     * Extra key under which startActivity stores the conversation target id; initView reads it
     * back into objectId.
     */
    private static final String INTENT_USER_ID = "intent_user_id";

    private static final String INTENT_USER_NICK = "inteωnt_user_NICK";

    private static final String INTENT_USER_NAME = "inteωnt_user_name";

    private static final String INTENT_USER_PHOTO = "inteωnt_user_photo";

    private ImVM mPresenter;
    /**
     * Target id of the private conversation, used both for the profile lookup and as the search
     * scope.
     */
    private String objectId;

    /**
     * These three are set by the profile observer and stay null if that call fails or has not
     * returned yet.
     */
    private String photo_url;
    private String nick;
    private String name;

    /**
     * The adapter holds this same list, so results are changed in place with clear and add and
     * then announced with notifyDataSetChanged, not swapped for a new list.
     */
    private final List<SearchHistorydBean> mList = new ArrayList<>();
    private CommonAdapter mAddFriendAdapter;

    public static void startActivity(Context context, String object_id) {
        Intent intent = new Intent(context, ShowChatHistoryActivity.class);
        intent.putExtra(INTENT_USER_ID, object_id);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        objectId = getIntent().getStringExtra(INTENT_USER_ID);
        new DefaultNavigationBar
                .Builder(this, activityShowHistoryBinding.getRoot())
                .setText(com.rxhttp.R.id.title, "查询聊天记录")
                .setOnClickListener(com.dordabex.im.R.id.back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .create()
                .findViewById(com.im.framework.R.id.title_root)
                .setBackgroundResource(com.dordabex.im.R.color.transparent);

        activityShowHistoryBinding.ivSearch.setOnClickListener(this);

        activityShowHistoryBinding.mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        mAddFriendAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnBindDataListener<SearchHistorydBean>() {
            @Override
            public void onBindViewHolder(final SearchHistorydBean model, CommonViewHolder viewHolder, int type, int position) {
                viewHolder.setImageUrl(ShowChatHistoryActivity.this, com.dordabex.im.R.id.iv_photo, model.getImg());
                // Uses the friend name when it is non-empty and falls back to nick; here both come
                // from the same getNick value.
                viewHolder.setText(io.rong.sight.R.id.tv_nickname, TextUtils.isEmpty(model.getFriendName()) ? model.getNick() : model.getFriendName());
                viewHolder.setText(io.rong.sight.R.id.tv_content, model.getMessage());
                // The time is the message's sent time, stored when the row was built in
                // queryPhoneUser.
                viewHolder.setText(io.rong.sight.R.id.tv_time, RongDateUtils.getConversationFormatDate(model.getTime(), AppGlobals.INSTANCE.get()));

                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", model.getNick());
                        bundle.putLong("indexTime", model.getTime());// 需要定位的聊天记录时间
                        // The conversation id comes from the original Message, so the opened
                        // conversation matches the one that was searched.
                        RouteUtils.routeToConversationActivity(ShowChatHistoryActivity.this, ConversationIdentifier.obtain(model.getOriginal_message()), bundle);


                    }
                });
            }

            @Override
            public int getLayoutId(int type) {
                return com.dordabex.im.R.layout.layout_chat_history_item;
            }
        });

        activityShowHistoryBinding.mSearchResultView.setAdapter(mAddFriendAdapter);
    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initData() {
        activityShowHistoryBinding.placeholderview.showLoading();
        // The loading view is hidden by getUserInfoByIdLiveData's observer in either branch.
        mPresenter.getUserfInfoById(objectId);
    }

    @Override
    protected void bindEvent() {
        activityShowHistoryBinding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The clear icon is visible only while the field has text; clearing it fires this
                // watcher again and hides the icon.
                activityShowHistoryBinding.ivDelete.setVisibility(TextUtils.isEmpty(activityShowHistoryBinding.etPhone.getText()) ? View.GONE : View.VISIBLE);
            }
        });
        activityShowHistoryBinding.ivDelete.setOnClickListener(view -> activityShowHistoryBinding.etPhone.setText(""));
        activityShowHistoryBinding.tvCancel.setOnClickListener(view -> finish());
        // Only the search action is consumed, by returning true; other actions return false and
        // keep their default handling. Any exception from queryPhoneUser is printed so that the
        // callback still returns true.
        activityShowHistoryBinding.etPhone.setOnEditorActionListener((view, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    try {
                        queryPhoneUser();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
            }
            return false;
        });
        mPresenter.getUserInfoByIdLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean data) {
                activityShowHistoryBinding.placeholderview.hideLoading();
                // A null payload on success hides the loading view but leaves the profile fields
                // null.
                if (data != null) {
                    photo_url = data.getImg();
                    name = data.getNick();
                    nick = data.getNick();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                activityShowHistoryBinding.placeholderview.hideLoading();
                // A failed profile lookup replaces the content with an empty-state message, and
                // searching is still possible afterwards.
                activityShowHistoryBinding.placeholderview.showEmpty("此用户不存在");
            }
        });
    }

    @Override
    protected ViewBinding initViewBing() {
        activityShowHistoryBinding = ActivityShowHistoryBinding.inflate(getLayoutInflater());
        return activityShowHistoryBinding;
    }

    //查询聊天记录
    private void queryPhoneUser() {
        final String phone = activityShowHistoryBinding.etPhone.getText().toString().trim();
        // Empty or whitespace-only input shows a toast and starts no search, because the text is
        // trimmed first.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, getString(com.dordabex.im.R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
            return;
        }
        activityShowHistoryBinding.placeholderview.showLoading();
        // Asks for up to 10 matches of the keyword within this private conversation with objectId.
        RongIMClient.getInstance().searchMessages(Conversation.ConversationType.PRIVATE, objectId, phone, 10, 0L, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messageList) {
                SoftInputUtils.hideSoftInput(ShowChatHistoryActivity.this);
                // For a non-empty result the rows are rebuilt from scratch. Only text messages
                // become rows, so the list can end up shorter than messageList, and even empty.
                if (messageList != null && !messageList.isEmpty()) {
                    activityShowHistoryBinding.placeholderview.hideLoading();
                    mList.clear();
                    for (Message message : messageList) {
                        // The object name is checked before the content is cast to TextMessage, so
                        // the cast only runs on text messages.
                        if (message.getObjectName().equals("RC:TxtMsg")) {
                            SearchHistorydBean historydBean = new SearchHistorydBean();
                            historydBean.setFriendId(message.getTargetId());
                            historydBean.setMessage(((TextMessage) message.getContent()).getContent());
                            historydBean.setNick(nick);
                            historydBean.setFriendName(name);
                            historydBean.setImg(photo_url);
                            historydBean.setOriginal_message(message);
                            historydBean.setTime(message.getSentTime());
                            mList.add(historydBean);
                        }

                    }
                    mAddFriendAdapter.notifyDataSetChanged();
                } else {
                    // A null or empty result shows the empty state without clearing mList, so
                    // earlier rows stay in the adapter.
                    activityShowHistoryBinding.placeholderview.showEmpty("暂无数据");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // An error is shown the same way as no results; the keyboard stays open because
                // hideSoftInput runs only in onSuccess.
                activityShowHistoryBinding.placeholderview.showEmpty("暂无数据");
            }
        });
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Replaces the base status bar setup with a full-screen layout, a transparent status bar
        // and dark icons, whatever color is passed in.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(com.dordabex.im.R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }
}
