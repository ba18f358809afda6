/*
 * Runs a full-screen camera screen that records a video while the start button is held and falls
 * back to a still photo when the recorder cannot stop cleanly. Startup first walks the user
 * through camera, microphone and media permissions one at a time. Once all are granted, openCamera
 * adds a SurfaceView whose surface callbacks open, configure and unlock the camera. startRecord
 * hands that unlocked camera to a MediaRecorder, and stopRecord either finishes the video or, if
 * MediaRecorder.stop throws, takes a picture through jpegPictureCallBack. The caption dialog then
 * posts mFileBean on EventBus and closes the screen. mCamera, mRecorder, mType and mFileBean are
 * shared across all of these steps, so each path that releases the camera must lock it first and
 * set it to null.
 */
package com.im.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.util.Pair;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.bean.FileBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.dialog.TakePhoneInputDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.utils.MediaUtils;
import com.im.utils.PictureUtils;
import com.im.vm.MultimediaPhotoAlbumVM;
import com.dordabex.im.databinding.ActivityVideoRecordBinding;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import livedata.LiveDataObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频拍摄界面,包括拍摄照片 和录制视频功能
 */

public class VideoRecordActivity extends BaseActivity implements SurfaceHolder.Callback {

    public final String TAG = "VideoRecordActivity";
    /**
     * Kind codes stored in mFileBean. The caption dialog checks type 0 to choose the image event,
     * so TYPE_IMAGE must stay 0.
     */
    public int TYPE_VIDEO = 1;
    public int TYPE_IMAGE = 0;
    private ActivityVideoRecordBinding viewBind;
    private String mImgPath;
    //视频文件路径
    private String mVideoPath;
    //视频文件夹路径
    private String dirPath;
    /**
     * Created fresh in each startRecord call and released in stopRecord, so it must not be reused
     * after a stop.
     */
    private MediaRecorder mRecorder;
    /**
     * Opened only in surfaceCreated. It is unlocked in surfaceChanged, so every release path calls
     * lock() before stopPreview() and release().
     */
    Camera mCamera;
    //录制时长
    private final int maxSec = 100;
    private long stopTime = 0;
    private boolean cameraReleaseEnable = true;
    /**
     * True only from the start of startRecord until stopRecord releases the recorder. onDestroy
     * uses it to decide whether mRecorder still needs release().
     */
    private boolean recorderReleaseEnable = false;
    public boolean playerReleaseEnable = false;
    /**
     * True while a recording is in progress. It guards both startRecord and stopRecord, so
     * repeated touch events cannot start or stop a recording twice.
     */
    private boolean mStartedFlag = false;
    //用来播放视频的音乐
    MediaPlayer mMediaPlayer;
    public boolean mPlayFlag = false;
    private int timer = 0;
    /**
     * Starts as TYPE_VIDEO and switches to TYPE_IMAGE only when stopRecord falls back to a photo.
     * onResume sets it back to video.
     */
    private int mType = TYPE_VIDEO;
    /**
     * Shared result object: startRecord stores the video path, the photo callback may replace it
     * with the image path, and the caption dialog adds the text and the type before posting it.
     */
    FileBean mFileBean = new FileBean();
    /**
     * Set in onStop so that the next onResume resets the controls and reopens the camera.
     */
    private boolean isGotoBack = false;
    /**
     * Write descriptor for the MediaStore video entry on Android 10 and later. It must stay open
     * while the recorder writes and is closed in stopRecord.
     */
    ParcelFileDescriptor mParcelFileDescriptor;
    //动态时权限
    private String mPermission[];
    /**
     * Parallel to mPermission: index i of mErrorTips and mPermissionTips describes mPermission[i].
     */
    private String mErrorTips[];
    private String mPermissionTips[];
    /**
     * Maps a permission index to its permission for every permission not yet granted. The map is
     * empty once all are granted.
     */
    private HashMap<Integer, String> mPermissionMap;
    RequestPermissionsDialog mRequestPermissionsDialog;
    private MultimediaPhotoAlbumVM mMultimediaPhotoAlbumVM;

    protected void initView() {
        // bindEvent observes this view model, so it has to exist before bindEvent runs.
        mMultimediaPhotoAlbumVM = new MultimediaPhotoAlbumVM(getApplication());
    }

    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.tvAlbum.setOnClickListener(this);
        viewBind.llComment.setOnClickListener(this);
        viewBind.ivCameraSwitching.setOnClickListener(this);
        viewBind.ivTurnLights.setOnClickListener(this);
        // Press and hold records: pressing down starts a recording and lifting the finger stops
        // it. A short press ends up as a photo through stopRecord's fallback.
        viewBind.ivStart.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stopRecord();
            }
            // Consuming the DOWN event is what lets this listener receive the matching UP event.
            return true;
        });


        mMultimediaPhotoAlbumVM.allImagesPaths.observe(this, new LiveDataObserver<List<String>>() {
            @Override
            public void onSuccess(List<String> allShownImagesPath) {
                // The newest-first ordering is not enforced here; whatever path is first in the
                // list becomes the album button's thumbnail. An empty or null list leaves the
                // button unchanged.
                if (allShownImagesPath != null && allShownImagesPath.size() > 0) {
                    ImgLoadUtil.loadOrigin(mContext, allShownImagesPath.get(0), viewBind.tvAlbum);
                }
            }
        });
    }

    @Override
    protected void initData() {
        ViewGroup.MarginLayoutParams params1 = (ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams();
        //获取底部导航栏高度
        int navigationBarHeight = StatusBarUtil.getNavigationBarHeight(this);
        // Pushes the content up by the navigation bar height so the bottom controls are not drawn
        // underneath it.
        params1.bottomMargin = navigationBarHeight;
        viewBind.contentView.setLayoutParams(params1);
        //Android 13 及其以上需要申请的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 and later, media reads need READ_MEDIA_VIDEO instead of
            // READ_EXTERNAL_STORAGE. The tips arrays keep the same camera, microphone, storage
            // order in both branches.
            mPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
            mErrorTips = new String[]{getString(com.dordabex.im.R.string.error_permission_camera), getString(com.dordabex.im.R.string.error_permission_microphone), getString(com.dordabex.im.R.string.error_permission_storage),};
            mPermissionTips = new String[]{getString(com.im.def.R.string.permission_camera), getString(com.im.def.R.string.permission_microphone), getString(com.im.def.R.string.permission_storage),};
        } else {
            mPermission = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,};
            mErrorTips = new String[]{getString(com.dordabex.im.R.string.error_permission_camera), getString(com.dordabex.im.R.string.error_permission_microphone), getString(com.dordabex.im.R.string.error_permission_storage),};
            mPermissionTips = new String[]{getString(com.im.def.R.string.permission_camera), getString(com.im.def.R.string.permission_microphone), getString(com.im.def.R.string.permission_storage),};
        }
        // Keys are the indexes 0 to length minus 1, so entries can be removed by index as each
        // permission is granted.
        mPermissionMap = new HashMap<>();
        for (int i = 0; i < mPermission.length; i++) {

            mPermissionMap.put(i, mPermission[i]);
        }
        // Either opens the camera straight away or starts the permission dialog chain.
        requestPrmission();
        mMultimediaPhotoAlbumVM.getAllShownImagesPath(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after onStop, which released the camera and possibly the recorder. The
        // controls are reset to the hold-to-record state and the camera reopens through the
        // permission check.
        if (isGotoBack) {
            viewBind.ivStart.setBackgroundResource(com.dordabex.im.R.mipmap.ic_open_record_video);
            viewBind.ivStart.setVisibility(View.VISIBLE);
            viewBind.tvAlbum.setVisibility(View.VISIBLE);
            viewBind.llComment.setVisibility(View.GONE);
            viewBind.ivVideoTag.setVisibility(View.GONE);
            mType = TYPE_VIDEO;
            requestPrmission();
            isGotoBack = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //暂停播放
        if (mPlayFlag) {
            stopPlay();
        }
        // 如果正在录制中，关闭录制
        if (mStartedFlag) {
            // Stopping the recording here also releases the camera inside stopRecord, or starts
            // the photo fallback if the stop fails.
            Log.d("页面stop", "");
            stopRecord();

        } else {
            //关闭预览并释放资源
            if (mCamera != null) {
                // The camera was unlocked for MediaRecorder in surfaceChanged, so it is locked
                // back before it is released.
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }

        }
        // Tells onResume to rebuild the preview, since the camera is no longer held.
        isGotoBack = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 录制释放
        if (recorderReleaseEnable) {
            // Reached only if the activity is destroyed between startRecord and a completed
            // stopRecord.
            mRecorder.release();
        }
        // 预览释放
        if (mCamera != null) {
            //关闭预览并释放资源
            mCamera.lock();
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        // 播放资源状态，如果正在播放
        if (playerReleaseEnable) {
            // 强制停止
            mMediaPlayer.release();
        }

    }

    /**
     * Starts the screen without extras; the activity reads nothing from the intent.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, VideoRecordActivity.class));
    }

    @Override
    protected ViewBinding initViewBing() {
        // Assigns viewBind as a side effect, so every viewBind use depends on this having run
        // first.
        return viewBind = ActivityVideoRecordBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setStatusBarBackground(int statusBarBackgroundReource) {
        // The given resource is ignored; the status bar is always transparent with light icons
        // over a full-screen layout.
        ImmersionBar.with(this).fullScreen(true).statusBarColor(com.dordabex.im.R.color.transparent).statusBarDarkFont(false).init();
    }

    protected void processClick(View v) {
        long nowTime = System.currentTimeMillis();
        // Clicks less than 1000 ms after the previous handled click are dropped. For example, a
        // click at 1500 ms after one at 900 ms is 600 ms apart and is ignored.
        if (nowTime - lastClickTime < 1000) {
            //防连点
            return;
        }
        lastClickTime = nowTime;
        switch (v.getId()) {
            case com.im.framework.R.id.ll_close:
                finish();
                break;
            case com.dordabex.im.R.id.ll_comment:
                // A new dialog is built on every click. Confirming it posts the result and closes
                // this screen.
                getTakePhoneInputDialog().show();
                break;
            case io.rong.sight.R.id.tv_album:
                //进入相册选择
                MultimediaPhotoAlbumActivity.startActivity(this, TYPE_IMAGE);
                break;
            case com.dordabex.im.R.id.iv_turn_lights:
                //点击闪光灯
                turnOnFlashlight();
                break;
            case com.dordabex.im.R.id.iv_camera_switching:
                //切换摄像头
                switchCamera();
                break;

        }
    }

    private TakePhoneInputDialog getTakePhoneInputDialog() {
        // The listener's second argument is cast to String as the caption. The event code depends
        // on the capture kind: 2004 for type 0 (a photo) and 2014 otherwise.
        TakePhoneInputDialog takePhoneInputDialog = new TakePhoneInputDialog(this, io.rong.callkit.R.style.TransparentDialog);
        takePhoneInputDialog.setOnButtonListener((content, data) -> {
            // mFileBean already holds the file path that startRecord or the photo callback set.
            mFileBean.setConent((String) data);
            mFileBean.setType(mType);
            if (mFileBean.getType() == 0) {
                EventBus.getDefault().post(new CommonMessageEvent<>(2004, mFileBean));
            } else {
                EventBus.getDefault().post(new CommonMessageEvent<>(2014, mFileBean));
            }
            finish();
        });
        return takePhoneInputDialog;
    }

    //切换前,后摄像头
    private boolean isSwitchCamera;

    /**
     * Releases the current camera, flips the facing flag and builds a new surface. surfaceCreated
     * then reopens the camera with the other facing, since the camera can only be opened while
     * mCamera is null.
     */
    private void switchCamera() {
        try {
            // 关闭预览并释放资源
            if (mCamera != null) {
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            // false selects the back camera and true selects the front camera. The same flag also
            // picks the video orientation hint and the photo rotation.
            isSwitchCamera = !isSwitchCamera;
            // 选择摄像头
            openCamera();
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    //当前正则处理的权限索引
    int mCurrentPostion;

    /**
     * The dialog is created once and reused. Each call updates it to show the tip for the first
     * permission that is still missing.
     */
    private void showRequestPermissionsDialog() {
        // Cancel closes the whole screen. OK requests the permission at mCurrentPostion, which the
        // loop below sets before the dialog is shown.
        if (mRequestPermissionsDialog == null) {
            mRequestPermissionsDialog = new RequestPermissionsDialog(this, io.rong.callkit.R.style.TransparentDialog);
            mRequestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener() {
                @Override
                public void onCancle() {
                    VideoRecordActivity.this.finish();
                }

                @Override
                public void onOk() {
                    checkAndRequestPermissions(mPermission[mCurrentPostion], mCurrentPostion);
                }
            });
        }
        // Picks the lowest index whose permission is not yet granted. If every permission is
        // granted, mCurrentPostion keeps its previous value.
        for (int i = 0; i < mPermission.length; i++) {
            if (!XXPermissions.isGranted(this, mPermission[i])) {
                mCurrentPostion = i;
                break;
            }
        }
        if (mCurrentPostion >= mPermission.length) {
            return;
        }
        // show() comes before setContent, so the text is applied to a dialog that is already
        // showing.
        mRequestPermissionsDialog.show();
        mRequestPermissionsDialog.setContent(mPermissionTips[mCurrentPostion]);
    }

    /**
     * Removes granted permissions from mPermissionMap, then opens the camera only when none are
     * left; otherwise it asks for the next missing one. Exceptions are swallowed, which leaves the
     * screen without a preview.
     */
    private void requestPrmission() {
        try {
            int len = mPermission.length;
            for (int i = 0; i < len; i++) {
                if (XXPermissions.isGranted(this, mPermission[i])) {
                    mPermissionMap.remove(i);
                }
            }
            // After onResume, the map may already be empty from an earlier run, so the camera
            // opens directly.
            if (mPermissionMap.isEmpty()) {
                openCamera();
            } else {
                showRequestPermissionsDialog();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Does not open the camera itself. It adds a fresh full-size SurfaceView whose surfaceCreated
     * and surfaceChanged callbacks open and start it. Any previous child, including a photo
     * preview, is removed first.
     */
    private void openCamera() {
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
        SurfaceView surfaceView = new SurfaceView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceView.setLayoutParams(layoutParams);
        viewBind.flContent.addView(surfaceView);
        // Registering this activity as the callback is what ties the new surface to the camera
        // set-up in surfaceCreated.
        surfaceView.getHolder().addCallback(this);
    }

    /**
     * Requests a single permission. code is its index in mPermissionMap and mPermission.
     */
    private void checkAndRequestPermissions(String permission, int code) {
        try {
            XXPermissions.with(this).permission(permission).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // A partial grant is treated as no answer: nothing changes and the dialog is
                    // not shown again.
                    if (!all) {
                        return;
                    }
                    mPermissionMap.remove(code);
                    // Moves through the permissions in order. For example, with three permissions,
                    // granting index 0 moves to 1 and calls requestPrmission again, and granting
                    // index 2 opens the camera.
                    if (mCurrentPostion != mPermission.length - 1) {
                        mCurrentPostion++;
                        requestPrmission();
                    } else {
                        openCamera();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never is true when the user chose not to be asked again. The app then opens
                    // its system settings page and stays on this screen; otherwise it shows the
                    // tip for this permission and closes.
                    if (never) {
                        ToastUtils.showToast("被永久拒绝授权，请手动去打开权限");
                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(VideoRecordActivity.this, permissions);
                    } else {
                        ToastUtils.showToast(mErrorTips[mCurrentPostion]);
                        VideoRecordActivity.this.finish();
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    SurfaceHolder mSurfaceHolder;

    /**
     * Opens the camera only when none is held, so the repeated surface callbacks caused by
     * openCamera calls cannot open it twice.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        //预览显示
        mSurfaceHolder = holder;
        if (mCamera == null) {
            if (isSwitchCamera) {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                mCamera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            // Rotates the preview for portrait. getPreviewSize swaps the screen sides to match
            // this.
            mCamera.setDisplayOrientation(90);
            try {
                mCamera.setPreviewDisplay(holder);
                // The size is chosen to match the screen, but getParameters uses it only as the
                // picture size; the preview size is left unchanged.
                Pair<Integer, Integer> previewSize = getPreviewSize();
                Camera.Parameters parameters = getParameters(previewSize);
                mCamera.setParameters(parameters);
            } catch (IOException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }

    }

    /**
     * Builds the camera parameters from the driver's current ones. It sets the JPEG size, quality
     * and format, a focus mode, and a flash mode that follows isFlashlightOn.
     */
    private Camera.Parameters getParameters(Pair<Integer, Integer> pictureSize) {
        Camera.Parameters parameters = mCamera.getParameters();
        // 设置拍照的大小（有大部分机型，如果不设置拍照 的大小，会拍普通的正方形）
        if (parameters.getSupportedPictureSizes().contains(mCamera.new Size(pictureSize.first, pictureSize.second))) {
            // Camera.Size compares by width and height, so the size is applied only if the device
            // lists exactly those dimensions. Otherwise the device's default picture size is kept.
            parameters.setPictureSize(pictureSize.first, pictureSize.second);
        }
        // 设置拍照清晰度
        parameters.setJpegQuality(100);
        parameters.setPictureFormat(ImageFormat.JPEG);// 设置照片输出的格式

        // 获取当前设备支持的聚焦模式
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is preferred. Otherwise the first mode the device lists is
        // used, and an empty list leaves focus untouched.
        if (!supportedFocusModes.isEmpty() && supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            // 支持连续自动对焦模式，则设置为连续自动对焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (!supportedFocusModes.isEmpty()) {
            // 不支持连续自动对焦模式，但支持其他模式
            parameters.setFocusMode(supportedFocusModes.get(0)); // 选择第一个支持的模式
        }
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // Torch keeps the light on during both preview and recording. Each mode is set only if the
        // device lists it, and a null list means the camera has no flash.
        if (isFlashlightOn) {
            if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);//闪光灯开启
            }
        } else {
            if (supportedFlashModes != null && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//闪光灯关闭
            }
        }
        return parameters;
    }

    /**
     * Starts the preview and then unlocks the camera. MediaRecorder.setCamera in startRecord needs
     * an unlocked camera, so this must run before any recording.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // 开始预览
        mSurfaceHolder = holder;
        if (mCamera != null) {
            // 预览
            mCamera.startPreview();
            // 取消自动对焦
            mCamera.cancelAutoFocus();
            // 解锁，供录制使用
            mCamera.unlock();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the recording timer when the surface goes away.
        handler.removeCallbacks(runnable);
    }

    /**
     * Chooses the supported preview size closest to the screen, with the width and height swapped
     * because the camera reports landscape sizes while the display is rotated 90 degrees. If the
     * device lists no sizes, it returns 1920x1080.
     */
    private Pair<Integer, Integer> getPreviewSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // 获取屏幕的宽高
        int surfaceWidth = display.getHeight();
        int surfaceHeight = display.getWidth();

        // 默认选择一个较大的尺寸
        Pair<Integer, Integer> surfaceSize = new Pair<>(1920, 1080);
        // Closeness is the sum of the absolute width and height differences. For a 2340x1080
        // target, 1920x1080 scores 420 + 0 = 420.
        int minDiff = Integer.MAX_VALUE;

        // 获取摄像头支持的所有预览尺寸
        List<Camera.Size> previewSizes = mCamera.getParameters().getSupportedPreviewSizes();

        // 遍历所有支持的尺寸
        for (Camera.Size size : previewSizes) {
            int width = size.width;
            int height = size.height;

            // 计算与屏幕尺寸的差异
            int diff = Math.abs(width - surfaceWidth) + Math.abs(height - surfaceHeight);

            // 如果尺寸完全匹配屏幕尺寸，立即返回
            if (diff == 0) {
                // An exact match returns at once. Among equal scores, the first one listed wins
                // because the comparison below is strict.
                return new Pair<>(width, height);
            }

            // 否则选择最接近的尺寸
            if (minDiff > diff) {
                minDiff = diff;
                surfaceSize = new Pair<>(width, height);
            }
        }

        return surfaceSize;
    }

    /**
     * Ends a recording and leaves the screen ready for the caption. If MediaRecorder.stop throws,
     * the partial video is dropped and a still photo is taken from the still-open camera.
     */
    private void stopRecord() {
        // 如果是录制状态
        if (mStartedFlag) {
            // 设置录制状态为false
            mStartedFlag = false;
            // The start button is hidden too, so no new capture can begin until onResume restores
            // it.
            viewBind.tvAlbum.setVisibility(View.GONE);
            viewBind.ivStart.setVisibility(View.GONE);
            viewBind.ivTurnLights.setVisibility(View.GONE);
            viewBind.ivCameraSwitching.setVisibility(View.GONE);
            handler.removeCallbacks(runnable);
            try {
                // A null recorder skips the stop steps but still releases the camera and shows the
                // caption bar.
                if (mRecorder != null) {
                    // 停止
                    mRecorder.stop();
                    // 重置录制参数
                    mRecorder.reset();
                    // 释放
                    mRecorder.release();
                    // 关闭ParcelFileDescriptor
                    if (mParcelFileDescriptor != null) {
                        try {
                            mParcelFileDescriptor.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Error closing ParcelFileDescriptor: " + e.getMessage());
                        }
                    }
                }
                // The camera is released only after the recorder has stopped, because the recorder
                // was using it.
                recorderReleaseEnable = false;

                //关闭预览并释放资源
                if (mCamera != null) {
                    mCamera.lock();
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                }
                //界面准备发送
                viewBind.llComment.setVisibility(View.VISIBLE);
                // The catch below runs when stop() throws, which it does if the recorder received
                // no valid data, as on a quick tap. The camera has not been released yet at that
                // point.
                viewBind.ivVideoTag.setVisibility(View.GONE);

            } catch (RuntimeException stopException) {

                //拍照状态
                mType = TYPE_IMAGE;
                // Switching mType to TYPE_IMAGE makes the caption dialog post the photo event
                // code. After the recorder is released, takePicture uses the still-open camera,
                // and jpegPictureCallBack later deletes the video file.
                mRecorder.reset();
                mRecorder.release();
                recorderReleaseEnable = false;
                // 获取图像
                mCamera.takePicture(null, null, jpegPictureCallBack);
                // 关闭ParcelFileDescriptor
                if (mParcelFileDescriptor != null) {
                    try {
                        mParcelFileDescriptor.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing ParcelFileDescriptor: " + e.getMessage());
                    }
                }
            }

        }
    }


    /**
     * 暂停播放
     */
    private void stopPlay() {
        // Stops playback only when the player is actually playing.
        if (mMediaPlayer.isPlaying()) {
            // 停止播放
            mMediaPlayer.stop();
        }
    }

    /**
     * Configures a new MediaRecorder on the unlocked preview camera and starts writing an MP4. On
     * Android 10 and later the output goes to a MediaStore entry; on older versions it goes to a
     * timestamped file in external storage.
     */
    private void startRecord() {
        // Resetting the count here makes the timer shown in tvTime start again from 1 for each
        // recording.
        timer = 0;
        // 如果没有录制
        if (!mStartedFlag) {
            mStartedFlag = true;
            // 隐藏控件，开启录制
            viewBind.tvAlbum.setVisibility(View.GONE);
            viewBind.ivTurnLights.setVisibility(View.GONE);
            viewBind.ivCameraSwitching.setVisibility(View.GONE);
            // 开启设置的最大时间的任务
            handler.postDelayed(runnable, 1000);
            // The 1-second timer is posted first, and the recorder is counted as needing release
            // before any recorder set-up that might throw.
            recorderReleaseEnable = true;
            //设置录制参数
            mRecorder = new MediaRecorder();
            // 重置
            mRecorder.reset();
            // The sources must be set before the output format, and the encoders and size after
            // it, which is the order MediaRecorder requires.
            mRecorder.setCamera(mCamera);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);

            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);

            // Records 640x480 at 30 fps. The bitrate is 3 * 1024 * 1024 = 3,145,728 bits per
            // second.
            mRecorder.setVideoSize(640, 480);
            mRecorder.setVideoFrameRate(30);

            mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);

            // The back camera gets a 90 degree hint and the front camera gets 180 degrees, and
            // this is stored in the MP4 as a playback rotation.
            if (!isSwitchCamera) {

                // The 30000 ms limit set below is 30 seconds, but the runnable stops the recording
                // at 16 seconds, so the timer normally ends it first.
                mRecorder.setOrientationHint(90);
            } else {
                mRecorder.setOrientationHint(180);
            }
            // 设置最大录制时间
            mRecorder.setMaxDuration(30000);
            try {
                //兼容高版本内存存储权限
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    mVideoPath = Environment.DIRECTORY_MOVIES + "/VideoRecorder";
                    //判断是否存在，不存在则创建
                    File newPath = new File(mVideoPath);
                    if (!newPath.exists()) {
                        newPath.mkdir();
                    }
                    // On Android 10 and later, the file is made through MediaStore under
                    // Movies/VideoRecorder. Its name comes from getDate, for example a 14-digit
                    // timestamp followed by .mp4.
                    ContentValues cv = new ContentValues();
                    cv.put(MediaStore.MediaColumns.DISPLAY_NAME, getDate() + ".mp4");
                    cv.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                    cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/VideoRecorder");
                    Uri url = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
                    // The entry's file path is looked up so that deleteFile can remove it later if
                    // the capture becomes a photo. It becomes empty if the insert returned no URI.
                    mVideoPath = url != null ? MediaUtils.getRealPathFromUri(this, url) : "";
                    // The recorder writes through this descriptor, which must stay open until
                    // stopRecord closes it.
                    mParcelFileDescriptor = getContentResolver().openFileDescriptor(url, "w");
                    mRecorder.setOutputFile(mParcelFileDescriptor.getFileDescriptor());

                } else {
                    mVideoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "VideoRecorder";
                    //判断是否存在，不存在则创建
                    File filePath = new File(mVideoPath);
                    if (!filePath.exists()) {
                        boolean res = filePath.mkdir();
                        if (!res) {
                            Log.e(TAG, "Failed to create directory");
                            // If the folder cannot be created, this returns before prepare, while
                            // mStartedFlag is already set.
                            return;
                        }
                    }
                    dirPath = filePath.getAbsolutePath();
                    // The file name has second resolution, so two recordings started in the same
                    // second get the same path.
                    mVideoPath = filePath.getAbsolutePath() + "/" + getDate() + ".mp4";
                    Log.d(TAG, "文件路径：" + mVideoPath);

                    mRecorder.setOutputFile(mVideoPath);
                }
                // The video path is recorded before prepare, so mFileBean points at the video even
                // if the stop later fails and a photo replaces it.
                mFileBean.setFilePath(mVideoPath);
                // prepare must come after every setter and before start. If either throws, the
                // error is only logged.
                mRecorder.prepare();
                mRecorder.start();
            } catch (IOException | RuntimeException e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * 获取系统当前时间
     */
    private String getDate() {
        // MONTH is zero-based, hence the month + 1 below. HOUR_OF_DAY is the 24-hour field (0 to
        // 23). The fields are zero-padded, so minute 5 is written as "05".
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        int minute = ca.get(Calendar.MINUTE);
        int hour = ca.get(Calendar.HOUR_OF_DAY);
        int second = ca.get(Calendar.SECOND);

        // Produces 14 digits: year, month, day, hour, minute, second.
        return StringUtil.format("%04d%02d%02d%02d%02d%02d", year, month + 1, day, hour, minute, second);
    }

    /**
     * Created on the thread that builds the activity, so the timer runs on the UI thread and may
     * update views directly.
     */
    Handler handler = new Handler();


    //计时器任务,每隔一秒执行一次
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            //计时到16秒结束录制
            timer++;
            // Runs once per second after recording starts. Counts 1 to 15 are shown, and the 16th
            // run stops the recording.
            if (timer < 16) {
                //设置计时样式
                String timerTxt = String.valueOf(timer);
                // Pads single digits, so a count of 9 is shown as 00:00:09 and a count of 12 as
                // 00:00:12.
                if (timer < 10) {
                    timerTxt = StringUtil.format("0%d", timer);
                }
                viewBind.tvTime.setText(String.format("00:00:%s", timerTxt));
                // Each run schedules the next one; removeCallbacks in stopRecord and
                // surfaceDestroyed breaks this chain.
                handler.postDelayed(this, 1000);
            } else {
                //计时结束,执行界面变化,关闭正在录制的视频
                Log.d("到最大拍摄时间", "");
                // Stopping here also goes through stopRecord, so a recording that cannot be
                // stopped cleanly becomes a photo here as well.
                ToastUtils.showCenter(VideoRecordActivity.this,"时间到了");
                stopRecord();
            }
        }
    };


    /**
     * Receives the JPEG from the photo fallback. It releases the camera, saves and rotates the
     * image, shows it in place of the preview, and deletes the discarded video file.
     */
    private final Camera.PictureCallback jpegPictureCallBack = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // camera就是camera  data 就是被相机处理好的照片byte数据
            if (null != mCamera) {
                //关闭预览并释放资源
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            //调用保存文件的方法，将图片保存下来
            saveFile(data);
            // If saving failed, mImgPath is empty, so the preview area, the caption bar and the
            // video file are all left as they are.
            if (!TextUtils.isEmpty(mImgPath)) {
                // Overwrites the video path set in startRecord, so the caption dialog sends the
                // photo instead.
                mFileBean.setFilePath(mImgPath);
                // The preview SurfaceView is removed, and a full-size ImageView showing the saved
                // photo takes its place.
                viewBind.flContent.removeAllViews();
                ImageView imageView = new ImageView(VideoRecordActivity.this);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                viewBind.flContent.addView(imageView);
                ImgLoadUtil.loadOrigin(mContext, mImgPath, imageView);
                viewBind.llComment.setVisibility(View.VISIBLE);
                viewBind.ivVideoTag.setVisibility(View.GONE);
                //记得删除原始视频文件
                deleteFile();
            }

        }
    };

    /**
     * 保存拍照文件
     */
    private void saveFile(byte[] bytes) {
        // This folder is needed only before Android 10. If it cannot be made there, no photo is
        // saved and mImgPath stays empty.
        mImgPath = null;
        // Both branches use this folder path. The file below is written to it only before Android
        // 10.
        String saveDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "VideoRecorder";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            boolean res = dir.mkdir();
            if (!res && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                return;
            }
        }
        // 生成文件
        String filename = "IMG_" + getDate() + ".jpg";
        // 生成文件:上次生成的目录
        File file = new File(saveDir + File.separator + filename);
        // 拿到旋转后的图片
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // Rotates the decoded JPEG to upright: 270 degrees for the front camera and 90 for the
        // back camera.
        if (isSwitchCamera) {
            bitmap = PictureUtils.rotateBitmap(bitmap, 270);
        } else {
            bitmap = PictureUtils.rotateBitmap(bitmap, 90);
        }
        // On Android 10 and later, the photo is written under Pictures/VideoRecorder through
        // MediaStore, and mImgPath becomes the content URI string rather than a file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues cv = new ContentValues();
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, filename);
            cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/VideoRecorder");
            ContentResolver resolver = getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
            if (uri != null) {
                try (OutputStream outputStream = resolver.openOutputStream(uri)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // Set only after compress returns without an exception, so a failed write
                    // leaves mImgPath null.
                    mImgPath = uri.toString();
                } catch (Exception e) {
                    Log.e(TAG, "Failed to save photo: " + e.getMessage());
                }
            }
        } else {
            try {
                // Before Android 10 the JPEG is written straight to the file; the finally block
                // closes the stream even if compress or flush throws.
                OutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                try {
                    // 利用它的这个方法，写入输出流
                    // 压缩
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
                    // 刷新
                    bufferedOutputStream.flush();
                } finally {
                    // 关闭这个流异常就OK
                    bufferedOutputStream.close();
                }
                // The EXIF angle is only logged. The rotation was already applied to the bitmap
                // above.
                int bitmapDegree = PictureUtils.getBitmapDegree(file.getAbsolutePath());
                Log.d("图片角度为：", String.valueOf(bitmapDegree));
                mImgPath = file.getAbsolutePath();
            } catch (Exception e) {
                Log.e(TAG, "Failed to save photo: " + e.getMessage());
            }
        }

    }

    /**
     * Read by getParameters each time the camera is reopened. Toggling it only takes effect
     * through the release and reopen in turnOnFlashlight.
     */
    private boolean isFlashlightOn = false; // 初始灯光关闭

    /**
     * Toggles the torch by releasing the camera and rebuilding the surface, so surfaceCreated
     * reapplies the parameters with the new flag. The icon is updated to match the new state.
     */
    public void turnOnFlashlight() {
        try {
            //关闭预览并释放资源
            if (mCamera != null) {
                mCamera.lock();
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            }
            isFlashlightOn = !isFlashlightOn;
            if (isFlashlightOn) {
                viewBind.ivTurnLights.setBackgroundResource(com.dordabex.im.R.mipmap.ic_turn_lights);
            } else {
                viewBind.ivTurnLights.setBackgroundResource(com.dordabex.im.R.mipmap.ic_noturn_lights);
            }
            // 选择摄像头
            openCamera();

        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        // Event 2006 closes this screen; all other events are ignored.
        if (event.getmType() == 2006) {
            finish();
        }
    }

    /**
     * Deletes the file at mVideoPath. On Android 10 and later, that is the path resolved from the
     * MediaStore entry, so a blank path just returns.
     */
    public void deleteFile() {
        if (TextUtils.isEmpty(mVideoPath)) {
            return;
        }
        File file = new File(mVideoPath);

        // The outcome, whether deleted, not deleted or not found, is only logged; nothing else
        // changes.
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                Log.d("VideoRecorder", "Video file deleted");
            } else {
                Log.d("VideoRecorder", "Failed to delete video file");
            }
        } else {
            Log.d("VideoRecorder", "Video file does not exist");
        }
    }

}
