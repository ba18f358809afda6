/*
 * Runs a media picker screen that loads an album of folders through MultimediaPhotoAlbumVM, shows
 * the current folder's files in three three-column grids (all, images, videos), and keeps the
 * user's picks in the view model's mImageMap and mVideoMap lists. The observer on photoAlbumBeans
 * fills the grids from the first folder and restores any picks already held in those lists, and a
 * folder popup under the title swaps the grids' data through upDateData. Taps on a grid go through
 * seletedUpdateData, which enforces the caps and the no-mixing rule, numbers the pick and adds it
 * to the horizontal selected strip; the strip's delete icon undoes this and renumbers the rest.
 * The next button posts the picks on EventBus as event 2008 and finishes the activity, while event
 * 2007 hides or shows the bottom navigation bar as the strip gains its first item or empties. A
 * step-by-step permission flow asks for one permission at a time through a dialog, tracked by
 * mNeedPermissionMap and mCurrentPermissionPostion.
 */
package com.im.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.adater.FileListAdapter;
import com.im.adater.FileSeletedListAdapter;
import com.im.adater.FloderListAdapter;
import com.im.bean.FileBean;
import com.im.bean.FloderBean;
import com.im.bean.PhotoAlbumBean;
import com.im.bean.PostionBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.vm.MultimediaPhotoAlbumVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentAblumBinding;
import com.dordabex.im.databinding.PopWindowFloderBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * A FileBean of type 1 is handled as a video and goes to mVideoMap; any other type goes to
 * mImageMap, and seletedUpdateData refuses a pick that would make both lists non-empty.
 */
public class AblumFragment extends BaseFragment implements View.OnClickListener {
    private FragmentAblumBinding viewBind;
    private String[] mPermission;
    private String[] mErrorTips;
    private String[] mPermissionTips;
    /**
     * Request code matched in onActivityResult, where a result with this code re-checks all-files
     * access on Android 11 and later before loading.
     */
    private final int ALL_FILE_REQUEST_PERMISSOM = 201;
    /**
     * Tab ids; chageTabStatus switches on the same values 0, 1 and 2, and the strip's delete
     * handler compares mType against 0 directly.
     */
    private final int TYPE_ALL = 0;
    private final int TYPE_PICTURE = 1;
    private final int TYPE_VIDEO = 2;
    /**
     * Currently shown tab; the delete handler refreshes the all grid when it is 0 and otherwise
     * the grid matching the deleted item's kind.
     */
    private int mType = TYPE_ALL;
    private FileListAdapter mFileListAdapter;
    private FileListAdapter mImageListAdapter;
    private FileListAdapter mVideoListAdapter;
    private FileSeletedListAdapter mFileSeletedListAdapter;
    /**
     * Maps each permission index to its permission string for those still needed; entries are
     * removed as each is granted, and an empty map means the album can be loaded.
     */
    private HashMap<Integer, String> mNeedPermissionMap;
    /**
     * Folder whose files the three grids currently show; set to the first folder on each album
     * delivery and replaced from the folder popup.
     */
    private FloderBean mFloaderBean;
    private PopupWindow mPopupWindow;
    /**
     * Buffer for the title's screen position, allocated when the popup is first built and reused
     * on every open.
     */
    int[] mLocation;
    /**
     * True while the folder popup is showing; the popup's dismiss listener resets it together with
     * the arrow rotation.
     */
    private boolean mIsopen = false;
    /**
     * Selection caps checked in seletedUpdateData and shown in the limit text; with maxVideos at
     * 1, one picked video blocks every further tap until it is removed.
     */
    int maxImages = 9;
    int maxVideos = 1;
    /**
     * Remembers the state last sent in event 2007, so the hide event is posted once when the strip
     * first gains an item and the show event once when it empties.
     */
    boolean isShowBottomNavigationbar = true;
    private MultimediaPhotoAlbumVM mMultimediaPhotoAlbumVM;
    /**
     * Last album delivered by the view model; the title click does nothing until it is set, and
     * the folder popup lists its folders.
     */
    private PhotoAlbumBean mPhotoAlbumBean;

    /**
     * Index into mPermission, mErrorTips and mPermissionTips of the permission the dialog is
     * asking for; the three arrays are built in the same order so one index serves all of them.
     */
    int mCurrentPermissionPostion = 0;
    /**
     * Created on first use and reused for every later permission step.
     */
    RequestPermissionsDialog mRequestPermissionsDialog;


    public AblumFragment() {

    }

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentAblumBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        // Android 13 and later split storage reads into separate image and video permissions, so
        // that branch has four entries where older versions have three; both tip arrays mirror the
        // permission array entry by entry, the two media permissions sharing the storage tips.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
            mErrorTips = new String[]{
                    getString(R.string.error_permission_camera),
                    getString(R.string.error_permission_microphone),
                    getString(R.string.error_permission_storage),
                    getString(R.string.error_permission_storage)
            };
            mPermissionTips = new String[]{
                    getString(com.im.def.R.string.permission_camera),
                    getString(com.im.def.R.string.permission_microphone),
                    getString(com.im.def.R.string.permission_storage),
                    getString(com.im.def.R.string.permission_storage)
            };

        } else {
            mPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
            mErrorTips = new String[]{
                    getString(R.string.error_permission_camera),
                    getString(R.string.error_permission_microphone),
                    getString(R.string.error_permission_storage)
            };
            mPermissionTips = new String[]{
                    getString(com.im.def.R.string.permission_camera),
                    getString(com.im.def.R.string.permission_microphone),
                    getString(com.im.def.R.string.permission_storage)
            };
        }

        // Built directly with the application; its photoAlbumBeans, mImageMap and mVideoMap are
        // the state the rest of this fragment reads and writes.
        mMultimediaPhotoAlbumVM = new MultimediaPhotoAlbumVM(requireActivity().getApplication());
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llAll.setOnClickListener(this);
        viewBind.llPicture.setOnClickListener(this);
        viewBind.llVideo.setOnClickListener(this);
        viewBind.llTitle.setOnClickListener(this);
        viewBind.tvNext.setOnClickListener(this);

        // Each delivery resets the grids to the first folder, so a folder chosen in the popup is
        // replaced by the first one whenever new album data arrives.
        mMultimediaPhotoAlbumVM.photoAlbumBeans.observe(this, new LiveDataObserver<PhotoAlbumBean>() {
            @Override
            public void onSuccess(PhotoAlbumBean data) {
                if (null != data) {
                    mPhotoAlbumBean = data;
                    List<FloderBean> floderBeanList = data.getFloderBeanList();
                    // An album with no folders leaves mFloaderBean, the grids and the strip as
                    // they were.
                    if (null != floderBeanList && floderBeanList.size() > 0) {
                        mFloaderBean = floderBeanList.get(0);
                        List<FileBean> all = mFloaderBean.getFiles();
                        mFileListAdapter.setDatas(all);
                        if (null != mFloaderBean && null != mFloaderBean.getImageFiles()) {
                            mImageListAdapter.setDatas(mFloaderBean.getImageFiles());
                        } else {
                            mImageListAdapter.setDatas(new ArrayList<>());
                        }
                        if (null != mFloaderBean && null != mFloaderBean.getVideosFiles()) {
                            mVideoListAdapter.setDatas(mFloaderBean.getVideosFiles());
                        } else {
                            mVideoListAdapter.setDatas(new ArrayList<>());
                        }
                        // With no picks held the strip is left alone; otherwise it is rebuilt from
                        // the view model's lists, videos first and then images, so picks held
                        // before the load show up in the strip.
                        if (mMultimediaPhotoAlbumVM.mVideoMap.size() == 0 && mMultimediaPhotoAlbumVM.mImageMap.size() == 0) {
                            return;
                        }
                        ArrayList<FileBean> mediaFileBeans = new ArrayList<>();
                        mediaFileBeans.addAll(mMultimediaPhotoAlbumVM.mVideoMap);
                        mediaFileBeans.addAll(mMultimediaPhotoAlbumVM.mImageMap);

                        // The accent background and white text are applied only on the change from
                        // hidden to shown.
                        if (viewBind.rvSelected.getVisibility() == View.GONE) {
                            viewBind.rvSelected.setVisibility(View.VISIBLE);
                            viewBind.tvNext.setBackgroundResource(R.drawable.shape_478fff_100);
                            viewBind.tvNext.setTextColor(requireContext().getColor(com.dv.indexlib.R.color.white));
                        }
                        mFileSeletedListAdapter.setDatas(mediaFileBeans);
                        updateBottomText();
                    }
                }


            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Failures get only the base observer's handling; the grids keep whatever data
                // they already had.
                super.onFailed(errCode, errMsg);
            }
        });
    }

    @Override
    protected void initData() {
        // Top padding equal to the status bar height keeps the content below the status bar.
        viewBind.contentView.setPadding(0, StatusBarUtil.getStatusHeight2(), 0, 0);
        viewBind.rvAll.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        viewBind.rvImg.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        viewBind.rvVideo.setLayoutManager(new GridLayoutManager(requireContext(), 3));


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        viewBind.rvSelected.setLayoutManager(linearLayoutManager);

        mFileSeletedListAdapter = new FileSeletedListAdapter(requireContext());
        mFileListAdapter = new FileListAdapter(requireContext());
        mImageListAdapter = new FileListAdapter(requireContext());
        mVideoListAdapter = new FileListAdapter(requireContext());

        // All three grids share one tap handler; the adapter passed in is the one tapped, so
        // seletedUpdateData reads the FileBean from that grid's own list at that position.
        mFileListAdapter.setOnItemChildClickListener(new FileListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(FileListAdapter adapter, View view, int position) {
                seletedUpdateData(adapter, position);
            }
        });
        mImageListAdapter.setOnItemChildClickListener(new FileListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(FileListAdapter adapter, View view, int position) {
                seletedUpdateData(adapter, position);
            }
        });
        mVideoListAdapter.setOnItemChildClickListener(new FileListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(FileListAdapter adapter, View view, int position) {
                seletedUpdateData(adapter, position);
            }
        });


        // Handles removal from the selected strip, undoing in reverse what seletedUpdateData did:
        // view model list, numbering, grid marks, strip entry and bottom bar state.
        mFileSeletedListAdapter.setOnItemChildClickListener(new FileSeletedListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(FileSeletedListAdapter adapter, View view, int position) {
                // Only the delete icon acts; other taps inside the strip are ignored.
                if (view.getId() == R.id.iv_delete) {
                    FileBean fileBean = adapter.getDatas().get(position);
                    // A number of 0 marks the bean as unpicked again, since seletedUpdateData
                    // ignores beans whose number is above 0; where the grid shows the same bean
                    // object, as it does for picks made by tapping, the refresh below redraws it
                    // without the mark.
                    fileBean.setSelectedNum(0);
                    if (fileBean.getType() == 1) {
                        // The following renumbering closes the gap left by the removal; for
                        // example removing number 2 from picks numbered 1, 2, 3 makes the old
                        // third pick number 2.
                        mMultimediaPhotoAlbumVM.mVideoMap.remove(fileBean);
                        reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mVideoMap);
                        if (mType == 0) {
                            mFileListAdapter.notifyDataSetChanged();
                        } else {
                            mVideoListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        mMultimediaPhotoAlbumVM.mImageMap.remove(fileBean);
                        reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mImageMap);
                        fileBean.getKey();
                        if (mType == 0) {
                            mFileListAdapter.notifyDataSetChanged();
                        } else {
                            mImageListAdapter.notifyDataSetChanged();
                        }
                    }

                    // The strip's own list is changed after the view model's, at the same position
                    // that was tapped.
                    adapter.getDatas().remove(position);
                    adapter.notifyDataSetChanged();


                    // Once the strip is empty it is hidden and the next button goes back to its
                    // grey look.
                    if (adapter.getDatas().size() == 0) {
                        viewBind.rvSelected.setVisibility(View.GONE);
                        viewBind.tvNext.setBackgroundResource(R.drawable.shape_3d4044_100);
                        viewBind.tvNext.setText("下一步");
                        viewBind.tvNext.setTextColor(Color.parseColor("#33FFFFFF"));

                        // Posts the show event only if the hide event was sent earlier, keeping
                        // 2007 events paired.
                        if (!isShowBottomNavigationbar) {
                            isShowBottomNavigationbar = true;
                            EventBus.getDefault().post(new CommonMessageEvent<>(2007, true));
                        }
                    }

                    // Runs after the reset above, so with nothing left the button label ends up
                    // with a count of zero and the limit text shows the image count.
                    updateBottomText();

                }
            }
        });

        // Each grid keeps its own adapter, so switching tabs only changes visibility and never
        // reloads data.
        viewBind.rvAll.setAdapter(mFileListAdapter);
        viewBind.rvImg.setAdapter(mImageListAdapter);
        viewBind.rvVideo.setAdapter(mVideoListAdapter);
        viewBind.rvSelected.setAdapter(mFileSeletedListAdapter);

        // Every permission index starts as needed; requestPrmission prunes the granted ones before
        // deciding whether to ask.
        mNeedPermissionMap = new HashMap<>();
        for (int i = 0; i < mPermission.length; i++) {
            mNeedPermissionMap.put(i, mPermission[i]);
        }

        // The load is started only after all four adapters exist, because the photoAlbumBeans
        // observer writes the result into them.
        openCamera();

        viewBind.tvLimitTips.setText(String.format("已选%d张，最多支持%d张图片", mMultimediaPhotoAlbumVM.mImageMap.size(), maxImages));
    }

    /**
     * Drops already granted permissions from the map, then loads the album if nothing is left or
     * opens the dialog for the rest; for example on Android 13 with camera and microphone granted,
     * indexes 0 and 1 are removed, 2 and 3 remain, and the dialog is shown.
     */
    private void requestPrmission() {
        try {
            int len = mPermission.length;
            for (int i = 0; i < len; i++) {
                if (XXPermissions.isGranted(requireContext(), mPermission[i])) {
                    mNeedPermissionMap.remove(i);
                }
            }


            if (mNeedPermissionMap.isEmpty()) {
                openCamera();
            } else {
                showRequestPermissionsDialog();
            }
        } catch (Exception e) {

        }

    }

    /**
     * code is both the index into the tip arrays and the key removed from mNeedPermissionMap when
     * the single permission is granted.
     */
    private void checkAndRequestPermissions(String permission, final int code) {
        try {
            XXPermissions.with(this)
                    .permission(permission)
                    // 申请单个权限
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // A grant that does not cover every requested permission counts as no
                            // grant, leaving the map and the position unchanged.
                            if (!all) {
                                return;
                            }
                            mNeedPermissionMap.remove(code);
                            // The album loads once no permission is still needed. Before that,
                            // the position just advances, so the next OK on the dialog asks for
                            // the next permission.
                            if (mNeedPermissionMap.isEmpty()) {
                                openCamera();
                                return;
                            }
                            mCurrentPermissionPostion++;
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A permanent denial sends the user to the system settings page and
                            // keeps the screen open; an ordinary denial shows the tip for the
                            // current index and closes the activity.
                            if (never) {
                                ToastUtils.showToast("被永久拒绝授权，请手动去打开权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(requireContext(), permissions);
                            } else {
                                ToastUtils.showToast(mErrorTips[mCurrentPermissionPostion]);
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Starts the album load, whose result arrives through photoAlbumBeans; a non-empty FileBean
     * list under PARAMS_DATA_1 in the arguments is passed along with the request, otherwise the
     * overload without it is used.
     */
    private void openCamera() {
        Bundle bundle = getArguments();
        ArrayList<FileBean> fileBeans = bundle.getParcelableArrayList("PARAMS_DATA_1");
        if (null != fileBeans && fileBeans.size() > 0) {
            mMultimediaPhotoAlbumVM.getPohtoAlbumData(requireContext(), fileBeans);
        } else {
            mMultimediaPhotoAlbumVM.getPohtoAlbumData(requireContext());
        }

    }

    /**
     * Shows one dialog step for the first permission not yet granted; each OK requests that
     * permission, and a successful grant advances the position for the next OK.
     */
    private void showRequestPermissionsDialog() {
        // The dialog and its listeners are built once; later calls reuse them and only move the
        // position and the text.
        if (mRequestPermissionsDialog == null) {
            mRequestPermissionsDialog = new RequestPermissionsDialog(requireContext(), io.rong.callkit.R.style.TransparentDialog);
            mRequestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener() {
                @Override
                public void onCancle() {
                    // Cancelling at any step closes the whole screen rather than loading with
                    // partial permissions.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                @Override
                public void onOk() {
                    // The current position is read at tap time, so it reflects any advance made by
                    // an earlier grant.
                    checkAndRequestPermissions(mPermission[mCurrentPermissionPostion], mCurrentPermissionPostion);
                }
            });
        }
        // Sets the position to the first permission not yet granted; if every one is granted the
        // loop leaves the position as it was, and the dialog is skipped only when that value is
        // already at or past the array length. With camera and microphone granted on Android 13
        // the position becomes 2.
        for (int i = 0; i < mPermission.length; i++) {
            if (XXPermissions.isGranted(requireContext(), mPermission[i])) {
                continue;
            }
            mCurrentPermissionPostion = i;
            break;
        }
        if (mCurrentPermissionPostion >= mPermission.length) {
            return;
        }
        // The text is set on every call after show, so a reused dialog always displays the tip for
        // the current step.
        mRequestPermissionsDialog.show();
        mRequestPermissionsDialog.setContent(mPermissionTips[mCurrentPermissionPostion]);
    }

    /**
     * Video picks take precedence over images for both texts, and seletedUpdateData keeps the two
     * kinds apart, so only one list is non-empty after a tap. For example, 3 picked images give a
     * limit text of 3 out of 9 and a button label with (3).
     */
    public void updateBottomText() {
        if (mMultimediaPhotoAlbumVM.mVideoMap.size() > 0) {
            viewBind.tvLimitTips.setText(String.format("已选%d张，最多支持%d张视频", mMultimediaPhotoAlbumVM.mVideoMap.size(), maxVideos));
            viewBind.tvNext.setText(String.format("下一步(%d)", mMultimediaPhotoAlbumVM.mVideoMap.size()));
        } else {
            viewBind.tvLimitTips.setText(String.format("已选%d张，最多支持%d张图片", mMultimediaPhotoAlbumVM.mImageMap.size(), maxImages));
            viewBind.tvNext.setText(String.format("下一步(%d)", mMultimediaPhotoAlbumVM.mImageMap.size()));
        }
    }

    /**
     * Adds the tapped file as the next numbered pick, after rejecting taps that would pass a cap,
     * mix images with videos or pick the same file twice.
     */
    public void seletedUpdateData(FileListAdapter adapter, int position) {

        // Checked before the tapped item is read, so once 9 images or 1 video are picked, any tap,
        // even on an already picked item, only shows the limit toast.
        if (mMultimediaPhotoAlbumVM.mImageMap.size() >= maxImages || mMultimediaPhotoAlbumVM.mVideoMap.size() >= maxVideos) {
            ToastUtils.showCenter(requireContext(), String.format("最多选择%d图片或者最多选择%d视频", maxImages, maxVideos));
            return;
        }

        FileBean fileBean = adapter.getDatas().get(position);

        // && binds tighter than ||, so this rejects a video while images are picked or a type 0
        // image while videos are picked.
        if (fileBean.getType() == 1 && mMultimediaPhotoAlbumVM.mImageMap.size() > 0 ||
                fileBean.getType() == 0 && mMultimediaPhotoAlbumVM.mVideoMap.size() > 0) {
            ToastUtils.showCenter(requireContext(), "图片和视频不能同时选择");
            return;
        }

        // Already numbered items stay as they are; unpicking happens only through the strip's
        // delete icon.
        if (fileBean.getSelectedNum() > 0) {
            return;
        }

        // The new number is the list size plus one, so picks are numbered 1, 2, 3 in tap order,
        // matching what reorderSelectedFileMap restores after a deletion; with two images picked,
        // the next image gets 3 and a key holding its type and 3.
        int postion;
        if (fileBean.getType() == 1) {
            postion = mMultimediaPhotoAlbumVM.mVideoMap.size() + 1;
            PostionBean postionBean = new PostionBean(fileBean.getType(), postion);
            mMultimediaPhotoAlbumVM.mVideoMap.add(fileBean);
            fileBean.setSelectedNum(postion);
            fileBean.setKey(postionBean);

        } else {
            postion = mMultimediaPhotoAlbumVM.mImageMap.size() + 1;
            PostionBean postionBean = new PostionBean(fileBean.getType(), postion);
            mMultimediaPhotoAlbumVM.mImageMap.add(fileBean);
            fileBean.setSelectedNum(postion);
            fileBean.setKey(postionBean);
        }


        // Only the tapped cell is redrawn; the other grids showing the same file are refreshed
        // when their tab is selected.
        adapter.notifyItemChanged(position);
        mFileSeletedListAdapter.updateDatas(fileBean);

        if (mFileSeletedListAdapter.getDatas().size() > 0) {
            if (viewBind.rvSelected.getVisibility() == View.GONE) {
                viewBind.rvSelected.setVisibility(View.VISIBLE);
                viewBind.tvNext.setBackgroundResource(R.drawable.shape_478fff_100);
                viewBind.tvNext.setTextColor(requireContext().getColor(com.dv.indexlib.R.color.white));
            }

            // The hide event is sent only on the first pick after the strip was empty, not on
            // every tap.
            if (isShowBottomNavigationbar) {
                isShowBottomNavigationbar = false;
                EventBus.getDefault().post(new CommonMessageEvent<>(2007, false));
            }

        }
        updateBottomText();

    }


    /**
     * Renumbers the beans 1 to n in list order, writing only those whose number differs; the grids
     * must be refreshed afterwards for the new numbers to appear, which the delete handler does.
     */
    public void reorderSelectedFileMap(ArrayList<FileBean> mSelectedFileMap) {
        int index = 1;
        for (FileBean fileBean : mSelectedFileMap) {
            if (fileBean.getSelectedNum() == index) {
                index++;
                continue;
            }
            fileBean.setSelectedNum(index);
            index++;
        }
    }

    @Override
    public void onClick(View v) {
        // Captured once per click but used only by the back button's debounce.
        long timeInMillis = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.ll_title:
                if (mPhotoAlbumBean == null) {
                    return;
                }
                showFloderDialog();
                break;
            case R.id.ll_back:
                // A back tap within 1000 ms of the last accepted one is ignored, so a quick double
                // tap calls finish only once.
                if ((timeInMillis - lastClickTime) < 1000) {
                    return;
                }
                lastClickTime = timeInMillis;
                requireActivity().finish();
                break;
            // Each tab switch refreshes the grid it reveals so numbers changed while it was hidden
            // are redrawn; the image and video grids are refreshed only when their kind has picks.
            case R.id.ll_all:
                chageTabStatus(TYPE_ALL);
                mType = TYPE_ALL;
                if (mFileListAdapter != null) {
                    mFileListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_picture:
                chageTabStatus(TYPE_PICTURE);
                mType = TYPE_PICTURE;
                if (null != mImageListAdapter && mMultimediaPhotoAlbumVM.mImageMap.size() > 0) {
                    mImageListAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.ll_video:
                chageTabStatus(TYPE_VIDEO);
                mType = TYPE_VIDEO;
                if (null != mVideoListAdapter && mMultimediaPhotoAlbumVM.mVideoMap.size() > 0) {
                    mVideoListAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.tv_next:
                // With no picks nothing happens; otherwise videos then images are posted as event
                // 2008 and the activity closes, handing the selection to whatever handles that
                // event.
                if (mMultimediaPhotoAlbumVM.mVideoMap.size() == 0 && mMultimediaPhotoAlbumVM.mImageMap.size() == 0) {
                    return;
                }
                ArrayList<FileBean> mediaFileBeans = new ArrayList<>();
                mediaFileBeans.addAll(mMultimediaPhotoAlbumVM.mVideoMap);
                mediaFileBeans.addAll(mMultimediaPhotoAlbumVM.mImageMap);
                EventBus.getDefault().post(new CommonMessageEvent<>(2008, mediaFileBeans));
                getActivity().finish();
                break;
        }
    }

    /**
     * Toggles the folder popup below the title, building it on the first call and flipping the
     * arrow to match its state.
     */
    private void showFloderDialog() {
        if (null == mPopupWindow) {
            PopWindowFloderBinding floderBinding = PopWindowFloderBinding.inflate(getLayoutInflater());
            // The last argument makes the popup focusable, so it takes touches and back presses
            // while shown.
            mPopupWindow = new PopupWindow(floderBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mIsopen = false;
                    viewBind.ivStatus.setRotation(0);
                }
            });

            mLocation = new int[2];

            floderBinding.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
            FloderListAdapter floderListAdapter = new FloderListAdapter(requireContext());
            floderBinding.rv.setAdapter(floderListAdapter);
            // The folder list is handed over only when the popup is first built, so later album
            // deliveries do not change the folders it lists.
            floderListAdapter.setDatas(mPhotoAlbumBean.getFloderBeanList());
            floderListAdapter.setOnItemClickListener(new FloderListAdapter.OnItemClickListener() {
                @Override
                public void itemClick(int postion, View view) {
                    // Choosing a folder closes the popup and refills the grids from that folder
                    // through upDateData.
                    mFloaderBean = mPhotoAlbumBean.getFloderBeanList().get(postion);
                    mPopupWindow.dismiss();
                    mIsopen = false;
                    upDateData();
                }
            });
        }

        // Places the popup just below the title on screen: x is the title's left edge and y its
        // top plus its height, so a title at y 80 that is 120 high puts the popup at y 200.
        viewBind.clTitle.getLocationOnScreen(mLocation);

        int leftMargin = mLocation[0];
        int topMargin = mLocation[1] + viewBind.clTitle.getHeight();

        // mIsopen follows whether the popup is showing, and the arrow turns to 180 while open and
        // back to 0 when closed.
        if (mIsopen) {
            // 关闭
            mPopupWindow.dismiss();
            viewBind.ivStatus.setRotation(0);
        } else {
            // 弹出
            mPopupWindow.showAtLocation(viewBind.clTitle, Gravity.TOP | Gravity.START, leftMargin, topMargin);
            viewBind.ivStatus.setRotation(180);
        }

        // Reading isShowing keeps mIsopen in step with the popup's real state after either branch.
        mIsopen = mPopupWindow.isShowing();
    }

    /**
     * Replaces the three grids' data with the chosen folder's lists, using empty lists where the
     * folder or a list is missing; the view model's pick lists are untouched, so picks from other
     * folders stay in the strip.
     */
    private void upDateData() {
        if (null != mFloaderBean && mFloaderBean.getFiles() != null) {
            List<FileBean> all = mFloaderBean.getFiles();
            mFileListAdapter.setDatas(all);
        } else {
            mFileListAdapter.setDatas(new ArrayList<>());
        }

        if (null != mFloaderBean && null != mFloaderBean.getImageFiles()) {
            List<FileBean> imgs = mFloaderBean.getImageFiles();
            mImageListAdapter.setDatas(imgs);
        } else {
            mImageListAdapter.setDatas(new ArrayList<>());
        }

        if (null != mFloaderBean && null != mFloaderBean.getVideosFiles()) {
            List<FileBean> videos = mFloaderBean.getVideosFiles();
            mVideoListAdapter.setDatas(videos);
        } else {
            mVideoListAdapter.setDatas(new ArrayList<>());
        }

    }

    /**
     * The indicator lines switch between visible and invisible so they keep their space, while the
     * grids switch to gone; any value other than 0, 1 or 2 changes nothing.
     */
    private void chageTabStatus(int postion) {
        switch (postion) {
            case 0:
                viewBind.vAll.setVisibility(View.VISIBLE);
                viewBind.vPicture.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);
                viewBind.tvAll.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.tvPicture.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.rvAll.setVisibility(View.VISIBLE);
                viewBind.rvImg.setVisibility(View.GONE);
                viewBind.rvVideo.setVisibility(View.GONE);
                break;
            case 1:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPicture.setVisibility(View.VISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);
                viewBind.tvAll.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPicture.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.rvAll.setVisibility(View.GONE);
                viewBind.rvImg.setVisibility(View.VISIBLE);
                viewBind.rvVideo.setVisibility(View.GONE);
                break;
            case 2:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPicture.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.VISIBLE);
                viewBind.tvAll.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvPicture.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                viewBind.tvVideo.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                viewBind.rvAll.setVisibility(View.GONE);
                viewBind.rvImg.setVisibility(View.GONE);
                viewBind.rvVideo.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Only request 201 is handled. On Android 11 and later the screen closes unless all-files
     * access is now granted, in which case the album loads; older versions load without a check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ALL_FILE_REQUEST_PERMISSOM) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    requireActivity().finish();
                } else {
                    openCamera();
                }
            } else {
                openCamera();
            }
        }
    }
}
