/*
 * Records a video with the legacy Camera API and MediaRecorder while the shutter is held. The
 * camera opens lazily: openCamera swaps in a fresh SurfaceView, surfaceCreated opens and
 * configures the camera, and surfaceChanged starts preview and unlocks the camera so startRecord
 * can hand it to MediaRecorder. mStartedFlag guards the whole cycle. startRecord sets it, while
 * stopRecord, onPause and start failures clear it. Each of those exits releases the recorder,
 * cancels the one-second timer, and then either deletes the file or posts it. onPause releases
 * everything, and onResume rebuilds the preview.
 */
package com.im.fragment;

import android.content.ContentValues;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.im.bean.FileBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.utils.MediaUtils;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentVideoRecordBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多功能窗口的录像页：按住快门用 MediaRecorder 录制（同 VideoRecordActivity），松手或计时到 16 秒结束，
 * 录好的视频像相册一样以 EB 2008 交给发布页并关闭窗口。权限由 MultimediaMultifunctionActivity 先行申请。
 */
public class VideoRecordFragment extends BaseFragment implements View.OnClickListener, SurfaceHolder.Callback {
    private static final String TAG = "VideoRecordFragment";
    private FragmentVideoRecordBinding viewBind;
    /**
     * Non-null from surfaceCreated until releaseCamera. It is unlocked while previewing so
     * MediaRecorder can take it.
     */
    private Camera mCamera;
    /**
     * Created for each recording in startRecord and set back to null by releaseRecorder.
     */
    private MediaRecorder mRecorder;
    /**
     * Set only on Android Q and later, where output goes to a MediaStore entry. releaseRecorder
     * closes it and sets it to null.
     */
    private ParcelFileDescriptor mParcelFileDescriptor;
    //视频文件路径
    private String mVideoPath;
    /**
     * True from startRecord until the recording is stopped or abandoned. While true it blocks a
     * second start and all button clicks; while false, stopRecord does nothing.
     */
    private boolean mStartedFlag = false;
    /**
     * Read only when the camera is opened, so toggling it requires reopening the camera.
     */
    private boolean isFlashlightOn = false;
    //true 为前置摄像头
    private boolean isSwitchCamera = false;
    /**
     * Seconds counted by runnable. It also becomes the duration in the posted FileBean; for
     * example, 5 ticks give 5000 ms.
     */
    private int timer = 0;
    /**
     * Main-looper handler, so runnable updates views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentVideoRecordBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.ivCameraSwitching.setOnClickListener(this);
        viewBind.ivTurnLights.setOnClickListener(this);
        // 按下开始录制，松手结束
        viewBind.ivStart.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord();
            }
            return true;
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds a new SurfaceView; the camera itself opens later, in surfaceCreated.
        openCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 离开页面时放弃正在录制的视频
        if (mStartedFlag) {
            // Cleared before release so a late touch-up reaching stopRecord returns early instead
            // of stopping a released recorder.
            mStartedFlag = false;
            handler.removeCallbacks(runnable);
            releaseRecorder();
            deleteFile();
            resetControls();
        }
        // Released after the recorder, which was using the unlocked camera.
        releaseCamera();
        // Removing the SurfaceView means onResume starts from an empty container.
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within one second of the last accepted click are ignored, as are all clicks while
        // recording. For example, a tap 500 ms after an accepted tap is dropped.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 1000L || mStartedFlag) {
            return;
        }
        lastClickTime = currentTime;
        switch (v.getId()) {
            case R.id.ll_close:
                requireActivity().finish();
                break;
            case R.id.iv_turn_lights:
                isFlashlightOn = !isFlashlightOn;
                viewBind.ivTurnLights.setBackgroundResource(isFlashlightOn ? R.mipmap.ic_turn_lights : R.mipmap.ic_noturn_lights);
                // Flash mode is applied only in surfaceCreated, so the camera is closed and
                // reopened on a new surface.
                releaseCamera();
                openCamera();
                break;
            case R.id.iv_camera_switching:
                // Takes effect on the next open, and also changes the recorder's orientation hint.
                isSwitchCamera = !isSwitchCamera;
                releaseCamera();
                openCamera();
                break;
        }
    }

    /**
     * 换一个新的 SurfaceView，surface 建好后在回调里打开相机
     */
    private void openCamera() {
        // The old surface is removed so no second preview stays attached. The null check in
        // surfaceCreated prevents a second open.
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
        SurfaceView surfaceView = new SurfaceView(requireContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewBind.flContent.addView(surfaceView);
        // The surface is created once the view is laid out, and surfaceCreated then runs on this
        // fragment.
        surfaceView.getHolder().addCallback(this);
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // lock() takes the camera back from the unlocked state left by surfaceChanged before
            // preview is stopped and the camera released.
            mCamera.lock();
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Skips the open if a camera is already held, for example on a repeated callback.
        if (mCamera != null) {
            return;
        }
        // Opened here rather than in openCamera because preview needs the holder's surface to
        // exist.
        mCamera = Camera.open(isSwitchCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
        // 竖屏预览
        mCamera.setDisplayOrientation(90);
        try {
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous video focus is set only when supported; otherwise the default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Torch keeps the light on through preview and recording. The mode is set only if the
            // device lists it, so a camera without flash keeps its default.
            String flashMode = isFlashlightOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
            if (flashModes != null && flashModes.contains(flashMode)) {
                parameters.setFlashMode(flashMode);
            }
            mCamera.setParameters(parameters);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // Called on every surface change, so startPreview and unlock can repeat for the same
            // surface.
            mCamera.startPreview();
            // 解锁，供 MediaRecorder 使用
            mCamera.unlock();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only stops the tick timer; the camera and recorder are released in onPause.
        handler.removeCallbacks(runnable);
    }

    private void startRecord() {
        // Requires an open camera, so a press before surfaceCreated does nothing.
        if (mStartedFlag || mCamera == null) {
            return;
        }
        mStartedFlag = true;
        timer = 0;
        viewBind.ivTurnLights.setVisibility(View.GONE);
        viewBind.ivCameraSwitching.setVisibility(View.GONE);
        viewBind.tvTime.setText("00:00:00");
        // The first tick comes after one second, and runnable reschedules itself from then on.
        handler.postDelayed(runnable, 1000);
        mRecorder = new MediaRecorder();
        // The setter order follows MediaRecorder's state machine: camera and sources, then output
        // format, then encoders and parameters, then output file, then prepare and start.
        // Reordering these calls makes them throw IllegalStateException.
        mRecorder.reset();
        mRecorder.setCamera(mCamera);
        mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mRecorder.setVideoSize(640, 480);
        mRecorder.setVideoFrameRate(30);
        mRecorder.setVideoEncodingBitRate(3 * 1024 * 1024);
        // Rotation hint so the file plays upright: 90 for the back camera, and 270 for the front
        // camera under the 90-degree preview.
        mRecorder.setOrientationHint(isSwitchCamera ? 270 : 90);
        // 设置最大录制时间
        mRecorder.setMaxDuration(30000);
        Uri uri = null;
        try {
            // The name is VID_ plus getDate's digits plus .mp4, so two starts within the same
            // second produce the same name.
            String fileName = "VID_" + getDate() + ".mp4";
            // Android Q and later use scoped storage, so the file is created through MediaStore
            // and written through a file descriptor. Older versions write directly to a path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // 写进媒体库 Movies/VideoRecorder
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/VideoRecorder");
                uri = requireContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cv);
                if (uri == null) {
                    throw new IOException("insert video failed");
                }
                // The path is kept for the posted FileBean and for deleteFile.
                mVideoPath = MediaUtils.getRealPathFromUri(requireContext(), uri);
                // The descriptor must stay open while recording; releaseRecorder closes it.
                mParcelFileDescriptor = requireContext().getContentResolver().openFileDescriptor(uri, "w");
                mRecorder.setOutputFile(mParcelFileDescriptor.getFileDescriptor());
            } else {
                File dir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "VideoRecorder");
                // mkdir creates only the last directory level, directly under the external storage
                // root.
                if (!dir.exists() && !dir.mkdir()) {
                    throw new IOException("Failed to create directory");
                }
                mVideoPath = dir.getAbsolutePath() + File.separator + fileName;
                mRecorder.setOutputFile(mVideoPath);
            }
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "start record failed", e);
            mStartedFlag = false;
            handler.removeCallbacks(runnable);
            releaseRecorder();
            // On Q the MediaStore row is deleted through the resolver; otherwise the partial file
            // is removed by path.
            if (uri != null) {
                requireContext().getContentResolver().delete(uri, null, null);
            } else {
                deleteFile();
            }
            resetControls();
        }
    }

    private void stopRecord() {
        if (!mStartedFlag) {
            return;
        }
        // Cleared first so the timer path and the touch-up path cannot both stop the same
        // recording; whichever comes second returns early.
        mStartedFlag = false;
        handler.removeCallbacks(runnable);
        try {
            // stop throws RuntimeException when no valid data was recorded.
            mRecorder.stop();
        } catch (RuntimeException stopException) {
            // 按得太短没有录到数据，丢掉这段视频
            releaseRecorder();
            deleteFile();
            resetControls();
            ToastUtils.showCenter(requireContext(), "录制时间太短");
            return;
        }
        releaseRecorder();
        // The camera is released here because the activity finishes right after posting.
        releaseCamera();
        FileBean fileBean = new FileBean();
        fileBean.setType(1);
        fileBean.setFilePath(mVideoPath);
        // The duration comes from the tick count, so it rounds down to whole seconds; for example,
        // releasing at 3.7 s gives 3000.
        fileBean.setTime(timer * 1000L);
        ArrayList<FileBean> mediaFileBeans = new ArrayList<>();
        mediaFileBeans.add(fileBean);
        // Wrapped in a one-element list to match the list payload of code 2008.
        EventBus.getDefault().post(new CommonMessageEvent<>(2008, mediaFileBeans));
        requireActivity().finish();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            // reset returns the recorder to idle before release. Because the fields are then
            // nulled, a second call does nothing.
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mParcelFileDescriptor != null) {
            try {
                mParcelFileDescriptor.close();
            } catch (IOException e) {
                Log.e(TAG, "Error closing ParcelFileDescriptor: " + e.getMessage());
            }
            mParcelFileDescriptor = null;
        }
    }

    private void resetControls() {
        viewBind.ivTurnLights.setVisibility(View.VISIBLE);
        viewBind.ivCameraSwitching.setVisibility(View.VISIBLE);
        viewBind.tvTime.setText("按住录制");
    }

    private void deleteFile() {
        // A null or empty path skips deletion, and the delete result is ignored.
        if (!TextUtils.isEmpty(mVideoPath)) {
            new File(mVideoPath).delete();
        }
    }

    /**
     * 月、日、时（24 小时制）、分、秒补零到两位，与拍照页的文件名一致
     */
    private String getDate() {
        Calendar ca = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. For example, month index 2 formats as 03,
        // day 7 as 07, and 9:05:02 as 090502 after the four-digit year.
        return StringUtil.format("%d%02d%02d%02d%02d%02d", ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1, ca.get(Calendar.DATE),
                ca.get(Calendar.HOUR_OF_DAY), ca.get(Calendar.MINUTE), ca.get(Calendar.SECOND));
    }

    /**
     * 每秒一次：显示 00:00:01 到 00:00:15，第 16 次结束录制（同 VideoRecordActivity）
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // For example, the 3rd tick shows 00:00:03 and schedules the 4th, while the 16th tick
            // calls stopRecord about 16 seconds after the press.
            timer++;
            if (timer < 16) {
                viewBind.tvTime.setText(StringUtil.format("00:00:%02d", timer));
                handler.postDelayed(this, 1000);
            } else {
                ToastUtils.showCenter(requireContext(), "时间到了");
                // Stops through the normal path, which posts the clip and closes the window.
                stopRecord();
            }
        }
    };
}
