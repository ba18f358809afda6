/*
 * Asks for permission to post notifications on Android 13 and later, and runs the callback once it
 * is granted. Below API 33, or when the permission is already held, the callback runs at once. If
 * a per-user refusal flag is set in MMKV, the method returns without calling the callback.
 * Otherwise it shows an explanation dialog: cancelling sets the refusal flag, and OK opens the
 * system request through XXPermissions. A denial there also sets the flag, so this user is never
 * asked again.
 */
package com.im.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.im.framework.dialog.RequestPermissionsDialog;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.MmkvUtils;

import io.rong.callkit.R;

import java.util.List;

/**
 * 通知权限申请封装
 */
public class NotificationPermissionHelper {


    private static final String SP_KEY_NOTIFICATION_REQUESTED = "notification_permission_requested";

    /**
     * Called only on the grant paths; a refusal or an earlier stored refusal leaves it uncalled,
     * so callers must not depend on it to continue a flow.
     */
    public interface OnGrantedCallback {
        void onGranted();
    }

    /**
     * The activity hosts both the explanation dialog and the system permission request, and must
     * still be alive when the user answers.
     */
    public static void request(Activity activity, OnGrantedCallback callback) {
        // 低于Android 13 直接降级成功
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            callback.onGranted();
            return;
        }

        // Checked before the refusal flag, so a user who later grants the permission in system
        // settings still gets the callback.
        if (XXPermissions.isGranted(activity, "android.permission.POST_NOTIFICATIONS")) {
            Log.d("通知权限", "用户已授权");
            callback.onGranted();
            return;
        }
        // 通知被禁止，不在请求
        if (MmkvUtils.getBoolean(LoginManager.getUserId(),false)) {
            Log.d("通知权限", "用户已拒绝过，不再请求");
            return;
        }


        // A new dialog is built on each call, so two calls while it is open would stack two
        // dialogs.
        final RequestPermissionsDialog requestPermissionsDialog = new RequestPermissionsDialog(activity, R.style.TransparentDialog);
        requestPermissionsDialog.setOnButtonListener(new RequestPermissionsDialog.OnButtonListener() {
            @Override
            public void onCancle() {
                //设置通知不再请求
               MmkvUtils.put(LoginManager.getUserId(),true);
                requestPermissionsDialog.dismiss();
            }

            @Override
            public void onOk() {
                requestPermissionsDialog.dismiss();

                // The dialog is dismissed first, then XXPermissions shows the system prompt for
                // the single notification permission.
                XXPermissions.with(activity)
                        .permission("android.permission.POST_NOTIFICATIONS")
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                // With only one permission requested, allGranted is true exactly
                                // when that permission was granted.
                                if (allGranted) {
                                    callback.onGranted();
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                //拒绝
                                MmkvUtils.put(LoginManager.getUserId(),true);
                            }
                        });
            }
        });
        requestPermissionsDialog.show();
        // The message comes from a string resource in another module's R class, while the dialog
        // style comes from the callkit R.
        requestPermissionsDialog.setContent(activity.getString(com.im.def.R.string.permission_notification));

    }
}
