/*
 * Shared paging for lists under one post; subclasses issue the request and this class routes the
 * results. The post id is passed on every call rather than stored. The page counter advances only
 * when a page succeeds.
 */
package com.im.vm;

import android.app.Application;

import com.im.api.SquareApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;

import livedata.LiveDataWrap;

/**
 * 帖子下的分页列表（评论、点赞用户）：第一页到 refreshList，后面的页到 moreList。
 */
public abstract class SquarePostPageVM<T> extends BaseViewModel {
    public int mPageSize = 20;
    private int mPageNum = 1;
    protected final SquareApi mApi = new SquareApi();

    public LiveDataWrap<T> refreshList = new LiveDataWrap<>();
    public LiveDataWrap<T> moreList = new LiveDataWrap<>();

    public SquarePostPageVM(Application application) {
        super(application);
    }

    public void loadData(int postId) {
        getList(postId, 1);
    }

    public void loadMore(int postId) {
        getList(postId, mPageNum + 1);
    }

    protected void getList(int postId, int pageNum) {
        // The destination is chosen before the request, so errors for page 1 land on refreshList
        // and errors for later pages on moreList, each next to its data.
        LiveDataWrap<T> result = pageNum == 1 ? refreshList : moreList;
        request(postId, pageNum, new BaseObserver<T>(this) {
            @Override
            public void onSuccess(T data) {
                // A failed loadMore never reaches this line, so the next loadMore asks for the
                // same page again.
                mPageNum = pageNum;
                result.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                result.postError(errCode, errMsg);
            }
        });
    }

    protected abstract void request(int postId, int pageNum, BaseObserver<T> observer);
}
