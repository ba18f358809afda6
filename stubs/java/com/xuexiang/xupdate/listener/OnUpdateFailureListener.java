// Stand-in for the XUpdate library's com.xuexiang.xupdate.listener.OnUpdateFailureListener (no registry here
// serves XUpdate): told of every check that ends without an update, and of failed downloads.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
