/*
 * Backs the square post lists and the like and delete actions on a post. mType, fixed at
 * construction, picks the endpoint. Type 0 uses the recommend list with an optional keyword; any
 * other type loads the user's own posts, filtered by an examine status. Page 1 goes to
 * refreshContactsList and later pages to moreContactsList, and the counter moves only on success.
 * Deleting a post also posts an EventBus event.
 */
package com.im.vm;

import android.app.Application;

import com.im.api.SquareApi;
import com.im.bean.SquareBean;
import com.im.bean.SquareResponseBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.event.CommonMessageEvent;

import java.util.HashMap;
import java.util.List;

import livedata.LiveDataWrap;

import org.greenrobot.eventbus.EventBus;

/**
 * 广场帖子列表、帖子点赞与删除。mType 同 SquareIndexFragment：0 推荐（也用于搜索），1 我的（已通过），
 * 2 我的全部，3 通过，4 待审核，5 拒绝。
 */
public class SquareVM extends BaseViewModel {
    public int mPageSize = 20;
    /**
     * Last page that loaded successfully; a failed loadMore keeps it, so the retry asks for the
     * same page.
     */
    private int mPageNum = 1;
    private final int mType;
    private final SquareApi mApi = new SquareApi();

    public LiveDataWrap<List<SquareBean>> refreshContactsList = new LiveDataWrap<>();
    public LiveDataWrap<List<SquareBean>> moreContactsList = new LiveDataWrap<>();
    public LiveDataWrap<String> praiseResult = new LiveDataWrap<>();
    //我的已通过帖子数
    public LiveDataWrap<Integer> pastPostCount = new LiveDataWrap<>();
    public LiveDataWrap<Integer> deletePostResult = new LiveDataWrap<>();

    public SquareVM(Application application) {
        this(application, 0);
    }

    public SquareVM(Application application, int type) {
        super(application);
        mType = type;
    }

    public void loadData() {
        // Plain loads pass a null keyword, and only the type 0 branch forwards it.
        loadData(null);
    }

    /**
     * 第一页；keyword 只对推荐列表（搜索）有效
     */
    public void loadData(String keyword) {
        getList(1, keyword);
    }

    public void loadMore() {
        loadMore(null);
    }

    public void loadMore(String keyword) {
        // The keyword is not stored, so loadMore for a search must be given the same keyword
        // again.
        getList(mPageNum + 1, keyword);
    }

    private void getList(int pageNum, String keyword) {
        BaseObserver<SquareResponseBean> observer = new BaseObserver<SquareResponseBean>(this) {
            @Override
            public void onSuccess(SquareResponseBean data) {
                mPageNum = pageNum;
                if (pageNum == 1) {
                    refreshContactsList.postData(data.getRecords());
                    // Only type 1 reports the total, and only for page 1, so the count refreshes
                    // each time that list reloads.
                    if (mType == 1) {
                        pastPostCount.postData(data.getTotal());
                    }
                } else {
                    moreContactsList.postData(data.getRecords());
                }
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                if (pageNum == 1) {
                    refreshContactsList.postError(errCode, errMsg);
                } else {
                    moreContactsList.postError(errCode, errMsg);
                }
            }
        };
        // Types other than 0 ignore the keyword entirely.
        if (mType == 0) {
            mApi.getRecommendList(pageNum, mPageSize, keyword, observer);
        } else {
            mApi.getMyPostList(pageNum, mPageSize, getExamineStatus(), observer);
        }
    }

    //列表类型对应的审核状态，-1 为全部
    private int getExamineStatus() {
        // Types 1 and 3 both map to 1, 4 to 0, and 5 to 2; type 2 and any other value ask for -1.
        // Type 0 never calls this method.
        switch (mType) {
            case 1:
            case 3:
                return 1;
            case 4:
                return 0;
            case 5:
                return 2;
            default:
                return -1;
        }
    }

    public void clickPraise(int postId) {
        praise(postId, 1);
    }

    public void canclePraise(int postId) {
        praise(postId, 0);
    }

    private void praise(int postId, int isLike) {
        HashMap<String, Object> map = new HashMap<>();
        // likeType 1 marks a like on a post, while comment likes in SquareDetailVM use 2. isLike 1
        // likes and 0 cancels, and both outcomes report on praiseResult.
        map.put("likeType", 1);
        map.put("postId", postId);
        map.put("isLike", isLike);
        mApi.likeOrCancel(map, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                praiseResult.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                praiseResult.postError(errCode, errMsg);
            }
        });
    }

    /**
     * 删除成功后发 2020，各帖子列表重新加载
     */
    public void deletePost(int postId) {
        mApi.deletePost(postId, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                // Posts the deleted id rather than the server reply, so the screen knows which row
                // to remove.
                deletePostResult.postData(postId);
                // The broadcast happens only after the server confirms the delete, and it carries
                // the post id.
                EventBus.getDefault().post(new CommonMessageEvent<>(2020, postId));
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                deletePostResult.postError(errCode, errMsg);
            }
        });
    }
}
