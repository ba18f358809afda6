/*
 * Wraps MeApi requests for the current user: reading and updating the profile, changing the phone
 * number, feedback, default avatars, channel info and logout. Each method starts an asynchronous
 * request and sends either the result or an error code and message to a LiveDataWrap field through
 * postData or postError, so observers read fields rather than return values. Every field has its
 * own method except updateSelfInformationResult, which two methods share.
 */
package com.im.vm;

import android.app.Application;

import com.im.api.MeApi;
import com.im.bean.AvatarBean;
import com.im.bean.ChannelBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.bean.UserBean;

import java.util.HashMap;
import java.util.List;

import livedata.LiveDataWrap;

public class MeVM extends BaseViewModel {
    /**
     * Written only by getUserInfo.
     */
    public LiveDataWrap<UserBean> userBeanMutableLiveData=new LiveDataWrap<>();
    /**
     * Shared by updateSelfInformation and modifyMoblile, so an observer cannot tell which of the
     * two produced a value.
     */
    public LiveDataWrap<String> updateSelfInformationResult=new LiveDataWrap<>();
    public LiveDataWrap<String> feekbackResult=new LiveDataWrap<>();
    public LiveDataWrap<List<AvatarBean>> avatarBeanList =new LiveDataWrap<>();
    public LiveDataWrap<ChannelBean> channelInfoLivedata =new LiveDataWrap<>();
    public LiveDataWrap<String> loginOutResult =new LiveDataWrap<>();
    /**
     * Public, so callers can reach MeApi directly as well as through these methods.
     */
    public MeApi mMeApi =new MeApi();
    public MeVM(Application application) {
        super(application);
    }

    public void getUserInfo() {
        // MeApi returns an observable that takes this ViewModel, and it is subscribed here instead
        // of passing the observer in as the other methods do.
        mMeApi.getUserInfo(this).subscribe(new BaseObserver<UserBean>(this) {
            @Override
            public void onSuccess(UserBean responseBean) {
                userBeanMutableLiveData.postData(responseBean);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                userBeanMutableLiveData.postError(errorCode,errorMsg);
            }
        });
    }

    /**
     * The raw HashMap is forwarded unchanged; its keys come from the caller and are not checked
     * here.
     */
    public void updateSelfInformation(HashMap params) {
        mMeApi.updateSelfInformation(params,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String res) {
                    updateSelfInformationResult.postData(res);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                updateSelfInformationResult.postError(errCode,errMsg);
            }
        });
    }
    /**
     * Reports to the same field as updateSelfInformation.
     */
    public void modifyMoblile(HashMap params) {
        mMeApi.modifyMoblile(params,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String res) {
                updateSelfInformationResult.postData(res);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                updateSelfInformationResult.postError(errCode,errMsg);
            }
        });
    }


    /**
     * 提交建议
     * @param conent
     */
    public void giveFeedback(String conent) {
        mMeApi.giveFeedback(conent,new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String bean) {
                feekbackResult.postData(bean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                    feekbackResult.postError(errCode,errMsg);
            }
        });
    }

    /**
     * 获取默认头像列表
     */
    public void getDefaultProfilePicture(){
        // The list of AvatarBean is posted as received, with no filtering.
        mMeApi.getDefaultProfilePicture(new BaseObserver<List<AvatarBean>>(this) {


            @Override
            public void onSuccess(List<AvatarBean>  bean) {
                avatarBeanList.postData(bean);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                avatarBeanList.postError(errCode,errMsg);
            }
        });
    }


    /**
     * 获取频道信息
     */
    public void getChannelInfo() {
        mMeApi.getChannelInfo(new BaseObserver<ChannelBean>(this) {


            @Override
            public void onSuccess(ChannelBean rongConfigBeanList) {
                channelInfoLivedata.postData(rongConfigBeanList);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                channelInfoLivedata.postError(errCode,errMsg);
            }
        });
    }

    /**
     * 退出登录
     */
    public void loginOut(){
        // Only posts the server's reply or error; no local state is cleared here.
        mMeApi.loginOut(new BaseObserver<String>(this) {


            @Override
            public void onSuccess(String rongConfigBeanList) {
                loginOutResult.postData(rongConfigBeanList);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                loginOutResult.postError(errCode,errMsg);
            }
        });
    }
}
