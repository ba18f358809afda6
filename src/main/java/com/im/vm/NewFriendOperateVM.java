/*
 * Sends form-encoded decisions on friend requests through RxHttp and reports each outcome on one
 * of two LiveDataWrap channels. Both public methods build a request and hand it to send. send
 * parses the body as a String and forwards success or failure to the channel it was given.
 */
package com.im.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.rxjava.rxlife.RxLife;

import livedata.LiveDataWrap;

import rxhttp.RxHttp;

/**
 * 处理一条好友申请：同意，或忽略
 */
public class NewFriendOperateVM extends BaseViewModel {

    //同意好友申请
    private static final String AGREE_FRIEND = "/userFriend/agreeFriend";
    //处理好友申请 status 1 同意 2 忽略
    private static final String CHECK_FRIEND = "/userFriend/checkFriend";

    private final BaseHttpApi api = new BaseHttpApi();

    public LiveDataWrap<String> agreeResult = new LiveDataWrap<>();
    public LiveDataWrap<String> neglectResult = new LiveDataWrap<>();

    public NewFriendOperateVM(@NonNull Application application) {
        super(application);
    }

    public void agreddAddFriend(String friendId) {
        send(api.getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + AGREE_FRIEND))
                .add("friendId", friendId), agreeResult);
    }

    public void checkFriend(String friendId, int status) {
        // Status 1 shares agreeResult with agreddAddFriend, so that channel's observers hear from
        // both endpoints. Any other status, including 2, reports on neglectResult.
        send(api.getApi(RxHttp.postForm(BaseHttpApi.getBaseUrl() + CHECK_FRIEND))
                .add("friendId", friendId)
                .add("status", status), status == 1 ? agreeResult : neglectResult);
    }

    private void send(RxHttp request, LiveDataWrap<String> result) {
        // Callbacks arrive on the main thread because of RxLife.asOnMain, and the subscription is
        // dropped when the ViewModel ends.
        request.asResponse(String.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        result.setData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        result.setError(errCode, errMsg);
                    }
                });
    }
}
