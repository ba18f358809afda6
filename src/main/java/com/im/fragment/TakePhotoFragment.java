/*
 * Runs a still-photo camera screen. It builds a new CameraSurfaceView inside flContent on each
 * resume and each time the flash or the camera facing is toggled, and it releases the view on
 * pause. The shutter button calls takePicture. The JPEG callback restarts the preview and rotates
 * the image by the camera facing. It then saves the image as a JPEG, through MediaStore on Android
 * Q and later or to a file on external storage before that, and opens PhotosdVideoResultActivity
 * with the saved path. isFlashlightOn and isSwitchCamera are read by openCamera and saveFile, and
 * mImagePath carries the result from saveFile back to the callback.
 */
package com.im.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.im.activity.PhotosdVideoResultActivity;
import com.im.bean.FileBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.weight.CameraSurfaceView;
import com.im.utils.MediaUtils;
import com.im.utils.PictureUtils;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentTakePhotoBinding;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;

public class TakePhotoFragment extends BaseFragment implements View.OnClickListener{
    private FragmentTakePhotoBinding viewBind;
    /**
     * Replaced on every openCamera call; null until the first one, and takePhoto dereferences it.
     */
    CameraSurfaceView mSFV;
    private boolean isFlashlightOn = false;//是否开启闪光灯
    /**
     * 是否切换摄像头
     * 默认后置摄像头
     * true为前置摄像头
     */
    private boolean isSwitchCamera = false;//是否切换摄像头

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentTakePhotoBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.ivStart.setOnClickListener(this);
        viewBind.ivCameraSwitching.setOnClickListener(this);
        viewBind.ivTurnLights.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the camera on each resume, matching the release in onPause.
        requestPrmission();
    }

    @Override
    public void onPause() {
        super.onPause();
        // mSFV stays null until openCamera has run.
        if (mSFV != null) {
            mSFV.releaseCameraAndPreview();
        }
        // Drops the released view so the next onResume adds a fresh one.
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
    }

    /**
     * 快门按下时的回调方法，在实现里可以播放“咔—嚓”的快门音乐，也可以不实现。
     */
    private final Camera.ShutterCallback mShutterCallBack = new Camera.ShutterCallback() {

        @Override
        public void onShutter() {

        }
    };
    /**
     * 当相机获取到图片数据时的回调方法
     */
    private final Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

        }
    };
    /**
     * Set by saveFile only after the image is written; otherwise null.
     */
    String mImagePath;
    /**
     * 拍摄得到 JPEG 图片数据时的回调
     */
    private final Camera.PictureCallback jpegPictureCallBack = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //重新浏览
            mSFV.startPreview();
            //保存图片
            saveFile(data);
            // mImagePath is cleared at the start of saveFile, so it stays empty if this save
            // fails.
            if (!TextUtils.isEmpty(mImagePath)){
                // The bean carries the saved path and type 0 to the result screen.
                FileBean fileBean = new FileBean();
                fileBean.setFilePath(mImagePath);
                fileBean.setType(0);
                PhotosdVideoResultActivity.startActivity(requireContext(),fileBean);
            }
        }

    };

    /**
     * Decodes the JPEG bytes, rotates them for the current camera and re-encodes them at quality
     * 100, setting mImagePath only on a successful write.
     */
    private void saveFile(byte[] data) {
        mImagePath = null;
        // Target directory for devices before Android Q, under the external storage root.
        String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "VideoRecorder";
        File files = new File(filePath);
        if (!files.exists()) {
            files.mkdir();
        }
        // Names come from getDate at one-second resolution, so two captures within the same second
        // get the same name.
        String fileFullName = "IMG_"+getDate()+".jpg";
        String filename = filePath + File.separator + fileFullName;
        File file = new File(filename);
        Bitmap bm1 = null;
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The front camera image is turned 270 degrees and the back camera image 90 degrees before
        // compressing.
        if(isSwitchCamera){
            bm1 = PictureUtils.rotateBitmap(bm, 270);//旋转的角度270
        }else{
            bm1 = PictureUtils.rotateBitmap(bm, 90);//旋转的角度90
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            //将图片插入到系统图库
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileFullName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Places the image in a VideoRecorder folder under the shared Pictures directory.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/VideoRecorder");
            ContentResolver resolver = requireContext().getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // If insert returns null nothing is written, mImagePath stays null and the result
            // screen is not opened.
            if (uri != null) {
                try (OutputStream fos = resolver.openOutputStream(uri)) {
                    bm1.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    // Resolves the content Uri back to a file path; an empty result also keeps the
                    // result screen from opening.
                    mImagePath = MediaUtils.getRealPathFromUri(requireContext(), uri);
                } catch (Exception e) {
                    Log.e("TakePhotoFragment", "save photo failed", e);
                }
            }
        }else{
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bm1.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
                // Logs the rotation read back from the saved file.
                Log.d("图片角度为：", String.valueOf(PictureUtils.getBitmapDegree(file.getAbsolutePath())));
                mImagePath = file.getAbsolutePath();
            } catch (Exception e) {
                Log.e("TakePhotoFragment", "save photo failed", e);
            } finally {
                // Closing here also covers the path where compress or flush threw.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception ignored) {
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        // 使用SystemClock.elapsedRealtime()方法可以获取系统开机至今的毫秒数
        // 使用System.currentTimeMillis()方法可以获取1970年到现在的毫秒数
        long currentTime = System.currentTimeMillis();
        // Clicks at t and t+600 ms: the second is ignored; a click at t+1200 ms is accepted, since
        // lastClickTime moves only on accepted clicks.
        if (currentTime - lastClickTime < 1000L) {
            return;
        }
        lastClickTime = currentTime;
        switch (v.getId()) {
            // This close id comes from the framework module's R, while the other ids come from the
            // app's R.
            case com.im.framework.R.id.ll_close:
                requireActivity().finish();
                break;
            case R.id.iv_start:
                takePhoto();
                break;
            case R.id.iv_turn_lights:
                turnOnFlashlight();
                break;
            case R.id.iv_camera_switching:
                switchCamera();
                break;
        }
    }

    /**
     * Flips isSwitchCamera and rebuilds the preview view so it opens with the other facing;
     * exceptions are logged only when they carry a message.
     */
    private void switchCamera() {
        try {
            if (isSwitchCamera){
                isSwitchCamera = false;
            }else{
                isSwitchCamera = true;
            }
            openCamera();
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e("VideoRecordActivity", e.getMessage());
            }
        }
    }

//     * 拍照
    private void takePhoto() {
        // 当调用camera.takePiture方法后，camera关闭了预览，这时需要调用startPreview()来重新开启预览。保证能连续正常拍照。
        mSFV.takePicture(mShutterCallBack, rawPictureCallback, jpegPictureCallBack);

    }

    // 切换闪光灯状态并重新打开相机
    public void turnOnFlashlight() {
        try {
            // Toggles the flag; the icon below shows the new state.
            if (isFlashlightOn){
                isFlashlightOn = false;
            }else{
                isFlashlightOn = true;
            }
            if (isFlashlightOn){
                viewBind.ivTurnLights.setBackgroundResource(R.mipmap.ic_turn_lights);
            }else{
                viewBind.ivTurnLights.setBackgroundResource(R.mipmap.ic_noturn_lights);
            }
            // Rebuilding is needed because the flash flag reaches the camera view only when
            // openCamera constructs it.
            openCamera();
        } catch (Exception e) {
            if (!TextUtils.isEmpty(e.getMessage())) {
                Log.e("VideoRecordActivity", e.getMessage());
            }
        }
    }
    /**
     * MONTH is 0-based, hence the +1. Fields after the year are zero-padded to two digits and
     * HOUR_OF_DAY uses a 24-hour clock.
     */
    private String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           // 获取年份
        int month = ca.get(Calendar.MONTH);         // 获取月份
        int day = ca.get(Calendar.DATE);            // 获取日
        int minute = ca.get(Calendar.MINUTE);       // 分
        int hour = ca.get(Calendar.HOUR_OF_DAY);    // 小时
        int second = ca.get(Calendar.SECOND);       // 秒
        // Year unpadded, then month, day, hour, minute and second at two digits each, with no
        // separators.
        String date = String.format("%d%02d%02d%02d%02d%02d", year, month + 1, day, hour, minute, second);
        return date;
    }

    private void requestPrmission() {
        // Only opens the camera; no permission is checked here.
        openCamera();
    }

    /**
     * Removes any previous preview view and adds a new full-size CameraSurfaceView that takes the
     * current flash and facing flags.
     */
    private void openCamera(){
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
        mSFV = new CameraSurfaceView(requireActivity(), null);
        // Both flags are set before the view is added to the layout.
        mSFV.setFlashlightOn(isFlashlightOn);
        mSFV.setSwitchCamera(isSwitchCamera);
        mSFV.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewBind.flContent.addView(mSFV);

    }
}
