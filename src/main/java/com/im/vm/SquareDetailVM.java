/*
 * Holds the state and requests behind a post detail screen: the post itself, comment likes, and
 * publishing and deleting comments. Each result is reported through its own LiveDataWrap, either
 * as data or as an error code and message. mType is fixed at construction, and Factory lets the
 * screen pass it, which the no-argument-type constructor can't. mTabType is a flag the screen can
 * change. Every request goes through SquareApi with a BaseObserver bound to this ViewModel, and
 * the observers only forward results.
 */
package com.im.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.im.api.SquareApi;
import com.im.bean.SquareBean;
import com.im.framework.base.http.BaseObserver;
import com.im.framework.base.http.BaseViewModel;
import com.im.framework.util.StringUtil;
import com.im.framework.weight.PlaceholderView;
import com.dordabex.im.R;

import java.util.HashMap;
import java.util.List;

import livedata.LiveDataWrap;

/**
 * 帖子详情：详情、评论点赞、发表与删除评论。mType 为打开详情的列表类型（同 SquareIndexFragment：
 * 0 推荐，1 我的，2 全部，3 通过，4 待审核，5 拒绝）；mTabType 为当前标签，0 评论，1 赞。
 */
public class SquareDetailVM extends BaseViewModel {
    private final int mType;
    private int mTabType = 0;
    private final SquareApi mApi = new SquareApi();

    public LiveDataWrap<SquareBean> squareBeans = new LiveDataWrap<>();
    public LiveDataWrap<String> clickPraise = new LiveDataWrap<>();
    public LiveDataWrap<String> canclePraise = new LiveDataWrap<>();
    public LiveDataWrap<String> publishCommentResult = new LiveDataWrap<>();
    public LiveDataWrap<String> deleteCommentResult = new LiveDataWrap<>();

    public SquareDetailVM(Application application) {
        // Without a type, the detail behaves as the recommend list, type 0.
        this(application, 0);
    }

    public SquareDetailVM(Application application, int type) {
        super(application);
        mType = type;
    }

    public boolean isRecommend() {
        return mType == 0;
    }

    /**
     * 推荐、我的、通过的帖子显示评论和赞两个标签；全部、待审核、拒绝只显示帖子和审核状态
     */
    public boolean isShowMeRecommedPassPart() {
        return mType == 0 || mType == 1 || mType == 3;
    }

    public boolean isComment() {
        return mTabType == 0;
    }

    /**
     * Sets the tab flag read by isComment, not the final list type.
     */
    public void setType(int type) {
        mTabType = type;
    }

    /**
     * Only delegates to getSquareDetial. The post id is not kept, so later calls must pass it
     * again.
     */
    public void loadData(int postId) {
        getSquareDetial(postId);
    }

    //每次打开详情浏览数加 1
    public void getSquareDetial(int postId) {
        mApi.getPostDetail(postId, new BaseObserver<SquareBean>(this) {
            @Override
            public void onSuccess(SquareBean data) {
                squareBeans.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                squareBeans.postError(errCode, errMsg);
            }
        });
    }

    /**
     * 浏览数：一万以下原样，以上如 1.2万
     */
    public String getWanStr(int count) {
        // Counts below 10000 print as plain integers. From 10000 upward the count is divided as a
        // float and formatted with %.1f: 12345 gives 1.2345, printed as 1.2万, and 10000 prints as
        // 1.0万.
        if (count < 10000) {
            return String.valueOf(count);
        }
        return StringUtil.format("%.1f万", count / 10000f);
    }

    public void showEmptyData(PlaceholderView placeholder, String msg) {
        placeholder.showEmpty(msg);
        placeholder.setEmptyImage(R.mipmap.ic_square_empty);
    }

    /**
     * 评论点赞：map 为 likeType 2、postId、discussId、isLike；结果按 isLike 回到 clickPraise 或 canclePraise
     */
    public void clickorCanclePraise(HashMap<String, Object> map, int isLike) {
        // The channel is picked from the isLike argument, not from the map. isLike must therefore
        // match the map's own isLike entry for the result to reach the right observer. A value of
        // 1 means like; anything else is treated as cancel.
        LiveDataWrap<String> result = isLike == 1 ? clickPraise : canclePraise;
        mApi.likeOrCancel(map, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                result.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                result.postError(errCode, errMsg);
            }
        });
    }

    public void publishComment(int postId, String content) {
        // Success carries the server's string reply; the post or comment list is not reloaded
        // here.
        mApi.publishComment(postId, content, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                publishCommentResult.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                publishCommentResult.postError(errCode, errMsg);
            }
        });
    }

    public void deleteComment(List<Integer> discussIds) {
        // Takes a list, so several comments can be removed with one request. All of them report on
        // deleteCommentResult as a single result.
        mApi.deleteComment(discussIds, new BaseObserver<String>(this) {
            @Override
            public void onSuccess(String data) {
                deleteCommentResult.postData(data);
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                deleteCommentResult.postError(errCode, errMsg);
            }
        });
    }

    public static class Factory implements ViewModelProvider.Factory {
        private final Application mApplication;
        private final int mType;

        public Factory(Application application, int type) {
            mApplication = application;
            mType = type;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // cast throws ClassCastException for a class that SquareDetailVM can't be cast to, so
            // this factory only serves requests for this ViewModel or its supertypes.
            return modelClass.cast(new SquareDetailVM(mApplication, mType));
        }
    }
}
