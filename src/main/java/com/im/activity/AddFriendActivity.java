/*
 * Searches for users and groups by account or by nickname and lists them so the user can add a
 * friend, ask to join a group, or open an existing chat. queryPhoneUser reads the input, clears
 * mList and asks ImVM to search by account or by nickname, depending on seach_type. Results come
 * back through two LiveData observers on ImVM registered in bindEvent. Each observer turns its
 * result into rows through addTitle and addContent, then refreshes mAddFriendAdapter. The adapter
 * picks each row's layout and binding from the row's type, so mList is the shared state that both
 * the search and the list read.
 */
package com.im.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.bean.AddFriendBean;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.CommonPopupWindow;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.manager.BigResManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.DisplayUtil;
import com.im.framework.util.SoftInputUtils;
import com.im.framework.weight.MultiHeadView;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.framework.weight.adapter.CommonAdapter;
import com.im.framework.weight.adapter.CommonViewHolder;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityAddFriendBinding;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * Every other method reads activityAddFriendBinding, so they all depend on initViewBing having
 * assigned it first.
 */
public class AddFriendActivity extends BaseActivity {
    private ActivityAddFriendBinding activityAddFriendBinding;
    /**
     * TYPE_TITLE and TYPE_CONTENT are the adapter row kinds, while TYPE_ACCOUNT and TYPE_NICK are
     * the two search modes held in seach_type.
     */
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_NICK = 4;

    public static final int TYPE_ACCOUNT = 3;
    /**
     * Holds the rendered rows in display order, with each header row followed by its content row;
     * the adapter reads this same list instance, so changes become visible only after
     * notifyDataSetChanged.
     */
    public List<SeachFriendAndGroupBeanBean> mList = new ArrayList<>();
    private CommonAdapter mAddFriendAdapter;
    private ImVM mPresenter;
    /**
     * Starts in account mode, so until the popup changes it, queries go to searchFriendAndGruop.
     */
    private int seach_type = TYPE_ACCOUNT;

    @Override
    public void initView() {
        BigResManager.getInstance().setBackground(activityAddFriendBinding.contentView, R.drawable.me_bg);
        activityAddFriendBinding.flPop.setVisibility(View.VISIBLE);
        activityAddFriendBinding.ivSearch.setOnClickListener(this);
        activityAddFriendBinding.mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
        // A single adapter serves both row kinds: getItemType reads the stored row type and
        // getLayoutId maps it to a layout.
        mAddFriendAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnMoreBindDataListener<SeachFriendAndGroupBeanBean>() {
            @Override
            public int getItemType(int position) {

                return mList.get(position).getType();
            }

            @Override
            public void onBindViewHolder(final SeachFriendAndGroupBeanBean model, CommonViewHolder viewHolder, int type, int position) {
                try {
                    if (type == TYPE_TITLE) {
                        viewHolder.setText(io.rong.sight.R.id.tv_title, model.getTitle());
                    } else if (type == TYPE_CONTENT) {
                        if (model.getType_private_or_gorup() == PRIVATE) {
                            if (model.getUserFriendInfo() != null) {
                                // The add button is hidden for someone who is already a friend
                                // (hasFriend 1) and for the signed-in user's own account.
                                if (model.getUserFriendInfo().getHasFriend() == 1) {
                                    viewHolder.getView(R.id.tv_add_frident).setVisibility(View.GONE);
                                } else {
                                    if (TextUtils.equals(model.getUserFriendInfo().getFriendId(), LoginManager.getUserId())) {
                                        viewHolder.getView(R.id.tv_add_frident).setVisibility(View.GONE);
                                    } else {
                                        viewHolder.getView(R.id.tv_add_frident).setVisibility(View.VISIBLE);
                                    }
                                }
                                viewHolder.setText(R.id.tv_add_frident, "添加");
                                viewHolder.getView(R.id.iv_photo).setVisibility(View.VISIBLE);
                                // Private rows show a single photo and hide the multi-image group
                                // avatar; group rows below do the reverse.
                                viewHolder.getView(io.rong.callkit.R.id.iv_avatar).setVisibility(View.GONE);
                                viewHolder.setImageUrl(AddFriendActivity.this, R.id.iv_photo, model.getUserFriendInfo().getImg());
                                viewHolder.setText(io.rong.sight.R.id.tv_nickname, model.getUserFriendInfo().getNick());
                            }
                        } else {
                            if (model.getGroupInfo() != null) {
                                // A group the user already belongs to (selfIn 1) gets no join
                                // button.
                                if (model.getGroupInfo().getSelfIn() == 1) {
                                    viewHolder.getView(R.id.tv_add_frident).setVisibility(View.GONE);
                                } else {
                                    viewHolder.getView(R.id.tv_add_frident).setVisibility(View.VISIBLE);
                                }
                                viewHolder.setText(R.id.tv_add_frident, "申请加入");
                                viewHolder.getView(R.id.iv_photo).setVisibility(View.GONE);
                                viewHolder.getView(io.rong.callkit.R.id.iv_avatar).setVisibility(View.VISIBLE);
                                String img = model.getGroupInfo().getImg();
                                if (!TextUtils.isEmpty(img)) {
                                    // The group image field is a comma-separated list, so
                                    // "a.png,b.png" gives two images in the MultiHeadView; an
                                    // empty field leaves the avatar untouched.
                                    String[] strArr = img.split(",");
                                    MultiHeadView headView = (MultiHeadView) viewHolder.getView(io.rong.callkit.R.id.iv_avatar);
                                    headView.setPlaceholder(R.drawable.ic_user_default);
                                    headView.setImages(strArr);
                                }
                                viewHolder.setText(io.rong.sight.R.id.tv_nickname, model.getGroupInfo().getGroupName());

                            }
                        }
                        // Row clicks route by membership: groups the user belongs to and existing
                        // friends open the chat directly, and anyone else opens the info page.
                        viewHolder.itemView.setOnClickListener(clickView -> {
                            if (GROUP == model.getType_private_or_gorup()) {
                                if (model.getGroupInfo().getSelfIn() == 1) {//点击进入了群
                                    ChatNewActivity.start(AddFriendActivity.this, model.getGroupInfo().getGroupName(),
                                            Conversation.ConversationType.GROUP.getName().toLowerCase(), model.getGroupInfo().getGroupId());
                                } else {
                                    ChatInfoActivity.startActivity(AddFriendActivity.this, model.getGroupInfo().getGroupId(),
                                            model.getGroupInfo().getImg(), "", model.getGroupInfo().getGroupName(), 0, 2);
                                }
                            } else {
                                //点击了自己
                                if (TextUtils.equals(model.getUserFriendInfo().getFriendId(), LoginManager.getUserId())) {
                                    // Tapping your own result does nothing.
                                    return;
                                }
                                if (model.getUserFriendInfo().getHasFriend() == 1) {//点击的好友
                                    ChatNewActivity.start(AddFriendActivity.this, model.getUserFriendInfo().getNick(),
                                            Conversation.ConversationType.PRIVATE.getName().toLowerCase(), model.getUserFriendInfo().getFriendId());
                                } else {
                                    ChatInfoActivity.startActivity(AddFriendActivity.this, model.getUserFriendInfo().getFriendId(),
                                            model.getUserFriendInfo().getImg(), model.getUserFriendInfo().getNick(), model.getUserFriendInfo().getFriendName(), 1, 2);
                                }


                            }
                        });
                    }
                } catch (Exception exception) {
                    LogUtils.e(exception.getMessage());
                }
            }

            @Override
            public int getLayoutId(int itemType) {
                // Only the title and content kinds have layouts; any other type returns 0.
                if (itemType == TYPE_TITLE) {
                    return R.layout.layout_search_title_item;
                } else if (itemType == TYPE_CONTENT) {
                    return R.layout.layout_search_user_item;
                } else {
                    return 0;
                }

            }
        });
        activityAddFriendBinding.mSearchResultView.setAdapter(mAddFriendAdapter);

        // Shows the signed-in user's own ID as a prefix label followed by the ID.
        activityAddFriendBinding.tvMeId.setText("我的ID: " + LoginManager.getUserId());

    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void bindEvent() {
        // The cancel button closes the screen.
        activityAddFriendBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddFriendActivity.this.finish();
            }
        });
        activityAddFriendBinding.etPhone.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {

                super.afterTextChanged(s);
            }


            // Each keystroke is mirrored into tvSerchId. The clear icon and the tappable "search
            // for" row appear only while the field has text, so clearing the field hides both.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                activityAddFriendBinding.tvSerchId.setText(s);
                if (TextUtils.isEmpty(s)) {
                    activityAddFriendBinding.ivDelete.setVisibility(View.GONE);
                    activityAddFriendBinding.ivDelete.setVisibility(View.GONE);
                    activityAddFriendBinding.llSearchFriden.setVisibility(View.GONE);
                } else {
                    activityAddFriendBinding.ivDelete.setVisibility(View.VISIBLE);
                    activityAddFriendBinding.llSearchFriden.setVisibility(View.VISIBLE);
                }

            }
        });

        // The search row hides itself before querying, so it does not stay visible over the
        // results.
        activityAddFriendBinding.llSearchFriden.setOnClickListener(view -> {
            activityAddFriendBinding.llSearchFriden.setVisibility(View.GONE);
            queryPhoneUser();
        });
        activityAddFriendBinding.ivDelete.setOnClickListener(view -> {
            activityAddFriendBinding.etPhone.setText("");
        });
        // The keyboard's search action also runs the query; returning true consumes that action,
        // and other actions pass through.
        activityAddFriendBinding.etPhone.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                try {
                    queryPhoneUser();
                } catch (Exception e) {
                }
                return true;
            }
            return false;
        });

        // Handles the account search result, which may hold a user, a group, or both. A result
        // holding both becomes four rows: a title, the user content, a title, then the group
        // content.
        mPresenter.toSearchFridentAndGroupByIdLiveData.observe(this, new LiveDataObserver<SeachFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachFriendAndGroupBeanBean data) {
                try {
                    SoftInputUtils.hideSoftInput(AddFriendActivity.this);
                    // A null result, or one with neither a user nor a group, counts as not found.
                    if (data == null || (data.getUserFriendInfo() == null && data.getGroupInfo() == null)) {
                        activityAddFriendBinding.placeholderview.hideLoading();
                        showEmpty();
                    } else {
                        activityAddFriendBinding.placeholderview.hideLoading();
                        if (data.getUserFriendInfo() != null) {
                            addTitle("新的朋友");
                            addContent(data, PRIVATE);
                        }
                        if (data.getGroupInfo() != null) {
                            addTitle("群组");
                            addContent(data, GROUP);
                        }
                        mAddFriendAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    activityAddFriendBinding.placeholderview.hideLoading();
                    showEmpty();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showEmpty();
            }
        });

        activityAddFriendBinding.imToChooseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPop();
            }
        });

        // Handles the nickname search result, which describes one user.
        mPresenter.toSearchFridentsByIdLiveData.observe(this, new LiveDataObserver<AddFriendBean>() {
            @Override
            public void onSuccess(AddFriendBean data) {
                try {
                    SoftInputUtils.hideSoftInput(AddFriendActivity.this);
                    if (data == null) {
                        activityAddFriendBinding.placeholderview.hideLoading();
                        showEmpty();
                    } else {
                        activityAddFriendBinding.placeholderview.hideLoading();
                        addTitle("新的朋友");
                        // The AddFriendBean fields are copied into a UserFriendInfoBean (url
                        // becomes img) so the adapter can bind this result like the private row of
                        // an account search.
                        SeachFriendAndGroupBeanBean seachFriendAndGroupBeanBean = new SeachFriendAndGroupBeanBean();
                        SeachFriendAndGroupBeanBean.UserFriendInfoBean userFriendInfoBean = new SeachFriendAndGroupBeanBean.UserFriendInfoBean();
                        userFriendInfoBean.setFriendId(data.getFriendId());
                        userFriendInfoBean.setImg(data.getUrl());
                        userFriendInfoBean.setHasFriend(data.getHasFriend());
                        userFriendInfoBean.setNick(data.getNick());
                        seachFriendAndGroupBeanBean.setUserFriendInfo(userFriendInfoBean);
                        addContent(seachFriendAndGroupBeanBean, PRIVATE);
                        mAddFriendAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    activityAddFriendBinding.placeholderview.hideLoading();
                    showEmpty();
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                showEmpty();
            }
        });

    }

    private CommonPopupWindow popupWindow;

    /**
     * Builds a new dropdown each time it is opened. The current mode is coloured with the theme
     * colour and the other option with the normal font colour.
     */
    private void showPop() {
        final View popView = View.inflate(this, R.layout.pop_window_device, null);

        TextView type_account = popView.findViewById(R.id.type_account);
        TextView type_nick = popView.findViewById(R.id.type_nick);
        if (seach_type == TYPE_ACCOUNT) {

            type_account.setTextColor(getResources().getColor(R.color.color_theme, null));
            type_nick.setTextColor(getResources().getColor(com.im.framework.R.color.color_font_commant, null));
        } else {
            type_nick.setTextColor(getResources().getColor(R.color.color_theme, null));
            type_account.setTextColor(getResources().getColor(com.im.framework.R.color.color_font_commant, null));
        }
        type_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching mode changes the hint and clears the input, which through the text
                // watcher also hides the clear icon and the search row.
                activityAddFriendBinding.etPhone.setHint("搜账号");
                activityAddFriendBinding.etPhone.setText("");
                seach_type = TYPE_ACCOUNT;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        type_nick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activityAddFriendBinding.etPhone.setHint("搜昵称");
                activityAddFriendBinding.etPhone.setText("");
                seach_type = TYPE_NICK;
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(popView)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setBackGroundLevel(1.0f)
                .builder();
        // The dropdown is anchored to the type selector and pulled up 10 dp so that it overlaps it
        // slightly.
        popupWindow.showAsDropDown(activityAddFriendBinding.imToChooseType, 0, -DisplayUtil.dip2px(10));

    }


    @Override
    protected void initData() {


    }

    @Override
    protected ViewBinding initViewBing() {
        return activityAddFriendBinding = ActivityAddFriendBinding.inflate(getLayoutInflater());
    }

    //按账号或昵称搜索用户和群
    private void queryPhoneUser() {

        String searchKey = activityAddFriendBinding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(searchKey)) {
            Toast.makeText(this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
            return;
        }
        activityAddFriendBinding.placeholderview.showLoading();
        mList.clear();
        mAddFriendAdapter.notifyDataSetChanged();
        // Account mode searches both users and groups, and nickname mode searches users only.
        if (seach_type == TYPE_ACCOUNT) {
            mPresenter.searchFriendAndGruop(searchKey);
        } else {
            mPresenter.searchFriend(searchKey);
        }

    }


    /**
     * Shows the not-found placeholder on a transparent background, with grey text, a 12 dp top
     * padding above the text, and the empty-search image.
     */
    private void showEmpty() {
        activityAddFriendBinding.placeholderview.showEmpty("此用户或者群不存在");
        activityAddFriendBinding.placeholderview.setBgColor(getColor(R.color.transparent));
        activityAddFriendBinding.placeholderview.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
        activityAddFriendBinding.placeholderview.setEmptyTvTextPadding(0, UIUtils.dip2px(this, 12), 0, 0);
        activityAddFriendBinding.placeholderview.setEmptyImage(R.mipmap.ic_search_empty);
    }

    /**
     * A header row carries only its type and title; the adapter reads no other field for it.
     */
    private void addTitle(String title) {
        SeachFriendAndGroupBeanBean seachFriendAndGroupBeanBean1 = new SeachFriendAndGroupBeanBean();
        seachFriendAndGroupBeanBean1.setType(TYPE_TITLE);
        seachFriendAndGroupBeanBean1.setTitle(title);
        mList.add(seachFriendAndGroupBeanBean1);
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // The incoming colour is ignored; the screen goes full screen with a transparent status
        // bar and dark status icons.
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent).statusBarDarkFont(true).init();
    }

    /**
     * These tags are stored in type_private_or_gorup to tell a content row which info to draw.
     */
    private static final int PRIVATE = 1000;
    private static final int GROUP = 1001;

    /**
     * Copies both the user info and the group info into a new content row whatever the tag, so the
     * tag alone decides what onBindViewHolder and the click handler use.
     */
    private void addContent(SeachFriendAndGroupBeanBean data, int type_private_or_gorup) {
        SeachFriendAndGroupBeanBean seachFriendAndGroupBeanBean = new SeachFriendAndGroupBeanBean();
        seachFriendAndGroupBeanBean.setType(TYPE_CONTENT);
        seachFriendAndGroupBeanBean.setType_private_or_gorup(type_private_or_gorup);
        seachFriendAndGroupBeanBean.setUserFriendInfo(data.getUserFriendInfo());
        seachFriendAndGroupBeanBean.setGroupInfo(data.getGroupInfo());
        mList.add(seachFriendAndGroupBeanBean);

    }
}
