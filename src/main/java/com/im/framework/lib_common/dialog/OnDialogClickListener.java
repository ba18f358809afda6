/*
 * Click callback for CommonDialog views; it receives the dialog so the handler can dismiss it.
 */
package com.im.framework.lib_common.dialog;

public interface OnDialogClickListener {
    void onClick(CommonDialog dialog);
}
