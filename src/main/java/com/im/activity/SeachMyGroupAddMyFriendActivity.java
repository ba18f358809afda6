/*
 * Searches the user's own friends and joined groups for the typed text and shows the results in
 * one RecyclerView list that mixes section titles and result rows. Typing switches the helper
 * views between showing the user's own ID and showing a search row. Pressing the keyboard search
 * key or tapping that row calls queryPhoneUser, which asks ImVM.searchMyGroupAndMYFriend. The
 * observer in bindEvent rebuilds mList as a groups title and its rows, followed by a friends title
 * and its rows. The adapter picks a layout and binding from each SerchBean's type, highlights the
 * query in names, and opens a private or group conversation when a row is tapped.
 */
package com.im.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.bean.SeachMYFriendAndGroupBeanBean;
import com.im.bean.SerchBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.pop.UIUtils;
import com.im.framework.manager.BigResManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.KeyWordUtil;
import com.im.framework.util.SoftInputUtils;
import com.im.framework.weight.MultiHeadView;
import com.im.framework.weight.SimpleTextWatcher;
import com.im.framework.weight.adapter.CommonAdapter;
import com.im.framework.weight.adapter.CommonViewHolder;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityAddFriendBinding;

import io.rong.imkit1.utils.RouteUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * 功能描述:搜索我的好友和我在的群组
 */
public class SeachMyGroupAddMyFriendActivity extends BaseActivity    {

  /**
   * Row types stored in SerchBean.type. They drive both getItemType and getLayoutId, so a new type
   * needs a case in each.
   */
  public static final int TYPE_TITLE = 0;
  public static final int TYPE_FRIDENT = 1;
  public static final int TYPE_GROUP = 2;

  /**
   * Backing list held by the adapter. It is changed in place and then refreshed with
   * notifyDataSetChanged.
   */
  private final List<SerchBean> mList = new ArrayList<>();
  private CommonAdapter<SerchBean> mAddFriendAdapter;
  private ActivityAddFriendBinding activityAddFriendBinding;

  private ImVM mPresenter;
  @Override
  public void initView() {
    BigResManager.getInstance().setBackground(activityAddFriendBinding.contentView, R.drawable.me_bg);

    activityAddFriendBinding.ivSearch.setOnClickListener(this);
    activityAddFriendBinding.mSearchResultView.setLayoutManager(new LinearLayoutManager(this));
    // The adapter keeps a reference to mList, so later clear and add calls show up after a notify.
    mAddFriendAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnMoreBindDataListener <SerchBean>() {
      @Override
      public int getItemType(int position) {
        return mList.get(position).getType();
      }

      @Override
      public void onBindViewHolder(SerchBean model, CommonViewHolder viewHolder, int type, int position) {
        // 标题
        if (type == TYPE_TITLE) {
          viewHolder.setText(io.rong.sight.R.id.tv_title, model.getTitle());
        }
        //  好友
        else if (type==TYPE_FRIDENT){
          // The query is read from etPhone again at bind time, so a row bound after further typing
          // highlights the current text rather than the searched text.
          if (TextUtils.isEmpty(activityAddFriendBinding.etPhone.getText().toString().trim())){
            viewHolder.setImageUrl(SeachMyGroupAddMyFriendActivity.this, R.id.iv_photo, model.getUrl());
            viewHolder.setText(io.rong.sight.R.id.tv_nickname, model.getName());
          }else {
            // Colours the parts of the name that match the query.
            SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#E95B5B"), model.getName(), activityAddFriendBinding.etPhone.getText().toString().trim());
            TextView textView = (TextView) viewHolder.getView(io.rong.sight.R.id.tv_nickname);
            textView.setText(spannableString);
          }
          // The avatar is set again after both branches, so friend rows always get their photo.
          viewHolder.setImageUrl(SeachMyGroupAddMyFriendActivity.this, R.id.iv_photo, model.getUrl());
          viewHolder.itemView.setOnClickListener(view -> {
             // Opens a private conversation with the friend's targerId.
             RouteUtils.routeToConversationActivity(SeachMyGroupAddMyFriendActivity.this,
               ConversationIdentifier.obtain(Conversation.ConversationType.PRIVATE, model.getTargerId(), ""));
          });
        }
        // 群聊
        else if (type==TYPE_GROUP){
          // For groups the url field holds comma-separated image URLs, so "a,b" gives
          // MultiHeadView two images.
          String url = model.getUrl();
          if (!TextUtils.isEmpty(url)) {
            String[] split = url.split(",");
            MultiHeadView ivAvatar = (MultiHeadView) viewHolder.getView(io.rong.callkit.R.id.iv_avatar);
            ivAvatar.setPlaceholder(R.drawable.ic_user_default);
            ivAvatar.setImages(split);
          }
          // When the query is non-empty only the highlighted name is set; the plain branch also
          // sets iv_photo from the same url.
          if (!TextUtils.isEmpty(activityAddFriendBinding.etPhone.getText().toString().trim())){
                SpannableString spannableString = KeyWordUtil.matcherSearchTitle(Color.parseColor("#E95B5B"),model.getName(),activityAddFriendBinding.etPhone.getText().toString().trim());
                TextView textView = (TextView) viewHolder.getView(io.rong.sight.R.id.tv_nickname);
                textView.setText(spannableString);
          }else {
            viewHolder.setImageUrl(SeachMyGroupAddMyFriendActivity.this, R.id.iv_photo, model.getUrl());
            viewHolder.setText(io.rong.sight.R.id.tv_nickname, model.getName());
          }
          viewHolder.itemView.setOnClickListener(view -> {
             // Opens a group conversation with the group's targerId.
             RouteUtils.routeToConversationActivity(SeachMyGroupAddMyFriendActivity.this, ConversationIdentifier.obtain(Conversation.ConversationType.GROUP, model.getTargerId(),""));
          });
        }
      }


      @Override
      public int getLayoutId(int type) {
        // Chooses the layout by row type; an unknown type returns 0.
        if (type == TYPE_TITLE) {
          return R.layout.layout_search_title_item;
        }else if (type==TYPE_GROUP){
          return R.layout.layout_search_my_group;
        }else if (type==TYPE_FRIDENT){
          return R.layout.layout_search_my_frident;
        }else {
          return 0;
        }
      }


    });
    activityAddFriendBinding.mSearchResultView.setAdapter(mAddFriendAdapter);

    // Own ID line, visible while the search box is empty.
    activityAddFriendBinding.tvMeId.setText("我的ID: "+ LoginManager.getUserId());
  }

  @Override
  protected void initVM() {
    super.initVM();
    // The view model obtained here is observed in bindEvent and queried in queryPhoneUser.
    mPresenter = getViewModel(ImVM.class);
  }

  @Override
  protected void bindEvent() {
    activityAddFriendBinding.etPhone.addTextChangedListener(new SimpleTextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Echoes the typed text into the search row label.
        activityAddFriendBinding.tvSerchId.setText(s);
        // Empty text brings back the own-ID line and hides the clear button and the search row.
        if (TextUtils.isEmpty(s)) {
          activityAddFriendBinding.tvMeId.setVisibility(View.VISIBLE);
          activityAddFriendBinding.ivDelete.setVisibility(View.GONE);
          activityAddFriendBinding.ivDelete.setVisibility(View.GONE);
          activityAddFriendBinding.llSearchFriden.setVisibility(View.GONE);
        } else {
          activityAddFriendBinding.tvMeId.setVisibility(View.GONE);
          activityAddFriendBinding.ivDelete.setVisibility(View.VISIBLE);
          activityAddFriendBinding.llSearchFriden.setVisibility(View.VISIBLE);
        }
      }
    });


    activityAddFriendBinding.llSearchFriden.setOnClickListener(view -> {
      // The search row hides itself before querying, and typing shows it again.
      activityAddFriendBinding.llSearchFriden.setVisibility(View.GONE);
      queryPhoneUser();
    });



    activityAddFriendBinding.ivDelete.setOnClickListener(view -> {
      // Clearing the text triggers the watcher, which returns the views to the empty state.
      activityAddFriendBinding.etPhone.setText("");
    });

    activityAddFriendBinding.tvCancel.setOnClickListener(view -> {
      finish();
    });

    activityAddFriendBinding.etPhone.setOnEditorActionListener((view, actionId, event) -> {
      // The keyboard search key empties the old results first so they don't remain while loading.
      // Returning true consumes the action; other actions fall through.
      if (actionId == EditorInfo.IME_ACTION_SEARCH){
        try {
          mList.clear();
          mAddFriendAdapter.notifyDataSetChanged();
          queryPhoneUser();
        }catch (Exception e){
          LogUtils.e(e.getMessage());
        }
        return true;
      }else {
        return false;
      }
    });

    mPresenter.toSearchMyridentAndMYGroupByIdLiveData.observe(this, new LiveDataObserver<SeachMYFriendAndGroupBeanBean>() {
      @Override
      public void onSuccess(SeachMYFriendAndGroupBeanBean data) {
        // Every success starts by discarding the previous rows.
        mList.clear();
        activityAddFriendBinding.placeholderview.hideLoading();
        SoftInputUtils.hideSoftInput(SeachMyGroupAddMyFriendActivity.this);
        // When both lists are empty, the list is refreshed to blank and the empty placeholder is
        // shown.
        if (data!=null&&data.getFriendInfo().isEmpty()&&data.getGroupInfo().isEmpty()){
          mAddFriendAdapter.notifyDataSetChanged();
          showEmpty();
          return;
        }

        if (data==null){
          return;
        }
        // Groups are added before friends, each behind its own title row.
        if (data.getGroupInfo()!=null&&!data.getGroupInfo().isEmpty()){
          addTitle("我在的群组");
          for (SeachFriendAndGroupBeanBean.GroupInfoBean groupInfo: data.getGroupInfo()){
            SerchBean serchBean1 = new SerchBean();
            serchBean1.setName(groupInfo.getGroupName());
            serchBean1.setTargerId(groupInfo.getGroupId());
            serchBean1.setUrl(groupInfo.getImg());
            serchBean1.setType(TYPE_GROUP);
            addContent(serchBean1);
          }
        }
        if (data.getFriendInfo()!=null&&!data.getFriendInfo().isEmpty()){
          addTitle("我的好友");
          for (SeachFriendAndGroupBeanBean.UserFriendInfoBean groupInfo: data.getFriendInfo()){
            SerchBean serchBean1 = new SerchBean();
            // The friend's own name for the contact is preferred; the nickname is used when that
            // is empty.
            serchBean1.setName(TextUtils.isEmpty(groupInfo.getFriendName())?groupInfo.getNick():groupInfo.getFriendName());
            serchBean1.setTargerId(groupInfo.getFriendId());
            serchBean1.setUrl(groupInfo.getImg());
            serchBean1.setType(TYPE_FRIDENT);
            addContent(serchBean1);
          }
        }
        // One notify after all rows are added redraws the whole list.
        mAddFriendAdapter.notifyDataSetChanged();
      }

      @Override
      public void onFailed(int errCode, String errMsg) {
        // A failed search shows the same placeholder as a search with no matches.
        showEmpty();
      }
    });


  }


  /**
   * Turns the placeholder into the "not found" state with a transparent background, grey text
   * padded 12dp from the top, and the search-empty image.
   */
  private void showEmpty(){
    activityAddFriendBinding.placeholderview.showEmpty("此用户或者群不存在");
    activityAddFriendBinding.placeholderview.setBgColor(getColor(R.color.transparent));
    activityAddFriendBinding.placeholderview.setEmptyTvTextColor(Color.parseColor("#A4A6AA"));
    activityAddFriendBinding.placeholderview.setEmptyTvTextPadding(0,UIUtils.dip2px(this,12.0F),0,0);
    activityAddFriendBinding.placeholderview.setEmptyImage(R.mipmap.ic_search_empty);
  }
  @Override
  protected ViewBinding initViewBing() {
    return activityAddFriendBinding = ActivityAddFriendBinding.inflate(getLayoutInflater());
  }

  /**
   * 搜索当前这个用户
   */
  private void queryPhoneUser() {
    // The query is the trimmed box text; empty input shows a toast and sends no request.
    String phone = activityAddFriendBinding.etPhone.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      Toast.makeText(this, getString(R.string.text_id_no_null), Toast.LENGTH_SHORT).show();
      return;
    }
    // The loading state stays until the success observer hides it.
    activityAddFriendBinding.placeholderview.showLoading();
    mPresenter.searchMyGroupAndMYFriend(phone);
  }
  @Override
  protected void initData() {
  }

  /**
   * 添加一个标题占位符
   */
  private void addTitle(String title) {
    // Title rows carry only a type and a title; the adapter reads nothing else from them.
    SerchBean serchBean = new SerchBean();
    serchBean.setType(TYPE_TITLE);
    serchBean.setTitle(title);
    mList.add(serchBean);
  }

  @Override
  public void setStatusBarBackground(int statusBarBackgroundColor) {
    ImmersionBar.with(this).fullScreen(true)
      .statusBarColor(R.color.transparent)
      .statusBarDarkFont(true)
      .init();
  }

  /**
   * Appends a row without notifying; the observer sends one notify after all rows are added.
   */
  private void addContent(SerchBean serchBean) {
    mList.add(serchBean);
  }


}
