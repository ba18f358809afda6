/*
 * Supplies the comment-message request for the shared paging in SquareMessagePageVM. It turns the
 * screen's status and type into the API's examine value and its sent-by-me flag.
 */
package com.im.vm;

import android.app.Application;

import com.im.bean.SquareMessageCommentBean;
import com.im.framework.base.http.BaseObserver;

import java.util.List;

/**
 * 评论消息。mStatus 同 SquareMessageCommentFragment：1 全部，2 通过，3 待审核，4 拒绝；
 * mType 6 为我发出的评论，5 为别人对我帖子的评论。
 */
public class SquareMessageCommentVM extends SquareMessagePageVM<SquareMessageCommentBean> {
    private final int mStatus;
    private final int mType;

    public SquareMessageCommentVM(Application application, int status, int type) {
        super(application);
        mStatus = status;
        mType = type;
    }

    @Override
    protected void request(int pageNum, BaseObserver<List<SquareMessageCommentBean>> observer) {
        // Any type other than 6 counts as received comments.
        mApi.getCommentMessageList(mType == 6, getExamine(), pageNum, mPageSize, observer);
    }

    //审核状态，-1 为全部
    private int getExamine() {
        // Status 2 maps to 1, 3 to 0, and 4 to 2; status 1 and any other value fall through to -1.
        switch (mStatus) {
            case 2:
                return 1;
            case 3:
                return 0;
            case 4:
                return 2;
            default:
                return -1;
        }
    }
}
