// Stand-in for the XUpdate library's com.xuexiang.xupdate.listener.IUpdateParseCallback (no registry here serves
// XUpdate): where an asynchronous parser hands its result.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
