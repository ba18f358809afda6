/*
 * Shows a post's pictures full screen in a swipeable pager, with the poster's name and avatar, a
 * page counter, like and comment counts, and actions to like or unlike the post, comment on it and
 * save the picture on screen. The post and the starting picture arrive in the intent built by
 * startActivity. initData reads them, fills the header and counters, and builds one ImageFragment
 * per picture URL. The page callback keeps mCurrentIndex and mImgUrl on the selected page, so a
 * save writes the picture being viewed. Like and comment requests go through two view models whose
 * LiveData results are observed in bindEvent. Saving first passes a storage permission dialog or,
 * from Android 11, the all-files-access settings screen.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.gyf.immersionbar.ImmersionBar;
import com.im.bean.SquareBean;
import com.im.fragment.ImageFragment;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.dialog.SquareImageBrowsingInputDialog;
import com.im.framework.listener.OnImageSaveListener;
import com.im.framework.util.ImageHelper;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.SquareDetailVM;
import com.im.vm.SquareVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivitySquareImageBrowsingBinding;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * description: 圈子图片查看
 */
public class SquareImageBrowsingActivity extends BaseActivity {
    private ActivitySquareImageBrowsingBinding viewBind;
    private SquareBean mSquareBean;
    private List<ImageFragment> mImageFragmentList;
    /**
     * One-based position of the shown picture for the "n/total" counter, set to position + 1 by
     * the page callback; for example, page 0 of 3 shows 1/3.
     */
    private int mCurrentIndex = 1;//当前index
    /**
     * URL the save action writes; it starts at the first picture and then follows the selected
     * page.
     */
    private String mImgUrl;
    private SquareVM mSquareVM;
    private SquareDetailVM mVM;
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult to resume the save.
     */
    private final static int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, and hasPermissions requires every one of them
     * before a save.
     */
    private final String[] mPermission = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"
    };
    RequestPermissionsDialog mRequestPermissionsDialog;
    SquareImageBrowsingInputDialog mInputDialog;
    ViewGroup.MarginLayoutParams mParams;
    /**
     * Whether the llFaction bar is visible; the iv_is_show_input arrow flips it.
     */
    boolean isShowInput = false;
    /**
     * Request code for the all-files-access settings screen, matched in onActivityResult to retry
     * the save.
     */
    private final int ALL_FILE_REQUEST_PERMISSOM = 201;

    @Override
    protected void initView() {
        // bindEvent dereferences both view model fields, so they must be set before it runs.
        mSquareVM = getViewModel(SquareVM.class);
        mVM = getViewModel(SquareDetailVM.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE because results follow
        // the order of mPermission; on a grant, the save that led to the request is retried.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveImage();
        }
    }

    @Override
    protected void bindEvent() {
        viewBind.llComment.setOnClickListener(this);
        viewBind.llPraiseInput.setOnClickListener(this);
        viewBind.llDown.setOnClickListener(this);
        viewBind.tvInput.setOnClickListener(this);
        viewBind.ivIsShowInput.setOnClickListener(this);

        // The praise result does not say whether it was a like or an unlike, so the local state is
        // flipped from the current likeStatus: a liked post with 5 likes becomes unliked with 4,
        // and an unliked post with 5 becomes liked with 6.
        mSquareVM.praiseResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                hideDialogLoading();
                if (mSquareBean.getLikeStatus()==1){
                    mSquareBean.setTotleLike(mSquareBean.getTotleLike() - 1);//数量-1
                    mSquareBean.setLikeStatus(0);
                }else {
                    mSquareBean.setLikeStatus(1);
                    mSquareBean.setTotleLike(mSquareBean.getTotleLike() +1);//数量+1
                }
                // The heart icon and the count are redrawn from the state just flipped.
                if (mSquareBean.getLikeStatus() == 1) {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_image_input_heart_selected);
                } else {
                    viewBind.ivPraiseStatus.setBackgroundResource(R.mipmap.ic_image_input_heart);
                }
                viewBind.tvPraiseCount.setText(StringUtil.format("%d", mSquareBean.getTotleLike()));
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                Toast.makeText(SquareImageBrowsingActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });

        // A published comment is not added to the local comment count; only a notice that it
        // awaits review is shown.
        mVM.publishCommentResult.observe(this, new LiveDataObserver<String>() {
            @Override
            public void onSuccess(String result) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareImageBrowsingActivity.this, "评论成功，待审核");
            }

            @Override
            public void onFailed(int code, String msg) {
                hideDialogLoading();
                ToastUtils.showCenter(SquareImageBrowsingActivity.this, msg);
            }
        });
    }

    /**
     * Puts the post under PARAMS_DATA_1 and the zero-based picture position under PARAMS_DATA_2;
     * initData reads the post back with getSerializableExtra, so SquareBean must travel as a
     * Serializable.
     */
    public static void startActivity(Context context, SquareBean squareBean,int postion) {
        Intent intent = new Intent(context, SquareImageBrowsingActivity.class);
        intent.putExtra("PARAMS_DATA_1", squareBean);
        intent.putExtra("PARAMS_DATA_2", postion);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The top padding keeps content clear of the transparent status bar set in
        // setStatusBarBackground, and the bottom margin keeps it above the navigation bar.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        mParams = (ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams();
        mParams.bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
        viewBind.contentView.setLayoutParams(mParams);

        mSquareBean = (SquareBean) getIntent().getSerializableExtra("PARAMS_DATA_1");
        // With no position passed, the first picture (0) is shown.
        mPostion = getIntent().getIntExtra("PARAMS_DATA_2",0);
        // With no post in the intent, the header, counters and pager are left as the layout
        // defines them.
        if (mSquareBean != null) {
            viewBind.tvName.setText(mSquareBean.getPostUserName());
            ImageHelper.loadUrl(mContext, mSquareBean.getPostUserAvatar(), viewBind.ivHead);
            // The pager is built only when there is at least one picture; until a page is
            // selected, the counter reads 1/size and mImgUrl is the first URL.
            if (mSquareBean.getPicUrlList() != null && !mSquareBean.getPicUrlList().isEmpty()) {
                mImgUrl = mSquareBean.getPicUrlList().get(0);
                viewBind.tvCount.setText(StringUtil.format("%d/%d", mCurrentIndex, mSquareBean.getPicUrlList().size()));
                initViewPager(mSquareBean.getPicUrlList());
            }
            // Zero counts leave these text views unchanged from the layout.
            if (mSquareBean.getTotleDiscuss() != 0) {
                viewBind.tvCommentCount.setText(StringUtil.format("%d",mSquareBean.getTotleDiscuss()));
            }
            if (mSquareBean.getTotleLike() != 0) {
                viewBind.tvPraiseCount.setText(StringUtil.format("%d", mSquareBean.getTotleLike()));
            }
        }
    }

    /**
     * Zero-based picture to open on, read from the intent in initData before initViewPager uses
     * it.
     */
    int mPostion = 0;
    private void initViewPager(List<String> imageList) {
        // All fragments are created up front, one per URL, each with its URL under PARAMS_DATA_1;
        // createFragment returns these same instances by position.
        mImageFragmentList = new ArrayList<>();
        for (String s : imageList) {
            ImageFragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("PARAMS_DATA_1", s);
            fragment.setArguments(bundle);
            mImageFragmentList.add(fragment);
        }
        viewBind.vp.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return mImageFragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                // The count comes from the same list the fragments were built from, so every
                // position has a fragment.
                return imageList.size();
            }
        });
        viewBind.vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selecting position 2 of 4 pictures sets mCurrentIndex to 3, the counter to 3/4
                // and mImgUrl to the third URL.
                mCurrentIndex = position + 1;
                mImgUrl = mSquareBean.getPicUrlList().get(position);
                viewBind.tvCount.setText(StringUtil.format("%d/%d", mCurrentIndex, mSquareBean.getPicUrlList().size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Opens on the picture passed in, without a slide animation.
        viewBind.vp.setCurrentItem(mPostion,false);
    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivitySquareImageBrowsingBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int color) {
        //第一，设置状态栏全透明
        ImmersionBar.with(this).fullScreen(true).statusBarColor(R.color.transparent)
                //第二，状态栏字体使用浅色
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    protected void processClick(View v) {
        // Clicks within one second of the last accepted click are dropped, so a quick double tap
        // cannot send two like or comment requests.
        long curTime = System.currentTimeMillis();
        if (curTime - lastClickTime < 1000) return;
        lastClickTime = curTime;
        int id = v.getId();
        if (id == R.id.iv_is_show_input || id == R.id.ll_comment || id == R.id.tv_input) {
            if (id == R.id.ll_comment || id == R.id.tv_input) {
                // The comment dialog and its listener are created once and reused; on submit it
                // shows loading, publishes the text against this post and closes.
                if (mInputDialog == null) {
                    mInputDialog = new SquareImageBrowsingInputDialog(this, io.rong.callkit.R.style.TransparentDialog);
                    mInputDialog.setOnButtonListener((view, object) -> {
                        showDialogLoading();
                        String text = (String) object;
                        mVM.publishComment(mSquareBean.getPostId(), text);
                        mInputDialog.dismiss();
                    });
                }
                mInputDialog.show();
            } else {
                // The arrow shows or hides the llFaction bar and turns itself 180 degrees to
                // match.
                if (isShowInput) {
                    viewBind.llFaction.setVisibility(View.GONE);
                    viewBind.ivIsShowInput.setRotation(0);
                } else {
                    viewBind.llFaction.setVisibility(View.VISIBLE);
                    viewBind.ivIsShowInput.setRotation(180);
                }
                isShowInput = !isShowInput;
            }
        } else if (id == R.id.ll_down) {//下载
            // Without both storage permissions, an explanation dialog appears first, and its OK
            // button starts the system request.
            if (hasPermissions(this, mPermission)) {
                saveImage();
            } else {
                requestPermissions();
            }
        } else if (id == R.id.ll_praise_input) {//喜欢
            // Cancel or add is chosen from the current likeStatus; on success, the praise observer
            // then flips the local state.
            if (mSquareBean != null) {
                showDialogLoading();
                if (mSquareBean.getLikeStatus() == 1) {
                    mSquareVM.canclePraise(mSquareBean.getPostId());
                } else {
                    mSquareVM.clickPraise(mSquareBean.getPostId());
                }
            }
        }
    }

    private void requestPermissions() {
        showRequestPermissionsDialog();
    }

    private void saveImage() {
        // From Android 11, saving needs all-files access; without it, the system settings page
        // opens, and onActivityResult retries when the user returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                ImgLoadUtil.saveImage(this, mImgUrl, new OnImageSaveListener() {
                    @Override
                    public void onSaveSuccess(String path, String fileName) {
                        ToastUtils.showCenter(SquareImageBrowsingActivity.this, "保存成功");
                    }

                    @Override
                    public void onSaveFail(String msg) {
                        ToastUtils.showToast(SquareImageBrowsingActivity.this, "保存失败");
                    }

                    @Override
                    public void onSaveStart() {

                    }
                });
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getPackageName());
                intent.setData(uri);
                startActivityForResult(intent, ALL_FILE_REQUEST_PERMISSOM);
            }
        } else {
            // Before Android 11, the picture is saved directly with the URL of the selected page.
            ImgLoadUtil.saveImage(this, mImgUrl, new OnImageSaveListener() {
                @Override
                public void onSaveSuccess(String path, String fileName) {
                    ToastUtils.showCenter(SquareImageBrowsingActivity.this, "保存成功");
                }

                @Override
                public void onSaveFail(String msg) {
                    ToastUtils.showToast(SquareImageBrowsingActivity.this, "保存失败");
                }

                @Override
                public void onSaveStart() {
                }
            });
        }
    }

    /**
     * Below Android 6, permissions are granted at install, so true is returned; otherwise every
     * listed permission must be granted, and an empty list also gives true.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if (context == null) return false;
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    private void showRequestPermissionsDialog() {
        // The dialog and its listener are built once; the content text is set on every show.
        if (mRequestPermissionsDialog == null) {
            mRequestPermissionsDialog = new RequestPermissionsDialog(this,
                    io.rong.callkit.R.style.TransparentDialog);
            mRequestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener() {
                @Override
                public void onOk() {
                    ActivityCompat.requestPermissions(SquareImageBrowsingActivity.this, mPermission,
                            REQUEST_EXTERNAL_STORAGE);
                }

                @Override
                public void onCancle() {

                }
            });
        }
        mRequestPermissionsDialog.show();
        mRequestPermissionsDialog.setContent(getString(com.im.def.R.string.permission_storage));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Below Android 11 the save is retried at once; from Android 11, only if all-files access
        // is now granted, so a refusal does not reopen the settings page.
        if (requestCode == ALL_FILE_REQUEST_PERMISSOM) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    saveImage();
                }
            } else {
                saveImage();
            }
        }
    }
}
