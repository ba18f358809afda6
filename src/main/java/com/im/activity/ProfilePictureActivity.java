/*
 * Shows one profile image full screen and offers a bottom sheet to open the avatar library or save
 * the current image to device storage. The image URL arrives as the "PARAMS_DATA_1" intent extra
 * and is held in mImgUrl. Event type 2003 replaces that URL and reloads the view. Saving checks
 * both storage permissions first; if either is missing it requests them, and
 * onRequestPermissionsResult resumes the save once the first one is granted. The bottom sheet is
 * built on first use and reused afterwards.
 */
package com.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.im.framework.base.BaseActivity;
import com.im.framework.event.CommonMessageEvent;
import com.im.framework.listener.OnImageSaveListener;
import com.im.framework.util.ImgLoadUtil;
import com.im.framework.util.ToastUtils;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ActivityProfilePictureBinding;

public class ProfilePictureActivity extends BaseActivity {

    /**
     * Assigned inside initViewBing, which both inflates the layout and stores the binding for the
     * other methods.
     */
    private ActivityProfilePictureBinding viewBind;
    /**
     * Empty string means no image: saving is refused and no extra is passed to the avatar library.
     * initData turns a missing extra into "", but event 2003 can store null, which
     * TextUtils.isEmpty treats as empty.
     */
    private String mImgUrl;
    /**
     * Created by the first showBottomSheet call and reused. The save callbacks dismiss it without
     * a null check because a save can only start from one of its buttons.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Requested together and checked together by hasPermissions; the result handler looks only at
     * index 0, the write permission.
     */
    private final String[] mPermission = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    @Override
    protected void initView() {

    }

    @Override
    protected void bindEvent() {
        viewBind.llBack.setOnClickListener(this);
        viewBind.llMore.setOnClickListener(this);
    }

    @Override
    protected void processClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_back) {
            finish();
        } else if (id == R.id.ll_more) {
            showBottomSheet();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE: {
                // An empty result array (a cancelled request) or a denied write permission stops
                // the save silently.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveImage();
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Null is normalised to "" so the later isEmpty checks and loadOrigin never see null here.
        mImgUrl = getIntent().getStringExtra("PARAMS_DATA_1");
        if (TextUtils.isEmpty(mImgUrl)) {
            mImgUrl = "";
        }
        ImgLoadUtil.loadOrigin(this, mImgUrl, viewBind.ivPhoto, R.drawable.ic_user_default);
    }

    @Override
    protected ViewBinding initViewBing() {
        return viewBind = ActivityProfilePictureBinding.inflate(getLayoutInflater());
    }

    public void showBottomSheet() {

        // Building the views and listeners only once keeps a single set of click handlers on the
        // reused sheet.
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
            View view = View.inflate(this, R.layout.bottom_sheet_layout, null);
            TextView tv_cance = view.findViewById(R.id.tv_cance);
            tv_cance.setOnClickListener(v -> {
                mBottomSheetDialog.dismiss();
            });
            view.findViewById(R.id.tv_image_library).setOnClickListener(v -> {
                // Debounce through the lastClickTime field inherited from the base activity. For
                // example, a tap at 5000 ms is accepted, a tap at 5600 is dropped (600 < 1000) and
                // a tap at 6100 is accepted.
                long timeMillis = System.currentTimeMillis();
                if (timeMillis - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = timeMillis;
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(mImgUrl)) {
                    intent.putExtra("PARAMS_DATA_1", mImgUrl);
                }
                intent.setClass(ProfilePictureActivity.this, AvatarLibraryActivity.class);
                startActivity(intent);
                mBottomSheetDialog.dismiss();
            });

            view.findViewById(R.id.tv_save).setOnClickListener(v -> {
                // With no URL there is nothing to download, so a toast is shown and the handler
                // returns.
                if (TextUtils.isEmpty(mImgUrl)) {
                    ToastUtils.showCenter(ProfilePictureActivity.this, "从头像库选择头像之后，才能下载");
                    return;
                }
                // On Android 11 and later without all-files access, the settings page for this
                // package is opened. The handler does not wait for it and goes straight on to the
                // permission check in the same tap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!android.os.Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    }
                }
                if (!hasPermissions(ProfilePictureActivity.this, mPermission)) {
                    requestPermissions();
                } else {
                    saveImage();
                }
            });

            // A transparent window background lets the inflated layout's own shape show through.
            if (mBottomSheetDialog.getWindow() != null) {
                mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            mBottomSheetDialog.setContentView(view);
            // Outside touches don't close this sheet; only its buttons, a finished save or event
            // 2003 do.
            mBottomSheetDialog.setCanceledOnTouchOutside(false);
        }
        mBottomSheetDialog.show();
    }

    private void requestPermissions() {
        ActivityCompat.requestPermissions(ProfilePictureActivity.this, mPermission,
                REQUEST_EXTERNAL_STORAGE);
    }

    private void saveImage() {
        ImgLoadUtil.saveImage(this, mImgUrl, new OnImageSaveListener() {
            @Override
            public void onSaveStart() {
            }

            @Override
            public void onSaveSuccess(String imagePath, String describe) {
                ToastUtils.showCenter(ProfilePictureActivity.this, "保存成功");
                // The sheet is dismissed whether the save succeeds or fails.
                mBottomSheetDialog.dismiss();
            }

            @Override
            public void onSaveFail(String errMsg) {
                ToastUtils.showToast(ProfilePictureActivity.this, "保存失败");
                mBottomSheetDialog.dismiss();
            }
        });
    }


    @Override
    public void setStatusBarBackground(int statusBarBackgroundColor) {
        // The passed colour is ignored and white is always used.
        super.setStatusBarBackground(com.dv.indexlib.R.color.white);
    }

    /**
     * imgUrl may be null; initData turns that into an empty URL.
     */
    public static void startActivity(Context context, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(context, ProfilePictureActivity.class);
        intent.putExtra("PARAMS_DATA_1", imgUrl);
        context.startActivity(intent);
    }

    @Override
    public void onCommonMessageEvent(CommonMessageEvent event) {
        if (isFinishing()) {
            return;
        }
        switch (event.getmType()) {
            case 2003:
                // For type 2003 the payload must be a String, otherwise the cast throws
                // ClassCastException. The sheet is closed because the choice has been made.
                mImgUrl = (String) event.getmData();
                ImgLoadUtil.loadOrigin(this, mImgUrl, viewBind.ivPhoto, R.drawable.ic_user_default);
                if (mBottomSheetDialog != null) {
                    mBottomSheetDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false at the first permission that isn't granted and true otherwise, including for
     * an empty perms array.
     */
    public boolean hasPermissions(Context context, String... perms) {
        // Always return true for SDK < M, let the system deal with the permissions
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Because the SDK check runs first, a null context only throws on Android M and later.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
