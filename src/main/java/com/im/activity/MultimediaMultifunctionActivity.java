/*
 * Hosts a three-page screen for picking from the album, taking a photo or recording video, and
 * opens each page only once the runtime permissions it needs are held. Selecting a tab sets mType,
 * loads that type's permission, prompt and error arrays, then drops entries already granted. If
 * any remain, a dialog prompts for the first missing one and XXPermissions requests it, looping
 * back into the check until the last one is granted. Once nothing is missing, the first success
 * builds the ViewPager2 and hands the intent's file list to the album fragment; later successes
 * only switch pages and restyle the tabs.
 */
package com.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.bean.FileBean;
import com.im.fragment.AblumFragment;
import com.im.fragment.TakePhotoFragment;
import com.im.fragment.VideoRecordFragment;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.dordabex.im.databinding.ActivityMultimediaMultifunctionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultimediaMultifunctionActivity extends BaseActivity {

    private ActivityMultimediaMultifunctionBinding viewBind;

    /**
     * 相册
     */
    private AblumFragment mAblumFragment;

    /**
     * 拍照
     */
    private TakePhotoFragment mTakePhotoFragment;

    /**
     * 录像
     */
    private VideoRecordFragment mVideoRecordFragment;

    /**
     * The type constants double as ViewPager2 positions: createFragment maps 0, 1 and 2 to the
     * album, photo and video fragments, and turnPage is passed mType directly.
     */
    private final int TYPE_ALUBE = 0;
    private final int TYPE_PHOTO = 1;
    private final int TYPE_VIDEO = 2;

    /**
     * 当前窗口类型
     */
    private int mType = TYPE_ALUBE;

    /**
     * Permissions for the current mType; mPermissionTips and mErrorTips are index-aligned with it,
     * so entry i of each describes the same permission.
     */
    private String[] mPermission;

    /**
     * Per-type tables filled once in initData and keyed by the TYPE_ constants; a type's three
     * arrays must have equal length because they are read with the same index.
     */
    private Map<Integer, String[]> mPermissionMap = new HashMap<>();
    private Map<Integer, String[]> mPermissionTipsMap = new HashMap<>();
    private String[] mPermissionTips;

    private Map<Integer, String[]> mErrorTipssMap = new HashMap<>();
    private String[] mErrorTips;

    /**
     * Maps each index of mPermission to that permission and is rebuilt for every type;
     * requestPrmission removes granted indices, so an empty map means the page can open.
     */
    private HashMap<Integer, String> mNeedPermissionMap;

    int mCurrentPostion = 0;

    /**
     * Index of the permission being prompted for; showRequestPermissionsDialog sets it to the
     * first ungranted entry and the grant callback advances it.
     */
    int mCurrentPermissionPostion = 0;

    /**
     * Becomes true once the pager adapter is set; from then on a successful check only switches
     * pages instead of building the pager again.
     */
    private boolean isInitFragment = false;

    @Override
    protected void bindEvent() {
        // Each tab click goes to processClick, which restarts the permission check for that tab's
        // type.
        viewBind.llAblum.setOnClickListener(this);
        viewBind.llPhoto.setOnClickListener(this);
        viewBind.llVideo.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // From Android 13 on, media access is split into READ_MEDIA_IMAGES and READ_MEDIA_VIDEO,
        // so each type lists both and repeats the storage prompt and error text to keep the arrays
        // aligned; older versions use a single READ_EXTERNAL_STORAGE entry. For example, video on
        // Android 13 needs four permissions, with prompts camera, microphone, storage, storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            mPermissionMap.put(TYPE_ALUBE, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
            mPermissionMap.put(TYPE_PHOTO, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
            mPermissionMap.put(TYPE_VIDEO, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO});
            mPermissionTipsMap.put(TYPE_ALUBE, new String[]{getString(com.im.def.R.string.permission_storage), getString(com.im.def.R.string.permission_storage)});
            mPermissionTipsMap.put(TYPE_PHOTO, new String[]{getString(com.im.def.R.string.permission_camera), getString(com.im.def.R.string.permission_storage), getString(com.im.def.R.string.permission_storage)});
            mPermissionTipsMap.put(TYPE_VIDEO, new String[]{getString(com.im.def.R.string.permission_camera),getString(com.im.def.R.string.permission_microphone), getString(com.im.def.R.string.permission_storage), getString(com.im.def.R.string.permission_storage)});
            mErrorTipssMap.put(TYPE_ALUBE, new String[]{getString(com.dordabex.im.R.string.error_permission_storage), getString(com.dordabex.im.R.string.error_permission_storage)});
            mErrorTipssMap.put(TYPE_PHOTO, new String[]{getString(com.dordabex.im.R.string.error_permission_camera), getString(com.dordabex.im.R.string.error_permission_storage), getString(com.dordabex.im.R.string.error_permission_storage)});
            mErrorTipssMap.put(TYPE_VIDEO, new String[]{getString(com.dordabex.im.R.string.error_permission_camera),getString(com.dordabex.im.R.string.error_permission_microphone), getString(com.dordabex.im.R.string.error_permission_storage), getString(com.dordabex.im.R.string.error_permission_storage)});
        }else {
            mPermissionMap.put(TYPE_ALUBE, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            mPermissionMap.put(TYPE_PHOTO, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE});
            mPermissionMap.put(TYPE_VIDEO, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE});
            mErrorTipssMap.put(TYPE_ALUBE, new String[]{getString(com.dordabex.im.R.string.error_permission_storage)});
            mErrorTipssMap.put(TYPE_PHOTO, new String[]{getString(com.dordabex.im.R.string.error_permission_camera), getString(com.dordabex.im.R.string.error_permission_storage)});
            mErrorTipssMap.put(TYPE_VIDEO, new String[]{getString(com.dordabex.im.R.string.error_permission_camera),getString(com.dordabex.im.R.string.error_permission_microphone), getString(com.dordabex.im.R.string.error_permission_storage)});
            mPermissionTipsMap.put(TYPE_ALUBE, new String[]{getString(com.im.def.R.string.permission_storage)});
            mPermissionTipsMap.put(TYPE_PHOTO, new String[]{getString(com.im.def.R.string.permission_camera), getString(com.im.def.R.string.permission_storage)});
            mPermissionTipsMap.put(TYPE_VIDEO, new String[]{getString(com.im.def.R.string.permission_camera),getString(com.im.def.R.string.permission_microphone), getString(com.im.def.R.string.permission_storage)});
        }
        // The first check runs for the album type, since mType starts at TYPE_ALUBE, so the album
        // page is the one built first when its permissions are held.
        initNeedPermission();
        requestPrmission();
        ((ViewGroup.MarginLayoutParams)viewBind.contentView.getLayoutParams()).bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
    }

    /**
     * Loads the arrays for mType and resets the pending map to every index of mPermission. It must
     * run before requestPrmission after each change of mType, because the check only ever removes
     * entries from this map.
     */
    public void initNeedPermission(){
        mPermission = mPermissionMap.get(mType);
        mPermissionTips = mPermissionTipsMap.get(mType);
        mErrorTips = mErrorTipssMap.get(mType);
        mNeedPermissionMap = new HashMap<>();
        for (int i = 0; i < mPermission.length; i++){
            mNeedPermissionMap.put(i, mPermission[i]);
        }
    }

    /**
     * Builds the pager once: one offscreen page is kept alive and swiping is disabled, so pages
     * change only through turnPage.
     */
    private void initFragment(ArrayList<FileBean> fileBeans){
        isInitFragment = true;
        viewBind.vp.setOffscreenPageLimit(1);
        viewBind.vp.setUserInputEnabled(false);
        viewBind.vp.setAdapter(new FragmentStateAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                // Fragments are created on first request and cached in fields, so the same
                // instances are returned later and receive the forwarded permission results.
                switch (position) {
                    case 0:
                        if (mAblumFragment == null) {
                            mAblumFragment = new AblumFragment();
                            Bundle bundle = new Bundle();
                            // The file list from the intent is passed to the album fragment only
                            // when it holds at least one item; otherwise the bundle stays empty.
                            if (fileBeans != null && fileBeans.size() > 0) {
                                bundle.putParcelableArrayList("PARAMS_DATA_1", fileBeans);
                            }
                            mAblumFragment.setArguments(bundle);
                        }
                        return mAblumFragment;
                    case 1:
                        if (mTakePhotoFragment == null) {
                            mTakePhotoFragment = new TakePhotoFragment();
                        }
                        return mTakePhotoFragment;
                    // Any position other than 0 or 1 yields the video fragment.
                    default:
                        if (mVideoRecordFragment == null) {
                            mVideoRecordFragment = new VideoRecordFragment();
                        }
                        return mVideoRecordFragment;
                }
            }

            @Override
            public int getItemCount() {
                // The page count follows the number of child views inside llTab, so adding or
                // removing a tab in the layout changes how many pages exist.
                return viewBind.llTab.getChildCount();
            }

        });
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor){
        // The colour argument is ignored: the status bar is made transparent over full-screen
        // content with non-dark icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(com.dordabex.im.R.color.transparent)
                .statusBarDarkFont(false)
                .init();
    }

    /**
     * 用来打开多功能窗口
     * @param context
     */
    public static void startActivity(Context context, ArrayList<FileBean> filePaths){
        Intent intent = new Intent(context, MultimediaMultifunctionActivity.class);
        // The list is stored under PARAMS_DATA_1 and read back from the intent when the pager is
        // first built.
        intent.putParcelableArrayListExtra("PARAMS_DATA_1", filePaths);
        context.startActivity(intent);
    }

     @Override
     protected ViewBinding initViewBing() {
         viewBind = ActivityMultimediaMultifunctionBinding.inflate(getLayoutInflater());
         return viewBind;
     }

     @Override
     protected void initView() {

     }

     /**
      * Marks the selected tab by showing its indicator view and bolding its label, while the other
      * two indicators are hidden and their labels set to normal; positions outside 0 to 2 change
      * nothing.
      */
     private void chageTabStatus(int postion){
        switch(postion){
            case TYPE_ALUBE:
                viewBind.vAblum.setVisibility(View.VISIBLE);
                viewBind.vPhoto.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);
                viewBind.tvAblum.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.tvPhoto.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                break;
            case TYPE_PHOTO:
                viewBind.vAblum.setVisibility(View.INVISIBLE);
                viewBind.vPhoto.setVisibility(View.VISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);
                viewBind.tvAblum.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPhoto.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                break;
            case TYPE_VIDEO:
                viewBind.vAblum.setVisibility(View.INVISIBLE);
                viewBind.vPhoto.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.VISIBLE);
                viewBind.tvAblum.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPhoto.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                break;
        }
     }

    @Override
    protected void processClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        switch (view.getId()) {
            // Each tab click switches mType, reloads its permission arrays and reruns the check,
            // which either opens the page or prompts for the first missing permission.
            case com.dordabex.im.R.id.ll_ablum:
                mType = TYPE_ALUBE;
                initNeedPermission();
                requestPrmission();
                break;
            case com.dordabex.im.R.id.ll_photo:
                mType = TYPE_PHOTO;
                initNeedPermission();
                requestPrmission();
                break;
            case com.dordabex.im.R.id.ll_video:
                mType = TYPE_VIDEO;
                initNeedPermission();
                requestPrmission();
                break;
            case com.dordabex.im.R.id.ll_back:
                // A back press within one second of the last accepted one is ignored, so repeated
                // taps are dropped.
                if (currentTimeMillis - this.lastClickTime < 1000L) {
                    return;
                } else {
                    this.lastClickTime = currentTimeMillis;
                    finish();
                }
                break;
        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Event 2006 closes the activity; event 2007 carries a Boolean that shows or removes the
        // tab bar, so its data must be a Boolean for the cast to succeed.
        switch (event.getmType()){
            case 2006: //多功能窗口
                finish();
                break;
            case 2007: //多功能窗口
                boolean isVisiable = (Boolean) event.getmData();
                if (isVisiable){
                    viewBind.llTab.setVisibility(View.VISIBLE);
                }else{
                    viewBind.llTab.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results go to the fragment of the current type, which is the one whose permissions were
        // just requested.
        if (mType == TYPE_ALUBE){
            mAblumFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else if (mType == TYPE_PHOTO){
            mTakePhotoFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }else{
            mVideoRecordFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void requestPrmission(){
        try{
            // Drops from the pending map every index whose permission is already granted; with
            // none left the page opens, otherwise the dialog prompts for the next missing one.
            int count = mPermission.length;
            for (int i = 0; i < count; i++) {
                if (XXPermissions.isGranted(this, mPermission[i])) {
                    mNeedPermissionMap.remove(i);
                }
            }

            if (mNeedPermissionMap.isEmpty()) {
                // Before the pager exists the intent's file list is read and the pager is built;
                // afterwards the existing pager simply moves to the page for mType.
                if (isInitFragment){
                    turnPage(mType);
                }else{
                    ArrayList<FileBean> filePaths = getIntent().getParcelableArrayListExtra("PARAMS_DATA_1");
                    initFragment(filePaths);
                }
            }else{
                showRequestPermissionsDialog();
            }
        }catch(Exception e){

        }
    }

    /**
     * Requests a single permission through XXPermissions; the callbacks rely on
     * mCurrentPermissionPostion to know which entry of the current arrays was asked for.
     */
    private void checkAndRequestPermissions(String permissions, int position){
        try{
            XXPermissions.with(this)
                    .permission(permissions)
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A partial grant is ignored and neither opens a page nor advances the
                            // index.
                            if (!all) {
                                return;
                            }
                            //如果是最后一个权限了
                            if (mCurrentPermissionPostion == mPermission.length - 1){
                                if (isInitFragment){
                                    turnPage(mType);
                                }else {
                                    ArrayList<FileBean> filePaths = getIntent().getParcelableArrayListExtra("PARAMS_DATA_1");
                                    initFragment(filePaths);
                                }
                            }else{
                                mCurrentPermissionPostion++;
                                requestPrmission();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial opens the system permission settings for the
                            // denied permissions; an ordinary denial shows the error text for the
                            // current index, and on the album tab it also closes the activity.
                            if (never){
                                ToastUtils.showToast("被永久拒绝授权，请手动去打开权限");
                                XXPermissions.startPermissionActivity(MultimediaMultifunctionActivity.this, permissions);
                            } else {
                                ToastUtils.showToast(mErrorTips[mCurrentPermissionPostion]);
                                if (mType == TYPE_ALUBE){
                                    finish();
                                }
                            }
                        }
                    });
        }catch(Exception e){

        }
    }

    RequestPermissionsDialog mRequestPermissionsDialog;

    /**
     * Creates the dialog once and reuses it; its buttons read mType and mCurrentPermissionPostion
     * when pressed, so they act on the latest check rather than the one that created the dialog.
     */
    private void showRequestPermissionsDialog(){
        if (mRequestPermissionsDialog == null){
            mRequestPermissionsDialog = new RequestPermissionsDialog(this, io.rong.callkit.R.style.TransparentDialog);
            mRequestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener(){

                @Override
                public void onCancle() {
                    // Cancelling on the album tab closes the activity; on the photo or video tab
                    // nothing else happens.
                    if (mType == TYPE_ALUBE){
                        finish();
                    }
                }

                @Override
                public void onOk() {
                    checkAndRequestPermissions(mPermission[mCurrentPermissionPostion],mCurrentPermissionPostion);
                }

            });
        }
        // Points mCurrentPermissionPostion at the first ungranted permission, which both the
        // prompt text and the OK button then use.
        for (int i = 0; i < mPermission.length; i++) {
            if (!XXPermissions.isGranted(this, mPermission[i])) {
                mCurrentPermissionPostion = i;
                break;
            }
        }
        //所有权限都同意了
        if (mCurrentPermissionPostion >= mPermission.length){
            return;
        }

        // The prompt text comes from mPermissionTips at the same index, for example the microphone
        // prompt for index 1 of the video type.
        mRequestPermissionsDialog.show();
        mRequestPermissionsDialog.setContent(mPermissionTips[mCurrentPermissionPostion]);
    }

    /**
     * Does nothing before the pager exists, and only moves the pager and restyles the tabs when
     * the target differs from the current page.
     */
    public void turnPage(int position){
        if (!isInitFragment){
            return;
        }
        if (viewBind.vp.getCurrentItem() != position){
            viewBind.vp.setCurrentItem(position);
            chageTabStatus(position);
        }
    }

}
