/*
 * Shows the user's IM conversations as a refreshable, swipe-to-delete list with a search box that
 * filters rows by their last-message text. Each resume or pull-to-refresh fetches the conversation
 * list from the IM SDK, turns it into ChatRecordBean rows in mList, and a CommonAdapter draws them
 * and opens a chat on tap. mShowList points at either mList or a filtered copy, and the
 * swipe-delete handler resolves positions against it, so afterTextChanged sets it and the adapter
 * data together. A user-data observer registered in bindEvent patches names and portraits in place
 * and is unregistered in onDetach.
 */
package com.im.fragment;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.im.activity.AddFriendActivity;
import com.im.activity.ChatNewActivity;
import com.im.activity.MultiChooseActivity;
import com.im.activity.QrCodeActivity;
import com.im.bean.ChatRecordBean;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.lib_common.pop.CommonPopupWindow;
import com.im.framework.lib_common.pop.MorePopWindow;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.proxy.IMproxy;
import com.im.framework.util.KeyWordUtil;
import com.im.framework.util.ListUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.framework.weight.MultiHeadView;
import com.im.framework.weight.adapter.CommonAdapter;
import com.im.framework.weight.adapter.CommonViewHolder;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentMessageBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import io.rong.imkit1.IMCenter;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imkit1.userinfo.model.GroupUserInfo;
import io.rong.imkit1.utils.RongDateUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import livedata.LiveDataObserver;

import org.devio.hi.library.util.AppGlobals;

/**
 * Acts as its own refresh listener, popup item listener and search-box TextWatcher, so those
 * events all land on this instance's methods.
 */
public class MessageFragment extends BaseFragment implements OnRefreshListener,
        MorePopWindow.OnPopWindowItemClickListener , TextWatcher {
    private FragmentMessageBinding viewBind;
    private CommonPopupWindow popupWindow;
    private ImVM mPresenter;
    private ImageView iv_addF;
    /**
     * All rows from the latest conversation fetch. The adapter is built over this exact list, and
     * queryChatRecord clears and refills it in place rather than replacing it.
     */
    private final List<ChatRecordBean> mList = new ArrayList<>();
    /**
     * Rows the adapter is showing right now: the same reference as mList when no filter is active,
     * otherwise the list that matcherSearch returned.
     */
    private List<ChatRecordBean> mShowList = mList;
    private CommonAdapter<ChatRecordBean> mChatRecordAdapter;
    ViewPager.LayoutParams mParams;
    private DefaultNavigationBar  defaultNavigationBar;
    private Conversation conversation;

    @Override
    protected ViewBinding initViewBing() {
        // The binding is inflated without a parent and returned so BaseFragment can use its root
        // as the fragment view.
        viewBind = FragmentMessageBinding.inflate(getLayoutInflater());
        return viewBind;
    }


    @Override
    public void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }


    @Override
    protected void initView() {
        defaultNavigationBar = new DefaultNavigationBar.Builder(getActivity(), viewBind.getRoot())
                .setText(com.rxhttp.R.id.title, "消息")
                .hideLeftText()
                .create();
        // The navigation bar's right icon becomes the "more" button. bindEvent attaches the popup
        // click to it, and toshowPop anchors the popup on it.
        iv_addF = (ImageView) defaultNavigationBar.findViewById(com.rxhttp.R.id.right_icon);
        iv_addF.setImageResource(R.drawable.img_more);
        View    title_root = defaultNavigationBar.findViewById(com.im.framework.R.id.title_root);
                title_root.setBackgroundResource(R.color.transparent);
        viewBind.mChatRecordRefreshLayout.setOnRefreshListener(this);
        // Load-more is off because one getConversationList call returns every conversation, so
        // there is no next page.
        viewBind.mChatRecordRefreshLayout.setEnableLoadMore(false);
        viewBind.mChatRecordRefreshLayout.setRefreshHeader(new CommonRefreshHeader(requireContext()));
        viewBind.mChatRecordRefreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        viewBind.mChatRecordView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The swipe menu and its click listener are installed on the RecyclerView before the
        // adapter is attached further down.
        initMenu();
        // Starts over mList; later setNewData calls swap in the filtered list or mList again.
        mChatRecordAdapter = new CommonAdapter<>(mList, new CommonAdapter.OnBindDataListener<ChatRecordBean>() {
            @Override
            public void onBindViewHolder(final ChatRecordBean model, CommonViewHolder viewHolder, int type, int position) {
                String url = model.getUrl();
                // Private chats show one portrait in iv_photo. Every other conversation type hides
                // it and uses the multi-image avatar view instead.
                if (model.getType() == Conversation.ConversationType.PRIVATE) {
                    viewHolder.setImageUrl(getActivity(), R.id.iv_photo,url);
                    viewHolder.getView(R.id.iv_photo).setVisibility(View.VISIBLE);
                    viewHolder.getView(io.rong.callkit.R.id.iv_avatar).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.iv_photo).setVisibility(View.GONE);
                    viewHolder.getView(io.rong.callkit.R.id.iv_avatar).setVisibility(View.VISIBLE);
                    // For non-private rows the url holds several portrait urls joined by commas,
                    // one per image in the multi-head view. With an empty url the view is given
                    // no images, so it does not keep whatever it last showed.
                    if (!TextUtils.isEmpty(url)) {
                        String[] ss = url.split(",");
                        MultiHeadView iv_avatar = (MultiHeadView) viewHolder.getView(io.rong.callkit.R.id.iv_avatar);
                        iv_avatar.setPlaceholder(R.drawable.ic_user_default);
                        iv_avatar.setImages(ss);
                    } else {
                        MultiHeadView iv_avatar = (MultiHeadView) viewHolder.getView(io.rong.callkit.R.id.iv_avatar);
                        iv_avatar.setPlaceholder(R.drawable.ic_user_default);
                        iv_avatar.setImages(new String[0]);
                    }
                }
                viewHolder.setText(io.rong.sight.R.id.tv_nickname, model.getNickName());
                viewHolder.setText(io.rong.sight.R.id.tv_time, model.getTime());

                // While a search keyword is set, the matched part of the last message is drawn in
                // the highlight colour. TextUtils.isEmpty also covers keywork still being null
                // before any text has been typed.
                if (!TextUtils.isEmpty(keywork) && !TextUtils.isEmpty(model.getEndMsg()))
                {
                    SpannableString string = KeyWordUtil.matcherSearchTitle(Color.parseColor("#ff9314"), model.getEndMsg() , keywork);
                    TextView textView = (TextView) viewHolder.getView(io.rong.sight.R.id.tv_content);
                    textView.setText(string);

                }else {
                    viewHolder.setText(io.rong.sight.R.id.tv_content, model.getEndMsg());
                }


                // The unread badge is hidden at zero; otherwise it shows the count as text, so 3
                // unread messages display "3".
                if (model.getUnReadSize() == 0) {
                    viewHolder.getView(R.id.tv_un_read).setVisibility(View.GONE);
                } else {
                    viewHolder.getView(R.id.tv_un_read).setVisibility(View.VISIBLE);
                    viewHolder.setText(R.id.tv_un_read, model.getUnReadSize() + "");
                }

                // The listener is set again on every bind so it captures this row's model rather
                // than whatever row the recycled view held before. The conversation type name,
                // lower-cased, is passed as the chat kind.
                viewHolder.itemView.setOnClickListener(v -> {
                            ChatNewActivity.start(getActivity(),
                                    model.getNickName(), model.getType().getName().toLowerCase(), model.getUserId());
                        }
                );

            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.layout_chat_record_item;
            }
        });
        viewBind.mChatRecordView.setAdapter(mChatRecordAdapter);


    }

    /**
     * MorePopWindow reports item picks back through this fragment's onCreateGroupClick,
     * onAddFriendClick, onScanClick and onStartChartClick callbacks.
     */
    private void toshowPop() {
        MorePopWindow morePopWindow = new MorePopWindow(getActivity(), this);
        morePopWindow.showPopupWindow(iv_addF,0.8f,-12,0);
    }


    /**
     * Gives every row, whatever its view type, a single right-side delete item that fills the row
     * height.
     */
    private void initMenu() {
        //侧滑删除
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                //实例化SwipeMenuItem，用于表示一个菜单Item，该菜单是右菜单
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        //该item的背景
                        .setBackground(io.rong.imkit1.R.drawable.shape_red)
                        //设置删除的Icon
                        .setImage(com.rxhttp.R.drawable.ic_action_delete)
                        //以像素为单位设置删除Item的宽度
                        .setWidth(getResources().getDimensionPixelOffset(com.im.framework.R.dimen.dp_80))
                        //设置才删除高度
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);


                //添加只右侧菜单
                swipeRightMenu.addMenuItem(deleteItem);
            }
        };
        viewBind.mChatRecordView.setSwipeMenuCreator(swipeMenuCreator);
        /**
         * item的单击监听器
         */
        OnItemMenuClickListener itemClickListener = new OnItemMenuClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                //关闭所有滑动item

                menuBridge.closeMenu();
                int mDirectionPosition = menuBridge.getDirection();
                int adapterPositionD = position;
                int mPositionD = menuBridge.getPosition();


                // The row is removed from mList only after the IM SDK confirms the conversation is
                // gone. On error the list and adapter are left unchanged. The row's adapter position
                // (the listener's position) is taken when the menu is clicked, not when the callback runs.
                ChatRecordBean bean = mShowList.get(adapterPositionD);
                // The conversation is removed by its type and target id, the same pair each row
                // stored from the fetched Conversation.
                IMCenter.getInstance().removeConversation(bean.getType(),bean.getUserId(), new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Removing from mList keeps the full list correct once the filter is
                        // cleared. The identity check adds a second removal only when a filtered
                        // list is on screen, so that view drops the row too.
                        mList.remove(bean);
                        if (mShowList != mList) mShowList.remove(bean);
                        mChatRecordAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        };

        viewBind.mChatRecordView.setOnItemMenuClickListener(itemClickListener);

    }

    /**
     * Held in a field so onDetach can unregister the same instance that bindEvent registered.
     */
    private RongUserInfoManager.UserDataObserver observer;
    @Override
    protected void bindEvent() {
        viewBind.etPhone.addTextChangedListener(this);
         observer = new RongUserInfoManager.UserDataObserver() {
            @Override
            public void onUserUpdate(UserInfo userInfo) {
                Log.e("xx","onUserUpdate: "+userInfo);
                // Every row whose stored target id equals the updated user's id gets the new name
                // and portrait, and only that row's index is redrawn.
                if (userInfo!=null&&!mList.isEmpty()){
                    for (int i = 0; i < mList.size(); i++) {
                        ChatRecordBean chatRecordBean = mList.get(i);
                        if (chatRecordBean.getUserId().equals(userInfo.getUserId())){
                            chatRecordBean.setNickName(userInfo.getName());

                            // A null portrait becomes an empty url rather than null, so the row
                            // binder always receives a string.
                            chatRecordBean.setUrl(userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());
                            mChatRecordAdapter.notifyItemChanged(i);

                        }
                    }
                }
            }

            @Override
            public void onGroupUpdate(Group group) {
                Log.e("xx","onUserUpdate: "+group.toString());
                for (int i = 0; i < mList.size(); i++) {
                    ChatRecordBean chatRecordBean = mList.get(i);
                    if (chatRecordBean.getUserId().equals(group.getId())){
                        chatRecordBean.setNickName(group.getName());

                        chatRecordBean.setUrl(group.getPortraitUri() == null ? "" : group.getPortraitUri().toString());
                        mChatRecordAdapter.notifyItemChanged(i);

                    }
                }
            }

            @Override
            public void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo) {
                // Group member updates are only logged and do not change any row.
                Log.e("xx","onUserUpdate: "+groupUserInfo.toString());
            }
        };
        RongUserInfoManager.getInstance().addUserDataObserver(observer);

        // Observed with the hosting activity as lifecycle owner; the search result is only logged.
        mPresenter.toSearchFridentAndGroupByIdLiveData.observe(getActivity(), new LiveDataObserver<SeachFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachFriendAndGroupBeanBean imUser) {
                Log.e("会话结果",imUser.toString());
            }
        });

        iv_addF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toshowPop();
            }
        });

        viewBind.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged with an empty string, which points
                // mShowList and the adapter back at mList whenever mList has rows.
                viewBind.etPhone.setText("");
                keywork="";


            }
        });

    }


    private final  List<ChatRecordBean> serchResultList = new ArrayList<>();
    /**
     * Trimmed search text, read by the row binder to decide whether and what to highlight.
     */
    private String keywork;
    private void queryPhoneUser( ) {
         keywork= viewBind.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(keywork)){

            ToastUtils.showToast("输入内容不能为空");
            return;
        }
        if (ListUtil.isEmpty(mList))return;

            for (ChatRecordBean chatRecordBean : mList) {
                if ((!TextUtils.isEmpty(chatRecordBean.getEndMsg())) && chatRecordBean.getEndMsg().contains(keywork)) {
                    serchResultList.add(chatRecordBean);
                }
            }
            mChatRecordAdapter.setNewData(serchResultList);





    }

    @Override
    protected void initData() {
     // The content is padded down by the status bar height so it starts below the status bar.
     viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(),0,0);
       // autoRefresh drives the refresh header, which calls onRefresh and therefore
       // queryChatRecord.
       viewBind.mChatRecordRefreshLayout.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume brings unread counts and last messages up to date after
        // returning from a chat screen.
        queryChatRecord();
    }

    /**
     * Resume and autoRefresh can both start a fetch. mList is cleared here and again when the
     * result arrives, so each result rebuilds the list from empty instead of appending to rows
     * from an earlier call.
     */
    private void queryChatRecord() {
        viewBind.placeholder.showLoading();
        mList.clear();
        IMproxy.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Ends the refresh animation after a 200 ms delay.
                viewBind.mChatRecordRefreshLayout.finishRefresh(200);
                viewBind.placeholder.hideLoading();
                mList.clear();
                if (!conversations.isEmpty()) {
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        ChatRecordBean chatRecordBean = new ChatRecordBean();
                        chatRecordBean.setType(conversation.getConversationType());
                        chatRecordBean.setUserId(conversation.getTargetId());
                        // The received time is formatted through the SDK's conversation date
                        // helper with the application context.
                        chatRecordBean.setTime(RongDateUtils.getConversationFormatDate(conversation.getReceivedTime(), AppGlobals.INSTANCE.get()));
                        chatRecordBean.setUnReadSize(conversation.getUnreadMessageCount());
                        // The latest message's object name decides the preview. Text messages show
                        // their content, each other recognised name shows a fixed label, and any
                        // other name skips the conversation through continue before the name
                        // lookup below.
                        String name = conversation.getObjectName();
                         if (name.equals("RC:TxtMsg")) {
                            TextMessage txtMsg = (TextMessage) conversation.getLatestMessage();
                            String msgText = txtMsg.getContent();
                            Conversation.ConversationType chatType = conversation.getConversationType();
                            // Group and private text messages are handled the same way; both keep
                            // the message content.
                            if (chatType == Conversation.ConversationType.GROUP) {
                                chatRecordBean.setEndMsg(msgText);

                                mList.add(chatRecordBean);
                            } else {
                                chatRecordBean.setEndMsg(msgText);

                                mList.add(chatRecordBean);
                            }
                        } else if (name.equals("RC:ImgMsg")) {
                            chatRecordBean.setEndMsg("[图片]");

                            mList.add(chatRecordBean);
                        } else if (name.equals("RC:HQVCMsg")) {

                            chatRecordBean.setEndMsg("[语音]");
                            mList.add(chatRecordBean);
                        } else if (name.equals("RC:SightMsg")) {

                            chatRecordBean.setEndMsg("[小视频]");
                            mList.add(chatRecordBean);
                        } else if (name.equals("RC:VSTMsg")) {

                            chatRecordBean.setEndMsg("[视频通话]");
                            mList.add(chatRecordBean);
                        } else if (name.equals("RC:VcMsg")) {

                            chatRecordBean.setEndMsg("[语音]");
                            mList.add(chatRecordBean);

                        } else {
                            // unsupported message types are not listed
                            continue;
                        }
                        // Name and portrait come from the SDK's user or group info lookup. When it
                        // returns null the row is still listed without them, and the observer
                        // callbacks in bindEvent can fill them in later.
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {

                            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                            if (userInfo != null) {
                                chatRecordBean.setNickName(userInfo.getName());

                                chatRecordBean.setUrl(userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());

                            }
                        } else {
                            Group userInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
                            if (userInfo != null) {
                                chatRecordBean.setNickName(userInfo.getName());

                                chatRecordBean.setUrl(userInfo.getPortraitUri() == null ? "" : userInfo.getPortraitUri().toString());

                            }

                        }                    }
                    mChatRecordAdapter.notifyDataSetChanged();
                }else {
                    mChatRecordAdapter.notifyDataSetChanged();
                    viewBind.placeholder.showEmpty("暂无会话");
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // mList was cleared when the query started, so on error this notification empties
                // the visible list before the placeholder appears.
                mChatRecordAdapter.notifyDataSetChanged();
                viewBind.placeholder.showEmpty("暂无会话");

                viewBind.mChatRecordRefreshLayout.finishRefresh(200);

            }
        });


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryChatRecord();
    }


    @Override
    public void onCreateGroupClick() {
        // Opens the multi-select screen with the arguments the popup's create-group action uses.
        MultiChooseActivity.start(getActivity(), 2,"", null);
    }

    @Override
    public void onAddFriendClick() {
        openActivity(AddFriendActivity.class);
    }

    @Override
    public void onScanClick() {
        openActivity(QrCodeActivity.class);

    }

    @Override
    public void onStartChartClick() {

    }

    @Override
    public void onDetach() {
        super.onDetach();



        // Paired with the registration in bindEvent, so the manager stops calling back into this
        // fragment's list and adapter after detach.
        RongUserInfoManager.getInstance().removeUserDataObserver(observer);

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // keywork is updated before filtering, so rows redrawn by setNewData use the new text for
        // highlighting.
        keywork = editable.toString().trim();
        // With no rows loaded, neither mShowList nor the adapter changes, so typing before the
        // first fetch has no effect on the list.
        if (mList!=null&&mList.size()>0){
            String trim = editable.toString().trim();
            if (!TextUtils.isEmpty(trim)){
                List<ChatRecordBean> chatRecordBeans = matcherSearch(trim, mList);
                mShowList = chatRecordBeans;
                mChatRecordAdapter.setNewData(chatRecordBeans);
            }else {
                mShowList = mList;
                mChatRecordAdapter.setNewData(mList);
            }

        }






    }

    /**
     * Pattern.quote makes the key match literally, so "a.b" finds only "a.b" and not "axb".
     * CASE_INSENSITIVE lets "Hi" match "hi there". Matching rows are copied into a new list in
     * their original order, and the input list is not changed.
     */
    public  List<ChatRecordBean> matcherSearch(String key, List<ChatRecordBean> datas) {
        List<ChatRecordBean> newValues = new ArrayList<>();
        Pattern pattern = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE);

        for (int i = 0; i < datas.size(); i++) {
            Matcher m = pattern.matcher(datas.get(i).getEndMsg());
            if (m.find()) {
                newValues.add(datas.get(i));
            }
        }
        return newValues;
    }


}
