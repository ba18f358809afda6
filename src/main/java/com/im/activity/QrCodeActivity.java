package com.im.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.dordabex.im.databinding.ActivityQrCodeBinding;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.im.bean.SeachFriendAndGroupBeanBean;
import com.im.framework.base.BaseActivity;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ToastUtils;
import com.im.vm.ImVM;

import java.io.InputStream;

import io.rong.imlib.model.Conversation;
import livedata.LiveDataObserver;

/**
 * 扫一扫：从相机预览或相册图片里识别二维码（ZXing），码里是用户账号或群号时，
 * 按添加好友的搜索结果打开对应的名片或会话。
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private ActivityQrCodeBinding binding;
    private ImVM mPresenter;
    private Camera mCamera;
    private boolean mDecoded;
    private final ActivityResultLauncher<String> mPickImage =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::decodeImage);

    @Override
    protected ViewBinding initViewBing() {
        binding = ActivityQrCodeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initVM() {
        super.initVM();
        mPresenter = getViewModel(ImVM.class);
    }

    @Override
    protected void initView() {
        binding.svPreview.getHolder().addCallback(this);
    }

    @Override
    protected void bindEvent() {
        binding.tvAlbum.setOnClickListener(v -> mPickImage.launch("image/*"));
        mPresenter.toSearchFridentAndGroupByIdLiveData.observe(this, new LiveDataObserver<SeachFriendAndGroupBeanBean>() {
            @Override
            public void onSuccess(SeachFriendAndGroupBeanBean data) {
                hideDialogLoading();
                openResult(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                hideDialogLoading();
                mDecoded = false;
                ToastUtils.showToast(TextUtils.isEmpty(errMsg) ? "未找到该用户" : errMsg);
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 好友或自己所在的群进入会话，其余打开名片页（与添加好友页的搜索结果一致）。
     */
    private void openResult(SeachFriendAndGroupBeanBean data) {
        if (data != null && data.getUserFriendInfo() != null) {
            SeachFriendAndGroupBeanBean.UserFriendInfoBean user = data.getUserFriendInfo();
            if (TextUtils.equals(user.getFriendId(), LoginManager.getUserId())) {
                ToastUtils.showToast("这是你自己的二维码");
            } else if (user.getHasFriend() == 1) {
                ChatNewActivity.start(this, user.getNick(), Conversation.ConversationType.PRIVATE.getName().toLowerCase(), user.getFriendId());
            } else {
                ChatInfoActivity.startActivity(this, user.getFriendId(), user.getImg(), user.getNick(), user.getFriendName(), 1, 2);
            }
            finish();
        } else if (data != null && data.getGroupInfo() != null) {
            SeachFriendAndGroupBeanBean.GroupInfoBean group = data.getGroupInfo();
            if (group.getSelfIn() == 1) {
                ChatNewActivity.start(this, group.getGroupName(), Conversation.ConversationType.GROUP.getName().toLowerCase(), group.getGroupId());
            } else {
                ChatInfoActivity.startActivity(this, group.getGroupId(), group.getImg(), "", group.getGroupName(), 0, 2);
            }
            finish();
        } else {
            mDecoded = false;
            ToastUtils.showToast("未找到该用户");
        }
    }

    private void onDecoded(String text) {
        if (mDecoded || TextUtils.isEmpty(text)) {
            return;
        }
        mDecoded = true;
        showDialogLoading();
        mPresenter.searchFriendAndGruop(text.trim());
    }

    private static String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private void decodeImage(Uri uri) {
        if (uri == null) {
            return;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            String text = decode(new RGBLuminanceSource(width, height, pixels));
            if (text == null) {
                ToastUtils.showToast("未识别到二维码");
            } else {
                onDecoded(text);
            }
        } catch (Exception e) {
            ToastUtils.showToast("未识别到二维码");
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
        if (text != null) {
            onDecoded(text);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            ToastUtils.showToast("相机打开失败，可从相册选取二维码");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
