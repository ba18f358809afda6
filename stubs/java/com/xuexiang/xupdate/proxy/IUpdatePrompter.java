// Stand-in for the XUpdate library's com.xuexiang.xupdate.proxy.IUpdatePrompter (no registry here serves
// XUpdate): the app's new-version prompt; updateManager.startDownload(...) downloads the apk when the user agrees.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.UpdateManager;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {

    void showPrompt(UpdateEntity updateEntity, UpdateManager updateManager);
}
