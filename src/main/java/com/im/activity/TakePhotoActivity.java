/*
 * Shows a full-screen camera for taking one photo at a time. On startup it checks camera,
 * storage-write, audio-record and storage-read permissions one after another, and opens the camera
 * preview only once all four are confirmed. checkAndRequestPermissions and
 * onRequestPermissionsResult drive that chain together through the shared mPermissionMap, which
 * shrinks as each permission is confirmed. A shutter tap captures a JPEG whose bytes are rotated,
 * written under external storage and then shown in place of the preview, which also reveals the
 * comment button. The album button opens another activity, and its thumbnail is the first image
 * the media store lists.
 */
package com.im.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.gyf.immersionbar.ImmersionBar;
import com.im.framework.base.BaseActivity;
import com.im.framework.dialog.TakePhoneInputDialog;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.MmkvUtils;
import com.im.framework.util.StringUtil;
import com.im.framework.util.ToastUtils;
import com.im.framework.util.statusbar.StatusBarUtil;
import com.im.framework.weight.CameraSurfaceView;
import com.im.utils.PictureUtils;
import com.dordabex.im.databinding.ActivityTakePhotoBinding;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class TakePhotoActivity extends BaseActivity {
    private ActivityTakePhotoBinding viewBind;
    /**
     * Path of the last photo written by saveFile; the JPEG callback reads it to decide whether to
     * show the capture.
     */
    String mImagePath;
    public static void startActivity(Context context){
        Intent intent = new Intent(context, TakePhotoActivity.class);
        context.startActivity(intent);
    }

    CameraSurfaceView mSFV;
    /**
     * Each permission's array index equals its request code below, so the code can look up the
     * next permission from a code.
     */
    private final String[] mPermission = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQUEST_CAMERA = 0;
    private static final int PERMISSION_REQUEST_WRITE = 1;
    private static final int PERMISSION_REQUEST_RECORD = 2;
    private static final int PERMISSION_REQUEST_READ = 3;
    /**
     * Pending permissions keyed by request code; a code is removed once its permission is
     * confirmed, and an empty map means the camera may be opened.
     */
    private HashMap<Integer, String> mPermissionMap;

    /**
     * The shutter and raw callbacks are empty; all handling of a capture happens in the JPEG
     * callback.
     */
    private final Camera.ShutterCallback mShutterCallBack = () -> {
    };
    private final Camera.PictureCallback rawPictureCallback = (data, camera) -> {
    };
    private final Camera.PictureCallback jpegPictureCallBack = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The preview is restarted first, since android.hardware.Camera stops it once a
            // picture is taken.
            mSFV.startPreview();
            saveFile(data);
            // When a path is set, the content frame's children, including the camera preview, are
            // replaced by a full-size ImageView of the saved photo, the shutter is hidden and the
            // comment button shown.
            if(!TextUtils.isEmpty(mImagePath)){
                viewBind.ivStart.setVisibility(View.GONE);
                viewBind.flContent.removeAllViews();
                ImageView imageView = new ImageView(TakePhotoActivity.this);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                ));
                viewBind.flContent.addView(imageView);
                ImgLoadUtil.loadOriginAdd(mContext,mImagePath,imageView);
                viewBind.llComment.setVisibility(View.VISIBLE);
            }
        }
    };

    private void saveFile(byte[] data) {
        String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "VideoRecorder"; // 保存到手机目录下“VideoRecorder”文件夹下
        File fileFolder = new File(path);
        if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
            // mkdir creates only this single folder; if it fails, the photo is dropped and
            // mImagePath is left as it was.
            boolean flag = fileFolder.mkdir();
            if (!flag) return;
        }
        String fileName = "IMG_" + getDate() + ".jpg";
        File file = new File(path + File.separator + fileName);
        // The camera's JPEG bytes are decoded, turned 90 degrees and re-encoded at quality 100, so
        // the stored image is a new JPEG rather than the camera's own bytes.
        Bitmap mBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        mBitmap = PictureUtils.rotateBitmap(mBitmap, 90);
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(outputStream);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            Log.d("图片角度为：", "$degree");
            // Reached only after the stream is flushed and closed; any exception on the way skips
            // this assignment.
            mImagePath = file.getAbsolutePath();
        } catch (Exception e) {
        }
    }

    @Override
    protected void bindEvent() {
        viewBind.llClose.setOnClickListener(this);
        viewBind.ivStart.setOnClickListener(this);
        viewBind.llComment.setOnClickListener(this);
        viewBind.tvAlbum.setOnClickListener(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The bottom margin is set to the navigation bar height so the controls in contentView sit
        // above it in full-screen mode.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) viewBind.contentView.getLayoutParams();
        marginLayoutParams.bottomMargin = StatusBarUtil.getNavigationBarHeight(this);
        viewBind.contentView.setLayoutParams(marginLayoutParams);
        // Fills the map with keys 0 to 3, one per request code, before the permission chain starts
        // removing them.
        mPermissionMap = new HashMap<>();
        for (int i = 0; i < mPermission.length; i++)
            mPermissionMap.put(i, mPermission[i]);
        requestPrmission();
        // The media query runs right after the first request is issued. No sort order is given, so
        // the thumbnail is the provider's first row, and the list is empty if read access is not
        // yet granted.
        List<String> path = getAllShownImagesPath();
        if (!path.isEmpty()) {
            ImgLoadUtil.loadOriginAdd(mContext,path.get(0),viewBind.tvAlbum);
        }
        
    }
    private void requestPrmission() {
        // From Android 11, if the app lacks all-files access, the system settings page for it is
        // opened. The runtime permission chain still starts at once without waiting for the user
        // to return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        }
        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_CAMERA], PERMISSION_REQUEST_CAMERA);
    }

    private void openCamera() {
        // Clears an earlier preview or captured-photo ImageView before adding a fresh full-size
        // CameraSurfaceView; assigning mSFV is what lets takePhoto act.
        if (viewBind.flContent.getChildCount() > 0) {
            viewBind.flContent.removeAllViews();
        }
        mSFV = new CameraSurfaceView(this, null);
        mSFV.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        viewBind.flContent.addView(mSFV);
    }

    /**
     * Walks the codes in order CAMERA, WRITE, RECORD, READ. A missing permission triggers a system
     * request, and the chain continues in onRequestPermissionsResult. A granted one is removed
     * from mPermissionMap before the next is checked. READ wraps back to CAMERA, so with all four
     * already granted the calls go CAMERA, WRITE, RECORD, READ, CAMERA, and that fifth call finds
     * the map empty and opens the camera.
     */
    private void checkAndRequestPermissions(String permission, int request_code) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, request_code);
        } else {
            switch (request_code) {
                case PERMISSION_REQUEST_CAMERA: {
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        mPermissionMap.remove(request_code);
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_WRITE], PERMISSION_REQUEST_WRITE);
                    }
                    break;
                }
                case PERMISSION_REQUEST_WRITE: {
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        mPermissionMap.remove(request_code);
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_RECORD], PERMISSION_REQUEST_RECORD);
                    }
                    break;
                }
                case PERMISSION_REQUEST_RECORD: {
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        mPermissionMap.remove(request_code);
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_READ], PERMISSION_REQUEST_READ);
                    }
                    break;
                }
                case PERMISSION_REQUEST_READ: {
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        mPermissionMap.remove(request_code);
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_CAMERA], PERMISSION_REQUEST_CAMERA);
                    }
    
                    break;
                }
            }
        }
    }

    @Override
    protected ViewBinding initViewBing() {
        // viewBind is assigned only here, and the other methods read it, so they rely on this
        // having run first.
        viewBind = ActivityTakePhotoBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    public void setStatusBarBackground(int colorResource) {
        // The colorResource argument is ignored: the screen is set full screen with a transparent
        // status bar and light status-bar icons.
        ImmersionBar.with(this)
                .fullScreen(true)
                .statusBarColor(com.dordabex.im.R.color.transparent)
                .statusBarDarkFont(false).init();
    }

    @Override
    protected void processClick(View v) {
        // One lastClickTime is shared by all buttons, and a dropped click does not update it. For
        // example, clicks at 0, 600 and 1200 ms run, are dropped, and run, since 1200 - 0 is at
        // least 1000.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 1000) {
            return;
        }
        lastClickTime = nowTime;
        switch (v.getId()) {
            case com.im.framework.R.id.ll_close:
                finish();
                break;
            case com.dordabex.im.R.id.iv_start:
                takePhoto();
                break;
            case com.dordabex.im.R.id.ll_comment:
                TakePhoneInputDialog dialog1 = new TakePhoneInputDialog(this,io.rong.callkit.R.style.TransparentDialog);
                // The dialog's value is only echoed back as a centered toast; the cast requires
                // the dialog to pass a String.
                dialog1.setOnButtonListener((view, value) -> ToastUtils.showCenter(TakePhotoActivity.this,(String)value));
                dialog1.show();
                break;
            case io.rong.sight.R.id.tv_album:
                MultimediaPhotoAlbumActivity.startActivity(this,0);
                break;
        }
    }


    /**
     * Does nothing while the camera is not open, as after a denied permission.
     */
    private void takePhoto() {
        if (mSFV != null) {
            mSFV.takePicture(mShutterCallBack, rawPictureCallback, jpegPictureCallBack);
        }
    }

    /**
     * Joins year, 1-based month, day, 12-hour-clock hour (Calendar.HOUR), minute and second as
     * plain %d numbers with no separators or padding, e.g. month index 0 becomes 1.
     */
    private String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);
        int month = ca.get(Calendar.MONTH);
        int day = ca.get(Calendar.DATE);
        int minute = ca.get(Calendar.MINUTE);
        int hour = ca.get(Calendar.HOUR);
        int second = ca.get(Calendar.SECOND);
        return StringUtil.format("%d%d%d%d%d%d", year, month + 1, day, hour, minute, second);
    }

    /**
     * Returns the DATA column of every row in the external image store, in the provider's default
     * order. When the query is refused or yields a null cursor, it returns an empty list.
     */
    public List<String> getAllShownImagesPath() {
        List<String> listOfAllImages = new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data;
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA};
    
        try {
            cursor = getContentResolver().query(uri, projection, null,
                    null, null);
        } catch (SecurityException e) {
            // Storage read access is not granted yet, as on a first start: no image is listed.
            cursor = null;
        }
        if(cursor != null) {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            while (cursor.moveToNext()) {
                listOfAllImages.add(cursor.getString(column_index_data));
            }
            cursor.close();
        }
        return listOfAllImages;
    }


    @Override
    public void onCommonMessageEvent(CommonMessageEvent commonMessageEvent) {
        // A common event of type 2006 closes this screen.
        if (commonMessageEvent.getmType() == 2006) {
            finish();
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionMap.remove(requestCode);
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_WRITE], PERMISSION_REQUEST_WRITE);
                    }
                } else {//用户取消权限
                    // Denials are counted per permission under a key kept in MmkvUtils, so the
                    // count carries over to later launches.
                    int requestStatus1 = MmkvUtils.getInt("SP_CANCLE_CAMERA", 0);
                    int request1 = requestStatus1 + 1;
                    MmkvUtils.put("SP_CANCLE_CAMERA", request1);
                    // The toast appears from the second denial on: the first denial stores 1 and
                    // stays quiet, the second stores 2 and shows it.
                    if (request1 >= 2) {
                        ToastUtils.showCenter(this, "请打开照相机权限");
                    }
                }
                break;
            }
            case PERMISSION_REQUEST_WRITE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionMap.remove(requestCode);
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_RECORD], PERMISSION_REQUEST_RECORD);
                    }
                } else {
                    int requestStatus1 = MmkvUtils.getInt("SP_CANCLE_WRITE", 0);
                    int request1 = requestStatus1 + 1;
                    MmkvUtils.put("SP_CANCLE_WRITE", request1);
                    if (request1 >= 2) {
                        ToastUtils.showCenter(this, "请打开存储权限");
                    }
                }
                break;
            }
            case PERMISSION_REQUEST_RECORD: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionMap.remove(requestCode);
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_READ], PERMISSION_REQUEST_READ);
                    }
                } else {
                    int requestStatus = MmkvUtils.getInt("SP_CANCLE_RECORD", 0);
                    int request = requestStatus + 1;
                    MmkvUtils.put("SP_CANCLE_RECORD", request);
                    if (request >= 2) {
                        ToastUtils.showCenter(this, "请打开录音权限");
                    }
                }
                break;
            }
            
            case PERMISSION_REQUEST_READ: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPermissionMap.remove(requestCode);
                    if (mPermissionMap.isEmpty()) {
                        openCamera();
                    } else {
                        // When codes are still pending after READ, the chain wraps back to CAMERA,
                        // which either opens the camera or continues to the next code.
                        checkAndRequestPermissions(mPermission[PERMISSION_REQUEST_CAMERA], PERMISSION_REQUEST_CAMERA);
                    }
                } else {
                    int requestStatus1 = MmkvUtils.getInt("SP_CANCLE_READ", 0);
                    int request1 = requestStatus1 + 1;
                    MmkvUtils.put("SP_CANCLE_READ", request1);
                    if (request1 >= 2) {
                        ToastUtils.showCenter(this, "请打开录音权限");
                    }
                }
                break;
            }
            
        }
    }
}
