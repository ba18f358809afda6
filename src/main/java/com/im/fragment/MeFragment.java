/*
 * Drives the profile tab: it shows the signed-in user's avatar, nickname and account id, and rows
 * that open account, post, comment, settings, agreement, update and support screens. The view
 * model is fetched in initView, so bindEvent, onResume and initData depend on that step running
 * first. Results come back through three observed LiveData streams: channel flags, user info and
 * feedback result. Those callbacks fill the shared fields mUserBean, customerUrl and customerMail,
 * which the click handlers later read. Two bottom sheets, account switching and feedback, are
 * built on first use and reused. EventBus messages from other screens patch the cached user and
 * the header views in place.
 */
package com.im.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.MainActivity;
import com.im.activity.AboutUsActivity;
import com.im.activity.AccountInfoActivity;
import com.im.activity.MyCommentActivity;
import com.im.activity.MyPostsActivity;
import com.im.activity.SettingActivity;
import com.im.activity.TeenModeActivity;
import com.im.activity.UserLoginActivity;
import com.im.adater.FeedBackListAdapter;
import com.im.adater.SquarePostPraiseListAdapter;
import com.im.bean.ChannelBean;
import com.im.framework.Constants;
import com.im.framework.base.BaseFragment;
import com.im.framework.bean.LoginBean;
import com.im.framework.bean.UserBean;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.manager.BigResManager;
import com.im.framework.manager.LoginManager;
import com.im.framework.update.UpdateHelper;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.JsonUtil;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.webView.activity.BrowserActivity;
import com.im.imfunction.NewRongYunClient;
import com.im.vm.MeVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentMeBinding;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initViewBing and used for every view access, so it must exist before initView,
     * bindEvent or initData touch views.
     */
    private FragmentMeBinding viewBind;
    private MeVM mMeVM;
    /**
     * Latest user from the user-info observer, null until the first success; events mutate it in
     * place and the account-info row and account sheet read it.
     */
    private UserBean mUserBean;
    /**
     * Both come from channel info and stay null until it arrives; an empty or null customerUrl
     * makes the online-support row show a toast instead of opening a page.
     */
    private String customerUrl;
    private String customerMail;

    /**
     * 初始化binding视图
     **/
    @Override
    protected ViewBinding initViewBing() {
        // Inflated without a parent; the base class receives the returned binding as the
        // fragment's view.
        viewBind = FragmentMeBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        // Must be set before bindEvent and onResume run, since both call into mMeVM.
        mMeVM = getViewModel(MeVM.class);
        //设置背景
        BigResManager.getInstance().setBackground(viewBind.contentView, R.drawable.me_bg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the teen-mode and online-support rows follow the latest channel
        // flags, not only the first load.
        mMeVM.getChannelInfo();
    }

    @Override
    protected void bindEvent() {
        //注册eventbus接收消息
        EventBus.getDefault().register(this);
        //账号信息相关
        viewBind.llChangeId.setOnClickListener(this);
        // Every row shares this fragment's onClick, which dispatches on the view id.
        viewBind.llInfo.setOnClickListener(this);
        viewBind.llPost.setOnClickListener(this);
        viewBind.llAbout.setOnClickListener(this);
        viewBind.llSetting.setOnClickListener(this);
        viewBind.llAgreement.setOnClickListener(this);//用户协议
        viewBind.llPracy.setOnClickListener(this);//隐私协议
        viewBind.llFeedback.setOnClickListener(this);//意见反馈
        viewBind.llUpdate.setOnClickListener(this);//检查更新
        viewBind.llOnline.setOnClickListener(this);//在线客服
        viewBind.llTeenMode.setOnClickListener(this);//青少模式
        viewBind.llMyComment.setOnClickListener(this);//我的评论


        //获取渠道信息
        mMeVM.channelInfoLivedata.observe(this, new LiveDataObserver<ChannelBean>() {
            @Override
            public void onSuccess(ChannelBean data) {
                // A null payload leaves row visibility and the stored customer fields as they
                // were.
                if (data == null) {
                    return;
                }
                // Only the value 1 shows a row; 0 or any other value hides it with GONE, so it
                // takes no space.
                viewBind.llTeenMode.setVisibility((data.getHasAdolescentModel() == 1) ? View.VISIBLE : View.GONE);
                viewBind.llOnline.setVisibility(data.getHasCustomer() == 1 ? View.VISIBLE : View.GONE);
                // Kept for later clicks: the URL opens online support, and the mail address is
                // handed to the about screen.
                customerUrl = data.getCustomerUrl();
                customerMail = data.getCustomerMail();
            }
        });

        //获取用户信息
        mMeVM.userBeanMutableLiveData.observe(this, new LiveDataObserver<UserBean>() {
            @Override
            public void onSuccess(UserBean userBean) {
                // Closes the loading dialog that initData opened before getUserInfo; the failure
                // branch closes it too, so it never stays up.
                hideDialogLoading();
                mUserBean = userBean;
                // Falls back to ic_user_default as placeholder when the avatar cannot be shown.
                ImgLoadUtil.loadWrap(requireContext(), userBean.getImg(),
                        viewBind.ivHead, R.drawable.ic_user_default);
                viewBind.tvUsername.setText(userBean.getNick());
                // For example a showId of "10086" displays as "账号：10086".
                viewBind.tvAccount.setText(String.format("账号：%s", userBean.getShowId()));
                // Status 1 hides the posts and comments rows and their divider lines; any other
                // value shows all four again, so a later update can undo the hiding.
                if (userBean.getTeenagerStatus() == 1) {
                    viewBind.llPost.setVisibility(View.GONE);
                    viewBind.llMyComment.setVisibility(View.GONE);
                    viewBind.lineMyComment.setVisibility(View.GONE);
                    viewBind.linePost.setVisibility(View.GONE);
                } else {
                    viewBind.llPost.setVisibility(View.VISIBLE);
                    viewBind.llMyComment.setVisibility(View.VISIBLE);
                    viewBind.lineMyComment.setVisibility(View.VISIBLE);
                    viewBind.linePost.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(requireContext(), errMsg);
            }
        });

        //意见反馈
        mMeVM.feekbackResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String data) {
                // Closes the dialog opened when a feedback category was tapped.
                hideDialogLoading();
                ToastUtils.showCenter(requireContext(), "意见反馈已提交成功，我们会尽快处理。");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showCenter(requireContext(), errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        //设置状态栏占位
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        //请求数据
        showDialogLoading();
        mMeVM.getUserInfo();//用户信息
        // Four fixed categories in grid order; the text of the tapped one is what gets submitted.
        // The list must exist before the feedback sheet is first built.
        mFeedBackList = new ArrayList<>();
        mFeedBackList.add("系统有BUG");
        mFeedBackList.add("使用建议");
        mFeedBackList.add("吐槽");
        mFeedBackList.add("不良信息举报");
    }

    @Override
    public void onClick(View v) {
        // 防止按钮快速点击
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_change_id://切换账号
                showChangeAccountSheet();
                break;
            case R.id.ll_info://账号信息
                Intent intent = new Intent();
                intent.setClass(requireContext(), AccountInfoActivity.class);
                // Passes the cached user, which is still null if user info has not loaded yet.
                intent.putExtra("PARAMS_DATA_1", mUserBean);
                startActivity(intent);
                break;
            case R.id.ll_post: //我的发帖
                MyPostsActivity.startActivity(getActivity());
                break;

            case R.id.ll_about://关于我们
                // customerMail may still be null if channel info has not arrived.
                AboutUsActivity.start(getActivity(), customerMail);
                break;
            case R.id.ll_setting://设置
                SettingActivity.start(getActivity());
                break;
            case R.id.ll_agreement://用户协议
                BrowserActivity.start(getActivity(), getString(com.im.def.R.string.userAgreement), "用户协议");
                break;
            case R.id.ll_pracy://隐私协议
                BrowserActivity.start(getActivity(), getString(com.im.def.R.string.privacyPolicy), "隐私协议");
                break;
            case R.id.ll_feedback://意见反馈
                showFeedBackSheet();
                break;
            case R.id.ll_update://检查更新
                UpdateHelper.getInstance().update(getActivity(), 0);
                break;
            case R.id.ll_online://在线客服
                // Returns early with a toast when no support URL was supplied by channel info.
                if (StringUtil.isEmpty(customerUrl)) {
                    ToastUtils.showCenter(requireContext(), "暂无在线客服");
                    return;
                }
                BrowserActivity.start(getActivity(), customerUrl, "在线客服");
                break;
            case R.id.ll_teen_mode://青少模式
                TeenModeActivity.start(getActivity());
                break;
            case R.id.ll_my_comment://我的评论
                MyCommentActivity.startActivity(getActivity());
                break;
        }
    }

    /**
     * Both are created on the first showChangeAccountSheet call and reused for later opens.
     */
    SquarePostPraiseListAdapter.UserListAdapter mUserListAdapter;
    BottomSheetDialog mChangeAccountDialog;

    private void showChangeAccountSheet() {
        // The view is built and wired only once; later calls skip straight to refreshing the
        // account list.
        if (mChangeAccountDialog == null) {
            mChangeAccountDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetStyle);
            View view = View.inflate(requireContext(), R.layout.bottom_user_accout_layout, null);
            RecyclerView mRvUsers = view.findViewById(R.id.rv);
            TextView tv_manage = view.findViewById(R.id.tv_manage);
            TextView tv_cancel = view.findViewById(io.rong.callkit.R.id.tv_cancle);
            View ll_user = view.findViewById(R.id.ll_user);
            TextView tv_loginout = view.findViewById(R.id.tv_loginout);
            ImageView iv_seleted = view.findViewById(R.id.iv_seleted);
            ImageView iv_avatar = view.findViewById(io.rong.callkit.R.id.iv_avatar);
            TextView tv_name = view.findViewById(io.rong.callkit.R.id.tv_name);
            // Switches the sheet to manage mode: the account list hides, and the current user's
            // row appears with a logout button.
            tv_manage.setOnClickListener(v -> {
                tv_cancel.setVisibility(View.VISIBLE);
                ll_user.setVisibility(View.VISIBLE);
                mRvUsers.setVisibility(View.GONE);
                tv_manage.setVisibility(View.GONE);
                tv_loginout.setVisibility(View.VISIBLE);
                iv_seleted.setVisibility(View.GONE);
                if (mUserBean != null) {
                    tv_name.setText(mUserBean.getNick());
                    ImgLoadUtil.loadWrap(requireContext(), mUserBean.getImg(), iv_avatar, R.drawable.ic_user_default);
                }
            });
            // Restores list mode before dismissing, so the next open starts with the account list
            // visible.
            tv_cancel.setOnClickListener(v -> {
                tv_cancel.setVisibility(View.GONE);
                ll_user.setVisibility(View.GONE);
                mRvUsers.setVisibility(View.VISIBLE);
                tv_manage.setVisibility(View.VISIBLE);
                mChangeAccountDialog.dismiss();
            });
            // Logout branch. The signed-out account leaves the saved-account list before
            // LoginManager.logout() runs, so the next saved account is first. With no saved
            // account left the app goes to the login screen and clears the task. Otherwise the
            // entry at index 0 becomes the current user and the main screen restarts.
            tv_loginout.setOnClickListener(v -> {
                List<LoginBean> userBeanList = LoginManager.getUserBeanList();
                if (userBeanList != null) {
                    for (Iterator<LoginBean> iterator = userBeanList.iterator(); iterator.hasNext(); ) {
                        // Every entry matching the current id is removed, including duplicates.
                        // Iterator.remove avoids a ConcurrentModificationException. Example: saved
                        // [A, B, C] with B current leaves [A, C], and A becomes current.
                        if (LoginManager.getUserId().equals(iterator.next().getUserId())) {
                            iterator.remove();
                        }
                    }
                    // Writes the shortened list back as JSON so the removal survives a restart.
                    MmkvUtils.put(Constants.SP_COMMON_USER_INFO_LIST, JsonUtil.toStr(userBeanList));
                }
                LoginManager.logout();
                // A null list counts as empty and also leads to the login screen.
                if (userBeanList == null || userBeanList.isEmpty()) {
                    UserLoginActivity.startAndCleanTask(requireActivity());
                } else {
                    LoginManager.setUserInfo(userBeanList.get(0));
                    // Asks the IM client to connect for the newly set user before the main screen
                    // restarts.
                    NewRongYunClient.getInstance().cacheConnectIM();
                    MainActivity.startAndCleanTask(requireActivity());
                }
            });
            mRvUsers.setLayoutManager(new LinearLayoutManager(requireContext()));
            mRvUsers.setAdapter(mUserListAdapter = new SquarePostPraiseListAdapter.UserListAdapter(requireContext()));

            // getWindow() can return null, hence the guard; a transparent background lets the
            // sheet layout's own shape show.
            if (mChangeAccountDialog.getWindow() != null)
                mChangeAccountDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mChangeAccountDialog.setContentView(view);
            mChangeAccountDialog.setCanceledOnTouchOutside(true);
        }
        // The saved accounts are reloaded on each open, so switches or logouts since the last show
        // are reflected.
        List<LoginBean> userBeanList = LoginManager.getUserBeanList();
        String userId = LoginManager.getUserId();
        if (userBeanList != null) {
            for (int i = 0; i < userBeanList.size(); i++) {
                if (userId.equals(userBeanList.get(i).getUserId())) {
                    break;
                }
            }
        }
        // The list may be null when no accounts are saved; the adapter receives it as is.
        mUserListAdapter.setDatas(userBeanList);
        mChangeAccountDialog.show();
    }

    /**
     * Delivered on the main thread because the handler updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonMessageEvnet(CommonMessageEvent event) {
        // Each type code carries a payload of a fixed class that is cast here; a payload of
        // another class would throw ClassCastException.
        switch (event.getmType()) {
            case 2000://更新用户昵称
                String nick = (String) event.getmData();
                viewBind.tvUsername.setText(nick);
                // The cached bean is changed in place, so a later account-info click passes the
                // new values.
                mUserBean.setNick(nick);
                break;
            case 2001://更新用户性别
                // The payload is unboxed from Integer, so it must not be null.
                int sex = (int) event.getmData();
                mUserBean.setSex(sex);
                break;
            case 2002://更新用户手机号
                String mobile = (String) event.getmData();
                mUserBean.setMobile(mobile);
                break;
            case 2003://更新用户头像
                String img = (String) event.getmData();
                mUserBean.setImg(img);
                ImgLoadUtil.loadWrap(requireContext(), img,
                        viewBind.ivHead, R.drawable.ic_user_default);
                break;
            case 2017://更新UID
                String showId = (String) event.getmData();
                viewBind.tvAccount.setText(String.format("账号：%s", showId));
                mUserBean.setShowId(showId);
                break;
            case 2018://更新红点
                boolean isRedPoint = (boolean) event.getmData();
                // The red dot shows for true and is removed from layout for false.
                viewBind.vRed.setVisibility(isRedPoint ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the register call in bindEvent; unregistering in onDestroy keeps events
        // arriving while the fragment's view is only hidden.
        super.onDestroy();
        //销毁eventbus监听
        EventBus.getDefault().unregister(this);
    }

    /**
     * 意见反馈
     */
    BottomSheetDialog mFeedBackDialog;
    /**
     * Filled in initData and read both by the adapter and by the item-click handler, by position.
     */
    private ArrayList<String> mFeedBackList;

    public void showFeedBackSheet() {
        // Built once and reused, so the adapter keeps the list it received on the first call.
        if (mFeedBackDialog == null) {
            mFeedBackDialog = new BottomSheetDialog(requireContext(), R.style.BottomSheetStyle);
            View view = View.inflate(requireContext(), R.layout.bottom_feedbook_layout, null);
            RecyclerView rvFeedBack = view.findViewById(R.id.rv);
            // Two columns, so the four categories show as a 2×2 grid.
            rvFeedBack.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            FeedBackListAdapter feedBackListAdapter = new FeedBackListAdapter(requireContext());
            rvFeedBack.setAdapter(feedBackListAdapter);
            feedBackListAdapter.setDatas(mFeedBackList);
            // A tap shows loading, submits that category's text, and dismisses the sheet; the
            // feekbackResult observer then closes the loading dialog and shows a toast.
            feedBackListAdapter.setOnItemClickListener((position, v) -> {
                showDialogLoading();
                mMeVM.giveFeedback(mFeedBackList.get(position));
                mFeedBackDialog.dismiss();
            });
            //业务处理
            view.findViewById(R.id.tvCancel).setOnClickListener(v -> mFeedBackDialog.dismiss());
            // Same null guard and transparent background as the account sheet.
            if (mFeedBackDialog.getWindow() != null)
                mFeedBackDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mFeedBackDialog.setContentView(view);
            mFeedBackDialog.setCanceledOnTouchOutside(true);
        }
        mFeedBackDialog.show();
    }
}
