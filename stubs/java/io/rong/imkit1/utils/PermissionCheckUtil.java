// Stand-in for RongCloud IMKit's PermissionCheckUtil (io.rong.imkit1.utils): lets the app explain a permission
// request the kit is about to make. The stand-in kit only sends text, so it never asks for a permission and
// the app's listener is only kept.
package io.rong.imkit1.utils;

import android.content.Context;

import java.util.List;

public class PermissionCheckUtil {
    private static IRequestPermissionListListener requestPermissionListListener;

    public interface IPermissionEventCallback {
        void confirmed();

        void cancelled();
    }

    public interface IRequestPermissionListListener {
        void onRequestPermissionList(Context context, List<String> permissionsNotGranted, IPermissionEventCallback callback);
    }

    public static void setRequestPermissionListListener(IRequestPermissionListListener listener) {
        requestPermissionListListener = listener;
    }
}
