// Stand-in for XXPermissions' com.hjq.permissions.OnPermissionCallback (no registry here serves XXPermissions):
// the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** permissions: the granted ones; all: every requested permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: the denied ones; never: at least one of them may no longer be asked for (settings only). */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
