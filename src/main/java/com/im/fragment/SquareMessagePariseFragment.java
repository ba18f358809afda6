/*
 * Shows a paged list of praise records fed by three LiveData streams of SquareMessagePraiseVM: one
 * for first-page results, one for appended pages and one for errors. initViewBing inflates the
 * layout and initView builds the view model. bindEvent then observes the streams, so it needs mVM
 * from initView. initData creates the adapter the observers write into, requests the first page
 * and hooks pull-to-refresh and load-more to loadData and loadMore. The observers switch the
 * refresh layout's load-more state on and off depending on how many items each page returned.
 */
package com.im.fragment;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.adater.SquareMessagePraiseListAdapter;
import com.im.bean.ErrorBean;
import com.im.bean.SquareMessagePraiseBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.SquareMessagePraiseVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentSquareMessagePariseBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SquareMessagePariseFragment extends BaseFragment {
    /**
     * Set in initViewBing; every other method reaches the views through it.
     */
    private FragmentSquareMessagePariseBinding viewBind;
    /**
     * Supplies mPageSize and the refreshList, moreList and errorMessage streams observed in
     * bindEvent.
     */
    private SquareMessagePraiseVM mVM;
    private SquareMessagePraiseListAdapter mAdapter;


    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentSquareMessagePariseBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        // Constructed directly with the Application, so each call to initView produces a new
        // instance.
        mVM = new SquareMessagePraiseVM(getActivity().getApplication());
    }

    @Override
    protected void bindEvent() {
        // Observers are bound to the fragment's view lifecycle, so they are removed when the
        // view is destroyed.
        mVM.refreshList.observe(getViewLifecycleOwner(), new Observer<List<SquareMessagePraiseBean>>() {
            @Override
            public void onChanged(List<SquareMessagePraiseBean> squareBeans) {
                // Hides the dialog shown in initData before the first load; pull-to-refresh
                // results pass through here too.
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // Load-more is turned on only when the first page is exactly full and turned off
                // otherwise.
                if (squareBeans != null && squareBeans.size() == mVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(true);
                } else {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                // A null or empty page shows the placeholder and leaves the adapter's previous
                // items in place.
                if (squareBeans == null || squareBeans.size() == 0){
                    viewBind.placeholder.showEmpty("还没有点赞记录哦");
                }else {
                    viewBind.placeholder.hide();
                    // Replaces the adapter's items with the fresh first page.
                    mAdapter.setDatas(squareBeans);
                }


            }
        });
        mVM.moreList.observe(getViewLifecycleOwner(), new Observer<List<SquareMessagePraiseBean>>() {
            @Override
            public void onChanged(List<SquareMessagePraiseBean> squareBeans) {
                viewBind.refreshLayout.finishLoadMore(true);
                // With a page size of 20, a page of 7 items turns load-more off, while a full page
                // of 20 leaves it on; a null page leaves it on and is still passed to the adapter.
                if (squareBeans != null && squareBeans.size() < mVM.mPageSize) {
                    viewBind.refreshLayout.setEnableLoadMore(false);
                }
                // Appends the page to the items already shown.
                mAdapter.updateDatas(squareBeans);
            }
        });
        mVM.errorMessage.observe(getViewLifecycleOwner(), new Observer<ErrorBean>() {
            @Override
            public void onChanged(ErrorBean errorBean) {
                hideDialogLoading();
                // 1: 刷新出错, 2: 加载更多出错
                switch (errorBean.getType()){
                    case 1:
                        viewBind.placeholder.showEmpty("还没有点赞记录哦");
                        viewBind.refreshLayout.finishRefresh(true);
                        break;
                    case 2:
                        viewBind.refreshLayout.finishLoadMore(true);
                        break;
                }
                // The toast is shown for every error, including types that match neither case.
                Toast.makeText(getActivity(), errorBean.getErrorMsg(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void initData() {
        //Rv init
        viewBind.rv.setLayoutManager( new LinearLayoutManager(requireContext()));
        // Created before loadData so the observers find an adapter when results arrive.
        mAdapter = new SquareMessagePraiseListAdapter(requireContext());
        viewBind.rv.setAdapter(mAdapter);

        //data init

        showDialogLoading();
        // The dialog shown just above is hidden by the refreshList or errorMessage observer.
        mVM.loadData();

        //refresh init
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(requireContext()));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        //设置主题色
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent,com.dv.indexlib.R.color.black);
        viewBind.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reloads from the first page; the refreshList observer replaces the list.
                mVM.loadData();
            }
        });
        viewBind.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page; results are appended by the moreList observer.
                mVM.loadMore();
            }
        });
        // Load-more stays off until the refreshList observer sees a full first page.
        viewBind.refreshLayout.setEnableLoadMore(false);
    }
}
