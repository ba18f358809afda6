/*
 * Shared paging for square message lists. Subclasses implement request to make the call, and this
 * class chooses the page number and the destination LiveData. loadData always asks for page 1, and
 * loadMore asks for the last loaded page plus one.
 */
package com.im.vm;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.im.api.SquareApi;
import com.im.bean.ErrorBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;

import java.util.List;

/**
 * 广场消息的分页列表：第一页到 refreshList，后面的页到 moreList，失败到 errorMessage（type 1 刷新，2 加载更多）。
 */
public abstract class SquareMessagePageVM<T> extends BaseViewModel {
    public int mPageSize = 20;
    /**
     * Last page that loaded successfully. It moves only in onSuccess, so a failed loadMore leaves
     * it unchanged. Example: pages 1 and 2 loaded, page 3 fails, and the next loadMore asks for
     * page 3 again.
     */
    private int mPageNum = 1;
    protected final SquareApi mApi = new SquareApi();

    public MutableLiveData<List<T>> refreshList = new MutableLiveData<>();
    public MutableLiveData<List<T>> moreList = new MutableLiveData<>();
    public MutableLiveData<ErrorBean> errorMessage = new MutableLiveData<>();

    public SquareMessagePageVM(Application application) {
        super(application);
    }

    public void loadData() {
        getList(1);
    }

    public void loadMore() {
        getList(mPageNum + 1);
    }

    private void getList(int pageNum) {
        request(pageNum, new BaseObserver<List<T>>(this) {
            @Override
            public void onSuccess(List<T> data) {
                mPageNum = pageNum;
                if (pageNum == 1) {
                    refreshList.postValue(data);
                } else {
                    moreList.postValue(data);
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                errorMessage.postValue(new ErrorBean(errCode, errMsg, pageNum == 1 ? 1 : 2));
            }
        });
    }

    /**
     * Implementations hand the observer to their API call so that the routing above runs;
     * mPageSize is available to them for the page size.
     */
    protected abstract void request(int pageNum, BaseObserver<List<T>> observer);
}
