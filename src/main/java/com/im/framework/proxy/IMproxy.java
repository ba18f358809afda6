/*
 * Routes IM calls through a single lazily created instance to whichever ImInterface implementation
 * was handed to init, so callers depend on the interface rather than a concrete client. The
 * delegate is a static field, so init must run before initCloud, connect or getConversationList,
 * each of which forwards its arguments unchanged.
 */
package com.im.framework.proxy;

import android.app.Application;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class IMproxy implements ImInterface {


    public static final String MSG_TEXT_NAME = "RC:TxtMsg";
    public static final String MSG_IMAGE_NAME = "RC:ImgMsg";
    public static final String MSG_VCMSG_NAME = "RC:VcMsg";
    public static final String MSG_GROUP_NOTICE = "IM:GroupNoticeMsg";
    public static final String MSG_SIHGMSG_NAME = "RC:SightMsg";
    public static final String MSG_HOVC_NAME = "RC:HQVCMsg";
    public static final String MSG_VSTSMG_NAME = "RC:VSTMsg";
    public static final String MSG_GROUP_MESSAGE = "IM:GroupMsg";
    public static final String MSG_FILE_NAME = "RC:FileMsg";
    public static final String MSG_SYSTEM_NAME = "RC:CmdMsg";

    public static final String TYPE_ADD_FRIEND = "TYPE_ADD_FRIEND";
    public static final String TYPE_TEXT = "TYPE_TEXT";
    public static final String TYPE_ARGEED_FRIEND = "TYPE_ARGEED_FRIEND";
    public static  ImInterface mImClient;
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed instance.
     */
    private volatile  static IMproxy mInstnce = null;


    private IMproxy() {
    }

    public static IMproxy getInstance(){
        if (mInstnce == null){
            synchronized (IMproxy.class){
                if(mInstnce == null){
                    mInstnce =  new IMproxy();
                }
            }
        }
        return mInstnce;
    }

    public static  void init(ImInterface mImClient){
        // This replaces the delegate for every caller, including an existing singleton, because
        // the field is static.
        IMproxy.mImClient = mImClient;
    }

    @Override
    public void initCloud(Application mContext) {
        mImClient.initCloud(mContext);
    }

    @Override
    public void connect(String mToken, RongIMClient.ConnectCallback connectCallback) {
        mImClient.connect(mToken,connectCallback);
    }

    @Override
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        mImClient.getConversationList(callback);
    }
}
