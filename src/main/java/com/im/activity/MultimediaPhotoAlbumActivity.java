/*
 * Runs a media picker screen. A view model loads the album as a list of folders of files, and the
 * first folder fills three three-column grids: all files, images only and videos only. Tapping a
 * grid item adds that file to the view model's image or video selection list and to a horizontal
 * strip of chosen items. Each selected file carries a number from 1 to n in list order, so
 * removing one from the strip renumbers the rest. The header opens a popup of folders that
 * replaces the grids' data, the tabs switch which grid is visible, and the next button passes the
 * chosen files to the publishing screen.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.FileListAdapter;
import com.im.adater.FileSeletedListAdapter;
import com.im.adater.FloderListAdapter;
import com.im.bean.FileBean;
import com.im.bean.FloderBean;
import com.im.bean.PhotoAlbumBean;
import com.im.bean.PostionBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.vm.MultimediaPhotoAlbumVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityMultimediaPhotoAlbumBinding;
import com.dordabex.im.databinding.PopWindowFloderBinding;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * The selections live in the view model as mImageMap and mVideoMap, which are ArrayList<FileBean>;
 * this class keeps only view state and the album that was last loaded.
 */
public class MultimediaPhotoAlbumActivity extends BaseActivity {

    private ActivityMultimediaPhotoAlbumBinding viewBind;
    private MultimediaPhotoAlbumVM mMultimediaPhotoAlbumVM;
    /**
     * Set only by a successful load; while it is null, taps on the title are ignored because the
     * folder popup is built from it.
     */
    private PhotoAlbumBean mPhotoAlbumBean;
    /**
     * One adapter per tab grid; after a selection changes, both the all grid and the grid for the
     * matching type are refreshed, as the delete handler does.
     */
    private FileListAdapter mFileListAdapter,mImageListAdapter,mVideoListAdapter;
    private FileSeletedListAdapter mFileSeletedListAdapter;
    private PopupWindow mPopupWindow;
    /**
     * The folder whose files fill the grids; it starts as the first folder of the album and is
     * replaced when a folder is chosen in the popup.
     */
    private FloderBean mFloaderBean;

    private final int TYPE_ALL=0;
    public final int TYPE_PICTURE=1;
    public final int TYPE_VIDEO=2;
    /**
     * Set by tab clicks to 0, 1 or 2, the same positions chageTabStatus uses.
     */
    public int mType=TYPE_ALL;

    /**
     * Renumbers the selection numbers to 1..n in list order, e.g. after the middle item of [1,2,3]
     * is removed, the list [1,3] becomes [1,2].
     */
    public void reorderSelectedFileMap(ArrayList<FileBean> map){
        int i = 1;

        for (FileBean bean : map) {
            if (bean.getSelectedNum() != i) {
                bean.setSelectedNum(i);
            }
            i++;
        }

    }



    @Override
    protected void initView() {
        // Must run before bindEvent and initData, which both use the view model.
        mMultimediaPhotoAlbumVM=new MultimediaPhotoAlbumVM(getApplication());
    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llAll.setOnClickListener(this);
        viewBind.llPicture.setOnClickListener(this);
        viewBind.llVideo.setOnClickListener(this);
        viewBind.llTitle.setOnClickListener(this);
        viewBind.tvNext.setOnClickListener(this);
        // The handler fills the adapters created in initData, and the load that triggers it is
        // only started at the end of initData.
        mMultimediaPhotoAlbumVM.photoAlbumBeans.observe(this, new LiveDataObserver<PhotoAlbumBean>() {
            @Override
            public void onSuccess(PhotoAlbumBean data) {
               if (data !=null){
                   mPhotoAlbumBean=data;
                   List<FloderBean> list =data.getFloderBeanList();
                   // A null or empty folder list leaves the grids as they were.
                   if (list != null && !list.isEmpty()) {
                       // The first folder is the default until the user picks another.
                       mFloaderBean = list.get(0);
                       List<FileBean> files = mFloaderBean.getFiles();
                       mFileListAdapter.setDatas(files);
                       if (mFloaderBean!=null && mFloaderBean.getImageFiles() !=null){
                           mImageListAdapter.setDatas(mFloaderBean.getImageFiles());
                       }else {
                           mImageListAdapter.setDatas(new ArrayList<>());
                       }
                       if (mFloaderBean!=null &&mFloaderBean.getVideosFiles() !=null){
                           mVideoListAdapter.setDatas(mFloaderBean.getVideosFiles());
                       }else {
                           mVideoListAdapter.setDatas(new ArrayList<>());
                       }
                   }
               }
            }
            @Override
            public void onFailed(int errCode, String errMsg) {
                super.onFailed(errCode, errMsg);
            }
        });
    }


    /**
     * Both limits are checked together in seletedUpdateData, so with both at 1, once one image or
     * one video is selected, any further tap shows the limit toast until the item is removed from
     * the strip.
     */
    int maxImages=1;
    int maxVideos=1;

    @Override
    protected void initData() {

        // Three columns for each media grid; the selected strip below uses a horizontal list
        // instead.
        viewBind.rvAll.setLayoutManager(new GridLayoutManager(this, 3));
        viewBind.rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        viewBind.rvVideo.setLayoutManager(new GridLayoutManager(this, 3));
        LinearLayoutManager llManager =new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBind.rvSelected.setLayoutManager(llManager);
        mFileSeletedListAdapter=new FileSeletedListAdapter(this);
        mFileListAdapter=new FileListAdapter(this);
        mImageListAdapter=new FileListAdapter(this);
        mVideoListAdapter=new FileListAdapter(this);
        // All three grids send item clicks to one handler, passing their own adapter so that index
        // i is looked up in that grid's list.
        mFileListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            seletedUpdateData(adapter,i);
        });
        mImageListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            seletedUpdateData(adapter,i)  ;
        });
        mVideoListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            seletedUpdateData(adapter,i);
        });

        mFileSeletedListAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            // Only the delete icon acts; other taps on a strip item do nothing.
            if (view.getId() == R.id.iv_delete){
                FileBean bean = adapter.getDatas().get(i);
                bean.setSelectedNum(0);
                // Type 1 goes to the video list and every other type to the image list, the same
                // split seletedUpdateData uses when adding.
                if (bean.getType()==1){
                    mMultimediaPhotoAlbumVM.mVideoMap.remove(bean);
                      // Renumbering keeps the numbers that the grids show for the remaining items
                      // without gaps.
                      reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mVideoMap);
                    mFileListAdapter.notifyDataSetChanged();
                    mVideoListAdapter.notifyDataSetChanged();
                }else {
                    mMultimediaPhotoAlbumVM.mImageMap.remove(bean);
                    reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mImageMap);
                    mFileListAdapter.notifyDataSetChanged();
                    mImageListAdapter.notifyDataSetChanged();
                }
                // Index i refers to the strip's own list, so the item is removed here only after
                // the view model list has been updated.
                adapter.getDatas().remove(i);
                adapter.notifyDataSetChanged();
                // When the strip becomes empty, it is hidden and the next button goes back to its
                // inactive style.
                if (adapter.getDatas().isEmpty()){
                    viewBind.rvSelected.setVisibility(View.GONE);
                    viewBind.tvNext.setBackgroundResource(R.drawable.shape_3d4044_100);
                    viewBind.tvNext.setText("下一步");
                    viewBind.tvNext.setTextColor(Color.parseColor("#33FFFFFF"));
                }
                updateBottomText();
            }
        });
        viewBind.rvAll.setAdapter(mFileListAdapter);
        viewBind.rvImg.setAdapter(mImageListAdapter);
        viewBind.rvVideo.setAdapter(mVideoListAdapter);
        viewBind.rvSelected.setAdapter(mFileSeletedListAdapter);
        mMultimediaPhotoAlbumVM.getPohtoAlbumData(this);
    }

    public void seletedUpdateData(FileListAdapter adapter, int i){
        // The limit is checked before the tapped item is looked at, so when the limit is reached
        // even a tap on an item that is already selected shows the toast.
        if (mMultimediaPhotoAlbumVM.mImageMap.size()>=maxImages ||mMultimediaPhotoAlbumVM.mVideoMap.size()>=maxVideos){
            ToastUtils.showCenter(this, StringUtil.format("最多选择%d图片或者最多选择%d视频", maxImages,maxVideos));
            return;
        }
        FileBean bean = adapter.getDatas().get(i);
        // Items that are already selected are ignored; the only way to deselect one is the delete
        // icon in the strip.
        if (bean.getSelectedNum()>0){
            return;
        }
        if (bean.getType()==1 ){
            // The new item is numbered after those already selected, e.g. with two videos selected
            // the index is 3.
            int index=mMultimediaPhotoAlbumVM.mVideoMap.size()+1;
            PostionBean key = new PostionBean(bean.getType(), index);
            mMultimediaPhotoAlbumVM.mVideoMap.add(bean);
            bean.setSelectedNum(index);
            bean.setKey(key);
        }else {
            int index=mMultimediaPhotoAlbumVM.mImageMap.size()+1;
            PostionBean key = new PostionBean(bean.getType(), index);
            mMultimediaPhotoAlbumVM.mImageMap.add(bean);
            // After the add, the size equals index, so images are numbered the same way as videos.
            bean.setSelectedNum(mMultimediaPhotoAlbumVM.mImageMap.size());
            bean.setKey(key);
        }
        adapter.notifyItemChanged(i);
        mFileSeletedListAdapter.updateDatas(bean);
        // Shows the strip and switches the next button to its active colours once it holds
        // anything.
        if (!mFileSeletedListAdapter.getDatas().isEmpty()){
            viewBind.rvSelected.setVisibility(View.VISIBLE);
            viewBind.tvNext.setBackgroundResource(R.drawable.shape_478fff_100);
            viewBind.tvNext.setTextColor(getColor(com.dv.indexlib.R.color.white));
        }
        updateBottomText();
    }
    /**
     * The tip and the button count follow the video list whenever it has any item, and the image
     * list otherwise; e.g. with one image selected the button reads 下一步(1).
     */
    public void updateBottomText(){
        if (!mMultimediaPhotoAlbumVM.mVideoMap.isEmpty()) {
            viewBind.tvLimitTips.setText(StringUtil.format("已选%d张，最多支持%d张视频", mMultimediaPhotoAlbumVM.mVideoMap.size(), maxVideos));
            viewBind.tvNext.setText(StringUtil.format("下一步(%d)", mMultimediaPhotoAlbumVM.mVideoMap.size()));
        } else {
            viewBind.tvLimitTips.setText(StringUtil.format("已选%d张，最多支持%d张图片", mMultimediaPhotoAlbumVM.mImageMap.size(), maxImages));
            viewBind.tvNext.setText(StringUtil.format("下一步(%d)", mMultimediaPhotoAlbumVM.mImageMap.size()));
        }

    }
    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityMultimediaPhotoAlbumBinding.inflate(getLayoutInflater());
        return viewBind;
    }
    /**
     * Ignores the colour passed in and always uses color_2c2a29.
     */
    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        super.setStatusBarBackground(R.color.color_2c2a29);
    }


    /**
     * The type is passed as the int extra "PARAMS_DATA_1".
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MultimediaPhotoAlbumActivity.class);
        intent.putExtra("PARAMS_DATA_1", type);
        context.startActivity(intent);
    }

    @Override
    protected void processClick(View view) {
        int id = view.getId();
        long currentTimeMillis = System.currentTimeMillis();
        switch (id) {
            case R.id.ll_back:
                // Back taps within 1000 ms of the last accepted one are ignored, so a double tap
                // cannot finish the screen twice.
                if (currentTimeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTimeMillis;
                finish();
                break;
            case R.id.ll_all:
                chageTabStatus(0);
                mType=0;
                if (mFileListAdapter != null) {
                    mFileListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_picture:
                chageTabStatus(1);
                mType=1;
                // The picture grid is redrawn only when images are selected, so that its selection
                // numbers are up to date; the video case below does the same for videos.
                if (mImageListAdapter != null && !mMultimediaPhotoAlbumVM.mImageMap.isEmpty()) {
                    mImageListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_video:
                mType=2;
                if (mVideoListAdapter != null && !mMultimediaPhotoAlbumVM.mVideoMap.isEmpty()) {
                    mVideoListAdapter.notifyDataSetChanged();
                }
                chageTabStatus(2);
                break;
            case R.id.ll_title:
                // The popup is filled from the loaded album, so it cannot open before the first
                // load succeeds.
                if (mPhotoAlbumBean == null){
                    return;
                }
                showFloderDialog();

                break;
            case R.id.tv_next:
                // With nothing selected, the button does nothing.
                if (mMultimediaPhotoAlbumVM.mVideoMap.isEmpty() && mMultimediaPhotoAlbumVM.mImageMap.isEmpty()){
                    return;
                }
                ArrayList<FileBean> selectBeans = new ArrayList<>();
                // Videos come first in the list handed on, then images.
                selectBeans.addAll(mMultimediaPhotoAlbumVM.mVideoMap);
                selectBeans.addAll(mMultimediaPhotoAlbumVM.mImageMap);
                MultimediaPublishingActivity.startActivity(this,selectBeans);
                break;
            default:
                break;
        }
    }

    /**
     * Reused buffer for the header's on-screen position.
     */
    int[] mLocation;
    private  boolean mIsopen =false;
   private void showFloderDialog() {
        // The popup and its folder list are built on the first call only; later calls reuse them
        // with the folder list they were given then.
        if (mPopupWindow ==null){
            PopWindowFloderBinding mPopWindowFloderBinding = PopWindowFloderBinding.inflate(getLayoutInflater());
            // The final true makes the popup focusable.
            mPopupWindow = new PopupWindow(mPopWindowFloderBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(false);
            mPopupWindow.setOnDismissListener(() -> {
                mIsopen = false;
                viewBind.ivStatus.setRotation(0);
            });
            mLocation = new int[2];
            mPopWindowFloderBinding.rv.setLayoutManager(new LinearLayoutManager(this));
            FloderListAdapter floderListAdapter = new FloderListAdapter(this);
            mPopWindowFloderBinding.rv.setAdapter(floderListAdapter);
            floderListAdapter.setDatas(mPhotoAlbumBean.getFloderBeanList());
            // Choosing a folder closes the popup, and the dismiss listener resets the arrow before
            // the grids are refilled.
            floderListAdapter.setOnItemClickListener((position, view) -> {
                mFloaderBean = mPhotoAlbumBean.getFloderBeanList().get(position);
                mPopupWindow.dismiss();
                upDateData();
            });
        }
        // The popup is placed right below the header: x is the header's left edge and y its bottom
        // edge, e.g. a header at y 100 with height 120 puts the popup at y 220.
        viewBind.clTitle.getLocationOnScreen(mLocation);
        int x = mLocation[0];
        int y = mLocation[1] + viewBind.clTitle.getHeight();
        if (mIsopen) {
            mPopupWindow.dismiss();
            viewBind.ivStatus.setRotation(0);
        } else {
            mPopupWindow.showAtLocation(viewBind.clTitle, Gravity.TOP | Gravity.START, x, y);
            viewBind.ivStatus.setRotation(180);
            mIsopen = true;
        }
        // mIsopen is set on open and cleared by the dismiss listener; it decides whether the next
        // call opens or closes the popup.
    }

    /**
     * A null folder or null list gives an empty list, so the grid is cleared instead of still
     * showing the previous folder.
     */
    private void upDateData() {


        if (mFloaderBean!=null &&mFloaderBean.getFiles() !=null){
            List<FileBean> files = mFloaderBean.getFiles();
            mFileListAdapter.setDatas(files);
        }else {
            mFileListAdapter.setDatas(new ArrayList<>());
        }
        if (mFloaderBean!=null &&mFloaderBean.getImageFiles() !=null){
            List<FileBean> imageFiles = mFloaderBean.getImageFiles();
            mImageListAdapter.setDatas(imageFiles);
        }else {
            mImageListAdapter.setDatas(new ArrayList<>());
        }
        if (mFloaderBean!=null &&mFloaderBean.getVideosFiles() !=null){
            List<FileBean> videosFiles = mFloaderBean.getVideosFiles();
            mVideoListAdapter.setDatas(videosFiles);
        }else {
            mVideoListAdapter.setDatas(new ArrayList<>());
        }

    }

    /**
     * Position 0 is all, 1 is pictures and 2 is videos; each case shows one indicator and one
     * grid, and makes one label bold.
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
        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Event type 2006 closes this screen; every other type is ignored.
        switch (event.getmType()) {
            case 2006:
                finish();
                break;
            default:
                break;
        }
    }

}
