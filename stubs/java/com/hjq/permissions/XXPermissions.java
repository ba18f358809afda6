// Stand-in for the XXPermissions library's com.hjq.permissions.XXPermissions (no registry here serves it): checks
// through ContextCompat.checkSelfPermission and asks from a headless platform fragment of its own, added to the
// activity's getFragmentManager(), whose onRequestPermissionsResult gets the answer (the host activity's own
// onRequestPermissionsResult is not on that path); then calls back granted / denied.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context mContext;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Asks for the permissions not yet granted; when all are granted already, answers at once. */
    public void request(OnPermissionCallback callback) {
        // Every missing permission goes through the ordinary runtime request in this stub.
        // XXPermissions instead sends special permissions, such as SYSTEM_ALERT_WINDOW or
        // MANAGE_EXTERNAL_STORAGE, to their own settings pages, and in its debug check mode it
        // throws when a requested permission is not declared in the manifest.
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mContext, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        Activity activity = findActivity(mContext);
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs an Activity to ask for permissions");
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mAll = new ArrayList<>(mPermissions);
        fragment.mMissing = missing.toArray(new String[0]);
        fragment.mCallback = callback;
        // 加入后在 onCreate 里发起申请
        activity.getFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        activity.getFragmentManager().executePendingTransactions();
    }

    /** The headless fragment that asks the system and gets its answer; it removes itself once answered. */
    public static final class PermissionFragment extends android.app.Fragment {

        private List<String> mAll;
        private String[] mMissing;
        private OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // 界面重建后恢复出来的实例：发起方已不在，直接移除
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(mMissing, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Activity activity = getActivity();
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            List<String> answeredGranted = new ArrayList<>();
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    answeredGranted.add(permissions[i]);
                }
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : mAll) {
                if (isGranted(activity, permission) || answeredGranted.contains(permission)) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                boolean never = false;
                for (String permission : denied) {
                    // 拒绝后系统不再给出解释的机会：只能去设置页打开
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        never = true;
                    }
                }
                mCallback.onDenied(denied, never);
            }
        }
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the system settings page of this app, where the user can turn the permissions on. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // This stub ignores the permissions argument and always opens this app's details page.
        // XXPermissions uses that list to pick the settings page, for example the page of a
        // special permission.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
