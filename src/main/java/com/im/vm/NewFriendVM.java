package com.im.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.im.bean.NewFriendBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import livedata.LiveDataWrap;

import rxhttp.RxHttp;

/**
 * 新朋友：收到的好友申请列表（可按昵称搜索）和未读申请数
 */
public class NewFriendVM extends BaseViewModel {

    //好友申请列表
    private static final String GET_APPLY_LIST = "/userFriend/applyList";
    //未读的好友申请数
    private static final String GET_APPLY_COUNT = "/userFriend/applyCount";

    private final BaseHttpApi api = new BaseHttpApi();

    public LiveDataWrap<List<NewFriendBean>> refreshContactsList = new LiveDataWrap<>();
    public LiveDataWrap<List<NewFriendBean>> moreContactsList = new LiveDataWrap<>();
    public LiveDataWrap<Integer> newFriendCountResult = new LiveDataWrap<>();
    public int mPageSize = 20;
    private int mPageNum = 0;

    public NewFriendVM(@NonNull Application application) {
        super(application);
    }

    /**
     * 未读的好友申请数，用于通讯录的角标
     */
    public void getNewFriendListCount() {
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + GET_APPLY_COUNT))
                .asResponse(Integer.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseObserver<Integer>(this) {
                    @Override
                    public void onSuccess(Integer data) {
                        newFriendCountResult.setData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        newFriendCountResult.setError(errCode, errMsg);
                    }
                });
    }

    /**
     * keyWord 为空时取全部申请，否则只取昵称含 keyWord 的
     */
    private void getApplyList(String keyWord, int pageNum) {
        LiveDataWrap<List<NewFriendBean>> result = pageNum == 1 ? refreshContactsList : moreContactsList;
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + GET_APPLY_LIST))
                .add("keyWord", keyWord, !TextUtils.isEmpty(keyWord))
                .add("pageNum", pageNum)
                .add("pageSize", mPageSize)
                .asResponseList(NewFriendBean.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseObserver<List<NewFriendBean>>(this) {
                    @Override
                    public void onSuccess(List<NewFriendBean> data) {
                        result.setData(data);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        if (pageNum != 1 && mPageNum == pageNum) {
                            mPageNum = pageNum - 1;
                        }
                        result.setError(errCode, errMsg);
                    }
                });
    }

    public void loadData(String keyWord) {
        mPageNum = 1;
        getApplyList(keyWord, mPageNum);
    }

    public void loadMore(String keyWord) {
        mPageNum += 1;
        getApplyList(keyWord, mPageNum);
    }
}
