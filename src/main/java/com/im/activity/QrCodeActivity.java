/*
 * Reads QR codes from two sources: camera preview frames in onPreviewFrame and picked images in
 * decodeImage. Both go through decode and then onScanned, which starts the ImVM user search. The
 * camera opens only while the preview surface exists: mSurfaceReady is set by the surface
 * callbacks, openCamera is called from surfaceCreated and onResume, and closeCamera is called from
 * onPause and surfaceDestroyed. mScanned stops frame decoding while a search is pending. The
 * search observer clears it on every failure path and finishes the activity on success.
 */
package com.im.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.lib_common.titlebar.DefaultNavigationBar;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.vm.ImVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityQrCodeBinding;

import io.rong.imlib.model.Conversation;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import livedata.LiveDataObserver;

/**
 * 扫一扫：从相机取景或相册图片里识别二维码。二维码内容是用户账号时，按账号查找该用户：
 * 好友直接进入聊天，其他人打开资料卡（与添加好友的搜索结果一致）。
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * TRY_HARDER makes the reader spend more effort per image; the same map is used for camera
     * frames and picked images.
     */
    private static final Map<DecodeHintType, Object> HINTS = Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE);

    private ActivityQrCodeBinding viewBind;
    private ImVM mPresenter;
    private Camera mCamera;
    /**
     * The size is read once when the camera opens, and every frame is decoded using this width and
     * height.
     */
    private Camera.Size mPreviewSize;
    private boolean mSurfaceReady;
    /**
     * 已识别出内容、正在查找用户时不再识别取景画面
     */
    private boolean mScanned;

    /**
     * Registered as a field initializer, that is before the activity starts, as
     * registerForActivityResult requires. A cancelled pick delivers null, which decodeImage
     * ignores.
     */
    private final ActivityResultLauncher<String> mPickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::decodeImage);

    @Override
    protected ViewBinding initViewBing() {
        viewBind = ActivityQrCodeBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initVM() {
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initView() {
        new DefaultNavigationBar.Builder(this, viewBind.getRoot())
                .setText(com.rxhttp.R.id.title, "扫一扫")
                .setOnClickListener(R.id.back, v -> finish())
                .create();
        viewBind.svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void bindEvent() {
        viewBind.tvAlbum.setOnClickListener(v -> mPickImage.launch("image/*"));
        mPresenter.toSearchFridentAndGroupByIdLiveData.observe(this, new LiveDataObserver<SeachFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachFriendAndGroupBeanBean data) {
                hideDialogLoading();
                // A null response and a response without user info are both treated as not found.
                SeachFriendAndGroupBeanBean.UserFriendInfoBean user = data == null ? null : data.getUserFriendInfo();
                if (user == null) {
                    ToastUtils.showToast("未找到该用户");
                    // Clearing the flag lets preview frames be decoded again.
                    mScanned = false;
                    return;
                }
                if (TextUtils.equals(user.getFriendId(), LoginManager.getUserId())) {
                    ToastUtils.showToast("这是您自己的二维码");
                    mScanned = false;
                    return;
                }
                // A hasFriend of 1 opens the private chat; any other value opens the profile card.
                if (user.getHasFriend() == 1) {
                    ChatNewActivity.start(QrCodeActivity.this, user.getNick(),
                            Conversation.ConversationType.PRIVATE.getName().toLowerCase(), user.getFriendId());
                } else {
                    ChatInfoActivity.startActivity(QrCodeActivity.this, user.getFriendId(),
                            user.getImg(), user.getNick(), user.getFriendName(), 1, 2);
                }
                // mScanned stays true, so no further frame starts a search before the activity
                // closes.
                finish();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                ToastUtils.showToast(errMsg);
                mScanned = false;
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the surface may not exist yet; surfaceCreated opens the camera in
        // that case.
        if (mSurfaceReady) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera while in the background; onResume reopens it if the surface still
        // exists.
        closeCamera();
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The flag is cleared so a permission grant that arrives later does not open the camera on
        // a destroyed surface.
        mSurfaceReady = false;
        closeCamera();
    }

    private void openCamera() {
        // Both onResume and surfaceCreated can call this method, and this check stops a second
        // open.
        if (mCamera != null) {
            return;
        }
        XXPermissions.with(this).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The permission result is asynchronous, so by now the surface may be gone, the
                // camera may already be open, or the activity may be finishing.
                if (!mSurfaceReady || mCamera != null || isFinishing()) {
                    return;
                }
                try {
                    mCamera = Camera.open();
                    // The rotation applies to the displayed preview only; the frame bytes passed
                    // to onPreviewFrame keep the sensor orientation.
                    mCamera.setDisplayOrientation(90);
                    mCamera.setPreviewDisplay(viewBind.svPreview.getHolder());
                    mPreviewSize = mCamera.getParameters().getPreviewSize();
                    mCamera.setPreviewCallback(QrCodeActivity.this);
                    mCamera.startPreview();
                } catch (Exception e) {
                    // If Camera.open threw, mCamera is still null and closeCamera does nothing;
                    // otherwise it releases the partly set-up camera.
                    closeCamera();
                    ToastUtils.showToast("相机打开失败");
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                ToastUtils.showToast("需要相机权限才能扫码，也可以从相册选取");
            }
        });
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping and releasing, so no frame reaches
            // onPreviewFrame after release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // mPreviewSize is null until a camera has opened.
        if (mScanned || mPreviewSize == null) {
            return;
        }
        // 取景帧是 NV21，前 width*height 字节就是亮度
        String text = decode(new PlanarYUVLuminanceSource(data, mPreviewSize.width, mPreviewSize.height,
                0, 0, mPreviewSize.width, mPreviewSize.height, false));
        // null means no code was found in this frame, and the next frame is tried.
        if (text != null) {
            onScanned(text);
        }
    }

    private void decodeImage(Uri uri) {
        if (uri == null) {
            return;
        }
        String text = null;
        try {
            Bitmap bitmap = loadBitmap(uri);
            if (bitmap != null) {
                // One ARGB int per pixel; for example, a 1024x768 bitmap needs 786432 ints.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                text = decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels));
            }
        } catch (Exception ignored) {
        }
        // A load error, an undecodable image or the absence of a code all end here with the same
        // toast.
        if (text == null) {
            ToastUtils.showToast("未识别到二维码");
            return;
        }
        onScanned(text);
    }

    /**
     * 大图按 2 的倍数缩小到边长约 1024 以内再识别
     */
    private Bitmap loadBitmap(Uri uri) throws Exception {
        // The first pass reads only the dimensions. The stream is opened again for the second pass
        // because the first pass has consumed it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // For example, 4000x3000 gives 4000/1024 = 3, highestOneBit gives 2, so the image is
        // decoded at 2000x1500. 800x600 gives 0, highestOneBit(0) is 0, and max raises it to 1.
        options.inSampleSize = Math.max(1, Integer.highestOneBit(Math.max(options.outWidth, options.outHeight) / 1024));
        options.inJustDecodeBounds = false;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // decodeStream can return null, which decodeImage checks for.
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static String decode(LuminanceSource source) {
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), HINTS).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    private void onScanned(String text) {
        // Blank text is ignored, and mScanned stays false so scanning goes on.
        if (TextUtils.isEmpty(text.trim())) {
            return;
        }
        // Set before the request so frames that arrive while it is pending are skipped; the album
        // path sets it as well.
        mScanned = true;
        showDialogLoading();
        mPresenter.searchFriendAndGruop(text.trim());
    }
}
