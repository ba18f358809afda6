/*
 * Pages through the friend list endpoint with RxHttp and publishes each page to LiveData. loadData
 * resets the shared page counter to 1 and loadMore advances it. getContactsList routes page 1 to
 * refreshContactsList and later pages to moreContactsList, and it posts the total on every
 * success. Failures go to errorMessage tagged 1 or 2, and a failed later page rolls the counter
 * back so the next loadMore asks for it again.
 */
package com.im.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.im.bean.ContactsBean;
import com.im.bean.ErrorBean;
import com.im.framework.base.http.BaseHttpApi;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.RxHttp;

/**
 * 通讯录：分页拉取我的好友（带在线状态），以及好友总数
 */
public class AddressBookVM extends BaseViewModel {

    private static final String GET_CONTACTS_LIST = "/userFriend/list";

    private final BaseHttpApi api = new BaseHttpApi();

    /**
     * 拉取失败：type 1 刷新失败，2 加载更多失败
     */
    public MutableLiveData<ErrorBean> errorMessage = new MutableLiveData<>();
    public MutableLiveData<List<ContactsBean>> refreshContactsList = new MutableLiveData<>();
    public MutableLiveData<List<ContactsBean>> moreContactsList = new MutableLiveData<>();
    /**
     * 好友总数，显示在列表底部
     */
    public MutableLiveData<Integer> mContactsCount = new MutableLiveData<>();
    public int mPageSize = 20;
    /**
     * Starts at 0, so a loadMore before any loadData asks for page 1, and its result lands in
     * refreshContactsList.
     */
    private int mPageNum = 0;

    public AddressBookVM(@NonNull Application application) {
        super(application);
    }

    private void getContactsList(int pageNum) {
        // RxLife.asOnMain ties the subscription to this ViewModel's lifecycle and delivers
        // callbacks on the main thread.
        api.getApi(RxHttp.get(BaseHttpApi.getBaseUrl() + GET_CONTACTS_LIST))
                .add("pageNum", pageNum)
                .add("pageSize", mPageSize)
                .asResponse(ContactsPage.class)
                .as(RxLife.asOnMain(this))
                .subscribe(new BaseObserver<ContactsPage>(this) {
                    @Override
                    public void onSuccess(ContactsPage data) {
                        mContactsCount.postValue(data.total);
                        if (pageNum == 1) {
                            refreshContactsList.postValue(data.records);
                        } else {
                            moreContactsList.postValue(data.records);
                        }
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // The counter rolls back only if it still equals the failed page; if a
                        // newer loadData or loadMore moved it meanwhile, it is left alone.
                        // Example: page 3 fails while the counter is 3, so the counter returns to
                        // 2.
                        if (pageNum != 1 && mPageNum == pageNum) {
                            mPageNum = pageNum - 1;
                        }
                        errorMessage.postValue(new ErrorBean(errCode, errMsg, pageNum == 1 ? 1 : 2));
                    }
                });
    }

    /**
     * 首次请求/刷新，从第 1 页开始
     */
    public void loadData() {
        mPageNum = 1;
        getContactsList(mPageNum);
    }

    /**
     * 加载下一页
     */
    public void loadMore() {
        mPageNum += 1;
        getContactsList(mPageNum);
    }

    /**
     * /userFriend/list 的一页
     */
    private static class ContactsPage {
        List<ContactsBean> records;
        int total;
    }
}
