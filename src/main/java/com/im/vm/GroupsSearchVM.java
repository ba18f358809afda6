/*
 * Searches the groups the user has joined, by keyword and one page at a time, through GroupsApi.
 * loadData resets the counter to 1 and loadMore increments it, then both call search. search sends
 * keyWord, pageNum and pageSize, and routes the outcome by the page number captured for that
 * request. Page 1 results go to refreshList as the whole response, while later pages post only the
 * records list to moreList.
 */
package com.im.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.im.api.GroupsApi;
import com.im.bean.GroupResponseBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.bean.GroupBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import livedata.LiveDataWrap;

/**
 * 搜索我的群：按群名关键字分页查我加入的群
 */
public class GroupsSearchVM extends BaseViewModel {

    public LiveDataWrap<GroupResponseBean> refreshList = new LiveDataWrap<>();
    public LiveDataWrap<List<GroupBean>> moreList = new LiveDataWrap<>();
    public int mPageSize = 20;
    //页码从1开始
    private int mPageNum = 1;

    private final GroupsApi mApi = new GroupsApi();

    public GroupsSearchVM(@NonNull Application application) {
        super(application);
    }

    public void loadData(String keyWord) {
        mPageNum = 1;
        search(keyWord, mPageNum);
    }

    public void loadMore(String keyWord) {
        mPageNum++;
        search(keyWord, mPageNum);
    }

    /**
     * The keyword is passed on each call rather than stored, so loadMore needs the same keyword as
     * loadData, or the page numbers continue over a different result set.
     */
    private void search(String keyWord, int pageNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord", keyWord);
        params.put("pageNum", pageNum);
        params.put("pageSize", mPageSize);
        mApi.searchMyGroups(this, params).subscribe(new BaseObserver<GroupResponseBean>(this) {
            @Override
            public void onSuccess(GroupResponseBean data) {
                if (pageNum == 1) {
                    refreshList.postData(data);
                } else {
                    // Only the records list is posted for later pages; fields outside the records
                    // on those responses are dropped.
                    moreList.postData(data.getRecords());
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (pageNum == 1) {
                    refreshList.postError(errorCode, errorMsg);
                } else {
                    //失败时页码退回，下次仍取这一页
                    mPageNum--;
                    moreList.postError(errorCode, errorMsg);
                }
            }
        });
    }
}
