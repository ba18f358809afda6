/*
 * Contract for an IM client backend: initialise it with the Application, connect with a token and
 * fetch the conversation list through RongIMClient callbacks.
 */
package com.im.framework.proxy;

import android.app.Application;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

/**
 * IM 客户端接口，IMproxy 把调用转给 init 时传入的实现。
 */
public interface ImInterface {

    void initCloud(Application application);

    void connect(String token, RongIMClient.ConnectCallback connectCallback);

    void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback);
}
