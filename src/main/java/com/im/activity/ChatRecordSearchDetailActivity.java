/*
 * Shows the messages inside one conversation that match a keyword, for a
 * `ChatRecordTotalSearchBean` passed as the "PARAMS_DATA_1" extra. The bean's type picks the
 * conversation kind: 1 is a group and 2 is a private chat. `initData` draws the header avatar and
 * name and runs the first `ImVM.searchMessages` call. Edits in the search box repeat that call
 * through `searchKeyWord`. Results arrive through the `chatRecordDetailBeanList` observer, which
 * fills the adapter or shows the placeholder. Tapping the header or a message row opens
 * `ChatNewActivity` for that conversation.
 */
package com.im.activity;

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
import com.im.adater.ChatRecordSearchDetailListAdapter;
import com.im.bean.ChatRecordDetailBean;
import com.im.bean.ChatRecordTotalSearchBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.util.DisplayUtil;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityChatRecordSearchDetailBinding;
import com.othershe.combinebitmap.CombineBitmap;
import com.othershe.combinebitmap.layout.WechatLayoutManager;

import io.rong.imlib.model.Conversation;

import java.util.List;

import livedata.LiveDataObserver;

/**
 * Detail screen for one conversation, with a header, a search box and a list of matching messages.
 */
public class ChatRecordSearchDetailActivity extends BaseActivity {


    private ActivityChatRecordSearchDetailBinding viewBind;
    private ImVM mPresenter;
    /**
     * Conversation chosen on the previous screen; it is set in `initData`, and the screen finishes
     * if it is null, so later handlers assume it is present.
     */
    private ChatRecordTotalSearchBean mChatRecordTotalSearchBean;
    private ChatRecordSearchDetailListAdapter mChatRecordSearchDetailListAdapter;

    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void processClick(View v) {
        // Same one-second debounce as the list screen, using the inherited `lastClickTime`, so
        // taps closer than 1000 ms apart are ignored.
        long currentTimeMillis = System.currentTimeMillis();
        // Ignore repeated clicks within one second
        if (currentTimeMillis - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = currentTimeMillis;
        int id = v.getId();
        if (id == R.id.ll_delete) {
            viewBind.etSearch.setText("");

        } else if (id == io.rong.callkit.R.id.tv_cancle) {
            finish();
        }

    }

    @Override
    protected void bindEvent() {
        viewBind.llDelete.setOnClickListener(this);
        viewBind.tvCancle.setOnClickListener(this);

        // Header tap opens the whole conversation: type 2 as a private chat, type 1 as a group,
        // and any other type does nothing. The type name is lower-cased before it is passed to
        // `ChatNewActivity.start`.
        viewBind.llChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatRecordTotalSearchBean.getType() == 2) {
                    ChatNewActivity.start(ChatRecordSearchDetailActivity.this, mChatRecordTotalSearchBean.getName(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(), mChatRecordTotalSearchBean.getTargetId());
                } else if (mChatRecordTotalSearchBean.getType() == 1) {
                    ChatNewActivity.start(ChatRecordSearchDetailActivity.this, mChatRecordTotalSearchBean.getName(), Conversation.ConversationType.GROUP.getName().toLowerCase(), mChatRecordTotalSearchBean.getTargetId());
                }
            }
        });


        // Per-conversation message results; loading is hidden first in both branches, so every
        // finished request removes the dialog.
        mPresenter.chatRecordDetailBeanList.observe(this, new LiveDataObserver<List<ChatRecordDetailBean>>() {
            @Override
            public void onSuccess(List<ChatRecordDetailBean> result) {
                hideDialogLoading();
                // Null, empty and failed results all end with the list hidden and the same
                // empty-state text, colour, padding and image.
                if (result != null && !result.isEmpty()) {
                    viewBind.placeholder.hideLoading();
                    viewBind.rvChatRecord.setVisibility(View.VISIBLE);
                    mChatRecordSearchDetailListAdapter.setDatas(result);
                } else {
                    viewBind.rvChatRecord.setVisibility(View.GONE);
                    viewBind.placeholder.showEmpty("聊天记录不存在");
                    viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                    viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                    viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(ChatRecordSearchDetailActivity.this, 12), 0, 0);
                    viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                hideDialogLoading();
                viewBind.rvChatRecord.setVisibility(View.GONE);
                viewBind.placeholder.showEmpty("聊天记录不存在");
                viewBind.placeholder.setBgColor(getColor(R.color.transparent));
                viewBind.placeholder.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
                viewBind.placeholder.setEmptyTvTextPadding(0, UIUtils.dip2px(ChatRecordSearchDetailActivity.this, 12), 0, 0);
                viewBind.placeholder.setEmptyImage(R.mipmap.ic_search_empty);
            }
        });

        viewBind.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-searches on each edit whose trimmed text is non-empty, so clearing the box
                // keeps the previous results on screen.
                if (viewBind.etSearch.length() != 0 && !TextUtils.isEmpty(viewBind.etSearch.getText().toString().trim())) {
                    searchKeyWord();
                }
            }
        });

        // The keyboard search action always calls `searchKeyWord`, so a blank box shows the toast
        // instead of searching.
        viewBind.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyWord();
                return true;
            }
            return false;
        });

    }

    /**
     * Returns true only for blank input; any exception, for example from the request call, is
     * caught and the method returns false.
     */
    private boolean searchKeyWord() {
        try {
            String trim = viewBind.etSearch.getText().toString().trim();
            if (TextUtils.isEmpty(trim)) {
                Toast.makeText(ChatRecordSearchDetailActivity.this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
                return true;
            }
            showDialogLoading();

            mChatRecordSearchDetailListAdapter.setSearchTxt(trim);
            // Any type other than 1 is searched as a private conversation here, whereas `initData`
            // searches only types 1 and 2.
            mPresenter.searchMessages(mChatRecordTotalSearchBean.getType() == 1 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE, mChatRecordTotalSearchBean.getTargetId(), trim);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    protected void initData() {
        // Same inset handling as the list screen: top padding for the status bar and a bottom
        // margin for the navigation bar.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        ((ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);

        // The extra must be the serialized bean put by the list screen; if it is absent, the
        // screen closes before any view is filled.
        mChatRecordTotalSearchBean = (ChatRecordTotalSearchBean) getIntent().getSerializableExtra("PARAMS_DATA_1");
        if (mChatRecordTotalSearchBean == null) {
            finish();
            return;
        }

        // Type 2 loads a single avatar image, falling back to the default user drawable.
        if (mChatRecordTotalSearchBean.getType() == 2) {
            ImgLoadUtil.loadWrap(mContext, mChatRecordTotalSearchBean.getImg(), viewBind.ivAvatar, R.drawable.ic_user_default);
            showDialogLoading();
            mPresenter.searchMessages(Conversation.ConversationType.PRIVATE, mChatRecordTotalSearchBean.getTargetId(), mChatRecordTotalSearchBean.getSearchTxt());
        } else if (mChatRecordTotalSearchBean.getType() == 1) {
            try {
                // Group avatars are a comma-separated URL string, for example "u1,u2,u3" gives
                // three tiles combined into one 120 dp image with 1 dp gaps. A null string throws
                // here, and the catch leaves the avatar unset while the search still runs.
                String[] split = mChatRecordTotalSearchBean.getImg().split(",");
                CombineBitmap.init(this)
                        .setLayoutManager(new WechatLayoutManager())
                        .setSize(DisplayUtil.dip2px(120))
                        .setGap(DisplayUtil.dip2px(1))
                        .setGapColor(Color.parseColor(("#F0F2F5")))
                        .setPlaceholder(io.rong.callkit.R.drawable.img_chat_de_group)
                        .setUrls(split)
                        .setImageView(viewBind.ivAvatar).build();
            } catch (Exception ignored) {

            }
            // For a type that is neither 1 nor 2, no avatar is drawn and no search starts, so the
            // list stays empty until the user edits the box.
            showDialogLoading();
            mPresenter.searchMessages(Conversation.ConversationType.GROUP, mChatRecordTotalSearchBean.getTargetId(), mChatRecordTotalSearchBean.getSearchTxt());
        }
        viewBind.tvName.setText(mChatRecordTotalSearchBean.getName());
        // Fills the box with the keyword carried over from the list screen, so the header text and
        // the first search use the same term.
        viewBind.etSearch.setText(mChatRecordTotalSearchBean.getSearchTxt());

        viewBind.rvChatRecord.setLayoutManager(new LinearLayoutManager(this));
        mChatRecordSearchDetailListAdapter = new ChatRecordSearchDetailListAdapter(this);
        // The adapter gets the same starting keyword as the first request; `searchKeyWord` updates
        // it on each later search.
        mChatRecordSearchDetailListAdapter.setSearchTxt(mChatRecordTotalSearchBean.getSearchTxt());
        viewBind.rvChatRecord.setAdapter(mChatRecordSearchDetailListAdapter);
        mChatRecordSearchDetailListAdapter.setOnItemClickListener(new ChatRecordSearchDetailListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the message's own conversation rather than this screen's bean, passing its
                // uid as an extra argument; a null row is ignored.
                ChatRecordDetailBean chatRecordDetailBean = mChatRecordSearchDetailListAdapter.getDatas().get(position);
                if (chatRecordDetailBean != null) {
                    ChatNewActivity.start(ChatRecordSearchDetailActivity.this, chatRecordDetailBean.getName(), (chatRecordDetailBean.getType() == 1 ? Conversation.ConversationType.GROUP : Conversation.ConversationType.PRIVATE).getName().toLowerCase(), chatRecordDetailBean.getTargetId(), chatRecordDetailBean.getUid());
                }
            }
        });

    }

    @Override
    public void setStatusBarBackground(int color) {

        // Same transparent status bar with dark icons as the list screen; the `color` argument is
        // ignored.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ViewBinding initViewBing() {
        // The binding is stored before it is returned, so every other method can use `viewBind`
        // once the base class has inflated the layout.
        viewBind = ActivityChatRecordSearchDetailBinding.inflate(getLayoutInflater());
        return viewBind;
    }
}
