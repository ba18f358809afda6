/*
 * When a LiveDataWrap reports a failure, hides the loading dialog of the screen given at
 * construction and shows errMsg as a toast; subclasses still supply onSuccess.
 */
package livedata;

import com.im.framework.base.BaseActivity;
import com.im.framework.base.BaseFragment;
import com.im.framework.util.ToastUtils;

/**
 * 带默认失败处理的观察者：失败时关闭传入界面的加载框并提示错误信息。
 */
public abstract class LiveDataDefaultObserver<T> extends LiveDataObserver<T> {

    private BaseActivity mActivity;
    private BaseFragment mFragment;

    public LiveDataDefaultObserver(BaseActivity activity) {
        mActivity = activity;
    }

    public LiveDataDefaultObserver(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        // Each constructor sets only one of the two fields, so only that screen's dialog is
        // hidden; the toast is shown in either case.
        if (mActivity != null) {
            mActivity.hideDialogLoading();
        } else if (mFragment != null) {
            mFragment.hideDialogLoading();
        }
        ToastUtils.showToast(errMsg);
    }
}
