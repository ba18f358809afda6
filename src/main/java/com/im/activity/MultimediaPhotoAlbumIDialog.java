/*
 * Lets the user pick up to nine images and nine videos from an album loaded by
 * MultimediaPhotoAlbumVM, shown as a bottom-anchored panel, then either hand the picks to
 * MultimediaPublishingActivity or send a mixed-media message with typed text to the conversation
 * given at launch. The view model holds the two selection lists, mImageMap and mVideoMap, which
 * every pick, removal and send reads. The load observer fills three grids (all, images, videos)
 * from the first folder, and the folder popup later swaps mFloaderBean and refills them through
 * upDateData. Each pick goes through seletedUpdateData, which numbers it and adds it to the
 * horizontal selected strip. Deleting from the strip renumbers the remaining picks of that type.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.im.framework.dialog.TakePhoneInputDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.tydomain.provider.utils.LogUtils;
import com.im.vm.MultimediaPhotoAlbumVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.DialogMixPicOrVideoBinding;
import com.dordabex.im.databinding.PopWindowFloderBinding;

import io.rong.imkit1.RongIM;
import io.rong.imkit1.feature.forward.MediaItem;
import io.rong.imkit1.feature.forward.MixedMediaMessage;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import livedata.LiveDataObserver;

/**
 * Runs as an activity but is laid out as a bottom panel by windowColor; clicks registered in
 * bindEvent are handled in processClick.
 */
public class MultimediaPhotoAlbumIDialog extends BaseActivity {

    private DialogMixPicOrVideoBinding viewBind;

    private MultimediaPhotoAlbumVM mMultimediaPhotoAlbumVM;
    private PopupWindow mPopupWindow;

    /**
     * Tab ids, also stored as the first argument of each pick's PostionBean, so the strip's delete
     * handler can tell a pick made on the all tab (0) from one made on a typed tab.
     */
    private final int TYPE_ALL =0;
    public final int TYPE_PICTURE =1;
    public final int TYPE_VIDEO =2;
    /**
     * Tab currently shown, updated in processClick and read when a pick is made.
     */
    public int mType =TYPE_ALL;
    private String targetId;
    private Conversation.ConversationType conversationType;

    //文件夹数据
    private PhotoAlbumBean mPhotoAlbumBean;

    //文件数据
    private FloderBean mFloaderBean;


    /**
     * One adapter per grid tab; all three route item-child clicks to seletedUpdateData.
     */
    private FileListAdapter mFileListAdapter, mImageListAdapter, mVideoListAdapter;

    /**
     * Backs the horizontal strip of picked files; its data list is what the delete handler removes
     * from and checks for emptiness.
     */
    private FileSeletedListAdapter mFileSeletedListAdapter;

    @Override
    protected ViewBinding initViewBing() {
        viewBind = DialogMixPicOrVideoBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // Ignores the requested colour and always applies color_2c2a29.
        super.setStatusBarBackground(R.color.color_2c2a29);
    }

    /**
     * Launch helper; targetId and conversationType are read back in initView and become the
     * destination of the comment message.
     */
    public static void startActivity(Context context, int type, String targetId, Conversation.ConversationType conversationType) {
        Intent intent = new Intent(context, MultimediaPhotoAlbumIDialog.class);
        intent.putExtra("PARAMS_DATA_1", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationType", conversationType);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        windowColor();
        targetId = getIntent().getStringExtra("targetId");
        // Read with getSerializableExtra because the enum was put into the intent as a
        // Serializable extra.
        conversationType = (Conversation.ConversationType) getIntent().getSerializableExtra("conversationType");
        // Created here so that bindEvent can observe it and initData can start the load.
        mMultimediaPhotoAlbumVM = new MultimediaPhotoAlbumVM(getApplication());

    }

    /**
     * Turns the window into a full-width panel anchored to the bottom of the screen with its
     * height following content, and a tap outside it finishes the activity.
     */
    public void windowColor() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 设置flag状态码
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.transparent, null));
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setFinishOnTouchOutside(true);

    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llAll.setOnClickListener(this);
        viewBind.llPicture.setOnClickListener(this);
        viewBind.llVideo.setOnClickListener(this);
        viewBind.llTitle.setOnClickListener(this);
        viewBind.tvNext.setOnClickListener(this);
        viewBind.llComment.setOnClickListener(this);
        // On each load, stores the album and shows its first folder in all three grids; a null
        // album or an empty folder list leaves the grids as they were.
        mMultimediaPhotoAlbumVM.photoAlbumBeans.observe(this, new LiveDataObserver<PhotoAlbumBean>() {
            @Override
            public void onSuccess(PhotoAlbumBean data) {
                if (data != null) {
                    mPhotoAlbumBean = data;
                    List<FloderBean> floderBeanList = data.getFloderBeanList();
                    if (floderBeanList != null && !floderBeanList.isEmpty()) {
                        // The first folder is the default until another is chosen in the folder
                        // popup.
                        mFloaderBean = floderBeanList.get(0);
                        List<FileBean> files =  mFloaderBean.getFiles();
                        mFileListAdapter.setDatas(files);
                        // Missing image or video lists become empty lists, so the grid is cleared
                        // rather than left with older files.
                        if (mFloaderBean!=null&& mFloaderBean.getImageFiles()!=null){
                            mImageListAdapter.setDatas(mFloaderBean.getImageFiles());
                        }else {
                            mImageListAdapter.setDatas(new ArrayList<>());
                        }

                        if (mFloaderBean!=null&& mFloaderBean.getVideosFiles()!=null){
                            mVideoListAdapter.setDatas(mFloaderBean.getVideosFiles());
                        }else {
                            mVideoListAdapter.setDatas(new ArrayList<>());
                        }
                    }
                }
            }

            @Override
            public void onFailed(int errCode, String errMessage) {
                super.onFailed(errCode, errMessage);
            }
        });
    }

    @Override
    protected void initData() {
        // Three columns for each of the three grids.
        viewBind.rvAll.setLayoutManager(new GridLayoutManager(this, 3));
        viewBind.rvImg.setLayoutManager(new GridLayoutManager(this, 3));
        viewBind.rvVideo.setLayoutManager(new GridLayoutManager(this, 3));

        // The selected strip scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewBind.rvSelected.setLayoutManager(layoutManager);
        mFileSeletedListAdapter = new FileSeletedListAdapter(this);
        mFileListAdapter = new FileListAdapter(this);
        mImageListAdapter = new FileListAdapter(this);
        mVideoListAdapter = new FileListAdapter(this);

        // All three grids share one handler; the adapter passed in tells it which list the tapped
        // position belongs to.
        mFileListAdapter.setOnItemChildClickListener((adapter, view, position) -> seletedUpdateData(adapter, position));
        mImageListAdapter.setOnItemChildClickListener((adapter, view, position) -> seletedUpdateData(adapter, position));
        mVideoListAdapter.setOnItemChildClickListener((adapter, view, position) -> seletedUpdateData(adapter, position));
        mFileSeletedListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the delete icon inside a strip item acts; other child clicks are ignored.
            if (view.getId()==R.id.iv_delete){
                FileBean bean= adapter.getDatas().get(position);
                // Clearing the number marks the file as unpicked, so seletedUpdateData will accept
                // it again and its grid cell redraws without a number.
                bean.setSelectedNum(0);
                //判断是从那个类型的集合清空数据
                if (bean.getType()==1){
                    mMultimediaPhotoAlbumVM.mVideoMap.remove(bean);
                    // Renumbers the remaining videos so their numbers stay contiguous after the
                    // removal.
                    reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mVideoMap);
                    // A key type of 0 means the file was picked on the all tab, so that grid is
                    // refreshed; otherwise the typed grid it came from.
                    if (bean.getKey().getType()==0){
                        mFileListAdapter.notifyDataSetChanged();
                    }else {
                        mVideoListAdapter.notifyDataSetChanged();
                    }
                }else {
                    mMultimediaPhotoAlbumVM.mImageMap.remove(bean);
                    reorderSelectedFileMap(mMultimediaPhotoAlbumVM.mImageMap);
                    if (bean.getKey().getType()==0){
                        mFileListAdapter.notifyDataSetChanged();
                    }else {
                        mImageListAdapter.notifyDataSetChanged();
                    }
                }
                // Removed from the strip only after the lists are updated, because bean was read
                // from this position.
                adapter.getDatas().remove(position);
                adapter.notifyDataSetChanged();
                // With nothing left, the strip is hidden and the next button goes back to its grey
                // look; seletedUpdateData restores the blue look on the next pick.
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
        // The load starts last, after all adapters exist and are attached, because the observer
        // writes straight into them.
        mMultimediaPhotoAlbumVM.getPohtoAlbumData(this);
    }

    public void updateBottomText(){
    }

    /**
     * Renumbers the picks in list order starting at 1: with A=1, B=2, C=3 and B removed, A stays 1
     * and C becomes 2. Only numbers that differ are written.
     */
    public void reorderSelectedFileMap(ArrayList<FileBean> map) {
        int i =1;
        for (FileBean bean : map) {
            if (bean.getSelectedNum()!=i){
                bean.setSelectedNum(i);
            }
            i++;
        }


    }


    /**
     * Per-type limits checked before every pick.
     */
    int maxImages = 9;
    int maxVideos = 9;

    /**
     * Adds the tapped grid file to the image or video selection, gives it its number, and shows it
     * in the strip.
     */
    public void seletedUpdateData(FileListAdapter adapter, int position) {
        // Once either list holds its limit, every further pick is refused with a toast, whichever
        // type was tapped.
        if (mMultimediaPhotoAlbumVM.mImageMap.size() >= maxImages || mMultimediaPhotoAlbumVM.mVideoMap.size() >= maxVideos) {
            ToastUtils.showCenter(this, StringUtil.format("最多选择%d图片或者最多选择%d视频", maxImages, maxVideos));
            return;
        }
        FileBean bean = adapter.getDatas().get(position);
        // A file that already carries a number is already picked, so a second tap does nothing; it
        // is unpicked only from the strip.
        if (bean.getSelectedNum()>0){
            return;
        }
        //根据类型加入不同的数据集合中去
        if (bean.getType()==1){
            // The new pick's number is its 1-based place in its list: with two videos picked, the
            // next gets 3. mType is kept with it to record the tab it came from.
            int index = mMultimediaPhotoAlbumVM.mVideoMap.size()+1;
            PostionBean postionBean=new PostionBean(mType,index);
            mMultimediaPhotoAlbumVM.mVideoMap.add(bean);
            bean.setSelectedNum(index);
            bean.setKey(postionBean);
        }else {
            int index = mMultimediaPhotoAlbumVM.mImageMap.size()+1;
            PostionBean postionBean=new PostionBean(mType,index);
            mMultimediaPhotoAlbumVM.mImageMap.add(bean);
            // Reading the size after the add gives the same number as index.
            bean.setSelectedNum(mMultimediaPhotoAlbumVM.mImageMap.size());
            bean.setKey(postionBean);
        }
       // Only the tapped cell is redrawn to show its number.
       adapter.notifyItemChanged(position);
        mFileSeletedListAdapter.updateDatas(bean);
        //更新当前选择的文件
        if (!mFileSeletedListAdapter.getDatas().isEmpty()) {
            viewBind.rvSelected.setVisibility(View.VISIBLE);
            viewBind.tvNext.setBackgroundResource(R.drawable.shape_478fff_100);
            viewBind.tvNext.setTextColor(getColor(com.dv.indexlib.R.color.white));
        }

        updateBottomText();
    }

    /**
     * Buffer for the title bar's screen position, allocated when the popup is first built.
     */
    int[] mLocation;
    /**
     * Whether the folder popup is showing; kept in step by showFloderDialog and by the popup's
     * dismiss listener.
     */
    private boolean mIsopen = false;

    @Override
    protected void processClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.ll_back:
                // A second back tap within 1000 ms of the last accepted one is ignored.
                if (currentTimeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTimeMillis;

                finish();
                break;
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
                // The image grid is refreshed only when at least one image is picked, so its cells
                // redraw the current selection numbers.
                if (mImageListAdapter != null&&!mMultimediaPhotoAlbumVM.mImageMap.isEmpty()) {
                    mImageListAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.ll_video:
                mType = TYPE_VIDEO;
                if (mVideoListAdapter != null&&!mMultimediaPhotoAlbumVM.mVideoMap.isEmpty()) {
                    mVideoListAdapter.notifyDataSetChanged();
                }
                chageTabStatus(TYPE_VIDEO);
                break;
            case R.id.ll_title:
                // The popup lists folders from mPhotoAlbumBean, so nothing opens until the album
                // has loaded.
                if (mPhotoAlbumBean == null) return;
                showFloderDialog();
                break;
            case R.id.ll_comment:
                TakePhoneInputDialog dialog = new TakePhoneInputDialog(this, io.rong.callkit.R.style.TransparentDialog);
                dialog.setOnButtonListener(new TakePhoneInputDialog.OnButtonListener() {
                    @Override
                    public void onClick(View view, Object actionTag) {
                        // The dialog hands back the typed text as a String; any other tag is
                        // treated as empty.
                        if (actionTag instanceof String) {
                            String text = (String) actionTag;
                            if (StringUtil.isEmpty(text)) {
                                ToastUtils.showCenter(MultimediaPhotoAlbumIDialog.this, "请输入评论内容");
                                return;
                            }
                            // With nothing picked, the dialog action does nothing and the screen
                            // stays open.
                            if (mMultimediaPhotoAlbumVM.mVideoMap.isEmpty() && mMultimediaPhotoAlbumVM.mImageMap.isEmpty()) {
                                return;
                            }
                            ArrayList<FileBean> list = new ArrayList<>();
                            list.addAll(mMultimediaPhotoAlbumVM.mVideoMap);
                            list.addAll(mMultimediaPhotoAlbumVM.mImageMap);
                            ArrayList<MediaItem> itemArrayList = new ArrayList<>();
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.setRemoteUrl("https://images.pexels.com/photos/2286895/pexels-photo-2286895.jpeg?auto=compress&cs=tinysrgb&w=1260&h=750&dpr=2");
                            itemArrayList.add(mediaItem);


                            MediaItem mediaItem1 = new MediaItem();
                            mediaItem1.setRemoteUrl("https://images.pexels.com/photos/2286895/pexels-photo-2286895.jpeg?auto=compress&cs=tinysrgb&w=1260&h=750&dpr=2");
                            itemArrayList.add(mediaItem1);


                            MediaItem mediaItem2 = new MediaItem();
                            mediaItem2.setRemoteUrl("https://media.istockphoto.com/id/1296269335/photo/chinese-new-year-multi-generation-family-sitting-on-sofa-living-room-looking-at-camera.jpg?s=1024x1024&w=is&k=20&c=BHK1U7anF0CE70AiG1U6nRLLUEYlPlQ6HjQqKMHf7u8=");
                            itemArrayList.add(mediaItem2);


                            MediaItem mediaItem3 = new MediaItem();
                            mediaItem3.setRemoteUrl("https://cdn.shopify.com/s/files/1/0457/1496/4502/articles/best-free-stock-photo-websites_1.jpg?v=1729661961&originalWidth=1848&originalHeight=782&width=1800");
                            itemArrayList.add(mediaItem3);
                            // The typed text becomes the message text, and the item list goes in
                            // as its media.
                            MixedMediaMessage content = new MixedMediaMessage(text, itemArrayList);
                            // Addressed to the conversation passed in when the screen was
                            // launched.
                            Message message = Message.obtain(targetId, conversationType, content);
                            // Send results are only logged; the screen does not wait for them.
                            RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                @Override
                                public void onAttached(Message message) {
                                }

                                @Override
                                public void onSuccess(Message message) {
                                    LogUtils.e(message.getChannelId() + " 发送成功");
                                }

                                @Override
                                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                    LogUtils.e(message.getChannelId() + " 发送失败: " + errorCode.getMessage());
                                }
                            });
                            // Closes right after the send is started, whether it later succeeds or
                            // fails.
                            finish();
                        } else {
                            ToastUtils.showCenter(MultimediaPhotoAlbumIDialog.this, "评论内容不能为空");
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_next:
                // Next does nothing until at least one file is picked.
                if (mMultimediaPhotoAlbumVM.mVideoMap.isEmpty() && mMultimediaPhotoAlbumVM.mImageMap.isEmpty()) {
                    return;
                }
                // Videos come first, then images, each in pick order.
                ArrayList<FileBean> list = new ArrayList<>();
                list.addAll(mMultimediaPhotoAlbumVM.mVideoMap);
                list.addAll(mMultimediaPhotoAlbumVM.mImageMap);
                MultimediaPublishingActivity.startActivity(this, list);
                break;
        }
    }

    /**
     * Toggles the folder popup below the title bar. The popup and its adapter are built once, on
     * first use, with the folder list held at that time; choosing a folder makes it current,
     * closes the popup and refills the grids.
     */
    private void showFloderDialog() {
        if (mPopupWindow == null) {
            PopWindowFloderBinding binding = PopWindowFloderBinding.inflate(getLayoutInflater());
            // The final true makes the popup focusable, so it takes touches while shown.
            mPopupWindow = new PopupWindow(binding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);  // 创建PopupWindow
            mPopupWindow.setOutsideTouchable(false);  //设置点击外部是否自动消失
            // Runs on any dismissal, including the one after a folder click, so the arrow and flag
            // reset however the popup closes.
            mPopupWindow.setOnDismissListener(() -> {
                mIsopen = false;
                viewBind.ivStatus.setRotation(0);
            });
            mLocation = new int[2];
            binding.rv.setLayoutManager(new LinearLayoutManager(this));
            FloderListAdapter adapter = new FloderListAdapter(this);
            binding.rv.setAdapter(adapter);
            adapter.setDatas(mPhotoAlbumBean.getFloderBeanList());
            adapter.setOnItemClickListener((position, view) -> {
                mFloaderBean = mPhotoAlbumBean.getFloderBeanList().get(position);
                mPopupWindow.dismiss();
                upDateData();
            });
        }
        int left;
        int top;
        // Places the popup's top-left corner at the title bar's bottom-left on screen: a title at
        // x 0, y 120 with height 88 gives left 0, top 208.
        viewBind.clTitle.getLocationOnScreen(mLocation);
        left = mLocation[0];
        top = mLocation[1];
        top += viewBind.clTitle.getHeight();
        // A tap while open closes the popup; otherwise it opens and the arrow turns to point up.
        if (mIsopen) {
            mPopupWindow.dismiss();
            viewBind.ivStatus.setRotation(0);
        } else {
            mPopupWindow.showAtLocation(viewBind.clTitle, Gravity.START | Gravity.TOP, left, top);
            viewBind.ivStatus.setRotation(180);
        }
        // Read back from the popup so the flag matches what is actually shown.
        mIsopen = mPopupWindow.isShowing();
    }

    /**
     * Points all three grids at the current folder, using empty lists where the folder or one of
     * its lists is null, so no grid keeps an older folder's files.
     */
    private void upDateData() {
        //处理数据
        if (mFloaderBean!=null&&mFloaderBean.getFiles()!=null){
            List<FileBean> files=mFloaderBean.getFiles();
            mFileListAdapter.setDatas(files);
        }else {
            mFileListAdapter.setDatas(new ArrayList<>());
        }

        if (mFloaderBean!=null&&mFloaderBean.getImageFiles()!=null){
            List<FileBean> files=mFloaderBean.getImageFiles();
            mImageListAdapter.setDatas(files);
        }else {
            mImageListAdapter.setDatas(new ArrayList<>());
        }

        if (mFloaderBean!=null&&mFloaderBean.getVideosFiles()!=null){
            List<FileBean> files=mFloaderBean.getVideosFiles();
            mVideoListAdapter.setDatas(files);
        }else {
            mVideoListAdapter.setDatas(new ArrayList<>());
        }
    }


    /**
     * Shows the indicator, bold label and grid of the chosen tab and hides those of the other two;
     * a value matching no tab changes nothing.
     */
    private void chageTabStatus(int postion) {
        Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD); // 加粗字体
        Typeface normal = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL); // 非加粗字体
        switch (postion) {
            case TYPE_ALL:
                viewBind.vAll.setVisibility(View.VISIBLE);
                viewBind.vPicture.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);

                viewBind.tvAll.setTypeface(bold);
                viewBind.tvPicture.setTypeface(normal);
                viewBind.tvVideo.setTypeface(normal);

                viewBind.rvAll.setVisibility(View.VISIBLE);
                viewBind.rvImg.setVisibility(View.GONE);
                viewBind.rvVideo.setVisibility(View.GONE);
                break;
            case TYPE_PICTURE:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPicture.setVisibility(View.VISIBLE);
                viewBind.vVideo.setVisibility(View.INVISIBLE);

                viewBind.tvAll.setTypeface(normal);
                viewBind.tvPicture.setTypeface(bold);
                viewBind.tvVideo.setTypeface(normal);

                viewBind.rvAll.setVisibility(View.GONE);
                viewBind.rvImg.setVisibility(View.VISIBLE);
                viewBind.rvVideo.setVisibility(View.GONE);
                break;
            case TYPE_VIDEO:
                viewBind.vAll.setVisibility(View.INVISIBLE);
                viewBind.vPicture.setVisibility(View.INVISIBLE);
                viewBind.vVideo.setVisibility(View.VISIBLE);

                viewBind.tvAll.setTypeface(normal);
                viewBind.tvPicture.setTypeface(normal);
                viewBind.tvVideo.setTypeface(bold);

                viewBind.rvAll.setVisibility(View.GONE);
                viewBind.rvImg.setVisibility(View.GONE);
                viewBind.rvVideo.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Event type 2006 closes this screen; other events are ignored.
        switch (event.getmType()) {
            case 2006:
                finish();
                break;
        }
    }
}
