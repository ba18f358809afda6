/*
 * Base class for fragments. The binding's root becomes the fragment's view, and once the view
 * exists the hooks run in order: initVM, initView, bindEvent, initData. mContext holds the
 * attached context. The loading dialog belongs to the host activity's window and is dropped
 * together with the view. Unlike BaseActivity, this class does not register with EventBus.
 */
package com.im.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.im.framework.dialog.LoadingDialog;

/**
 * Fragment 基类。onCreateView 用 initViewBing 的根布局，onViewCreated 里依次调用 initVM、initView、
 * bindEvent、initData。需要 EventBus 的子类自己注册。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected long lastClickTime;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs each time the view is recreated, for example when the fragment returns from the
        // back stack, so initViewBing must inflate a fresh binding every time.
        return initViewBing().getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVM();
        initView();
        bindEvent();
        initData();
    }

    protected abstract ViewBinding initViewBing();

    protected void initVM() {
    }

    protected abstract void initView();

    protected abstract void bindEvent();

    protected abstract void initData();

    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        return new ViewModelProvider(this).get(modelClass);
    }

    public void openActivity(Class<?> cls) {
        // requireContext throws if the fragment is not attached.
        startActivity(new Intent(requireContext(), cls));
    }

    public void showDialogLoading() {
        // With no host activity, or a host that is finishing, there is no window to show the
        // dialog on.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(requireActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideDialogLoading();
        // Cleared together with the view, so the next view lifetime builds its own dialog.
        mLoadingDialog = null;
        super.onDestroyView();
    }
}
