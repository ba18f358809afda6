/*
 * Shows a paged, pull-to-refresh list of comment messages filtered by a status and a type from the
 * arguments, and opens the commented post's detail screen when a row is tapped. initView builds
 * the view model from those two values, bindEvent observes its first-page, next-page and error
 * results, and initData sets up the list and refresh layout and requests the first page with a
 * loading dialog. Load-more is enabled only when a first page fills mPageSize, and errors are
 * routed by their type to the refresh or the load-more state.
 */
package com.im.fragment;

import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.im.activity.SquareDetailActivity;
import com.im.adater.SquareMessageCommentListAdapter;
import com.im.bean.ErrorBean;
import com.im.bean.SquareMessageCommentBean;
import com.im.framework.base.BaseFragment;
import com.im.framework.weight.CommonRefreshHeader;
import com.im.vm.SquareMessageCommentVM;
import com.dordabex.im.R;
import com.dordabex.im.databinding.FragmentSquareMessageCommentBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SquareMessageCommentFragment extends BaseFragment {

    private FragmentSquareMessageCommentBinding viewBind;

    /**
     * Status values are read from PARAMS_DATA_1 and type values from PARAMS_DATA_2; they are
     * passed to the view model and adapter, and this class does not branch on them itself.
     */
    public static final int COMMENT_ALL=1;
    public static final int COMMENT_PASS=2;
    public static final int COMMENT_WAIT=3;
    public static final int COMMENT_REJECT=4;

    public static final int COMMENTTYPE_DEFUALT=5;
    public static final int COMMENTTYPE_MINE=6;

    private SquareMessageCommentVM mVM;
    private SquareMessageCommentListAdapter mAdapter;
    private int mType;
    int mStatus;

    @Override
    protected ViewBinding initViewBing() {
        viewBind = FragmentSquareMessageCommentBinding.inflate(getLayoutInflater());
        return viewBind;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            mStatus = getArguments().getInt("PARAMS_DATA_1");
            mType= getArguments().getInt("PARAMS_DATA_2");
        }

        // mVM is built only when an activity and an application exist, yet bindEvent and initData
        // use it without a null check.
        if (getActivity() != null && getActivity().getApplication()!=null) {
            mVM = new SquareMessageCommentVM(getActivity().getApplication(),mStatus,mType);
        }
    }

    @Override
    protected void bindEvent() {
        // The observers use the fragment's view lifecycle as owner, so they end with this view.
        mVM.refreshList.observe(getViewLifecycleOwner(), new Observer<List<SquareMessageCommentBean>>() {
            @Override
            public void onChanged(List<SquareMessageCommentBean> squareBeans) {
                // Hides the loading dialog shown by initData or kept from an earlier request.
                hideDialogLoading();
                viewBind.refreshLayout.finishRefresh(true);
                // A full page, for example 20 of 20, enables load-more and a shorter one disables
                // it; a null list leaves the setting unchanged.
                if (squareBeans != null){
                    if (squareBeans.size() == mVM.mPageSize){
                        viewBind.refreshLayout.setEnableLoadMore(true);
                    } else {
                        viewBind.refreshLayout.setEnableLoadMore(false);
                    }
                }
                // A null or empty result shows the placeholder but does not clear the adapter.
                if (squareBeans == null || squareBeans.isEmpty() ){
                    viewBind.placeholder.showEmpty("还没有评论记录哦");
                } else {
                    viewBind.placeholder.hide();
                    mAdapter.setDatas(squareBeans);
                }
            }
        });
        mVM.moreList.observe(getViewLifecycleOwner(), new Observer<List<SquareMessageCommentBean>>() {
            @Override
            public void onChanged(List<SquareMessageCommentBean> squareBeans) {
                viewBind.refreshLayout.finishLoadMore(true);
                if (squareBeans != null){
                    // A page shorter than mPageSize means no more pages, so load-more is turned
                    // off; a full page keeps it on.
                    if (squareBeans.size() < mVM.mPageSize){
                        viewBind.refreshLayout.setEnableLoadMore(false);
                    }
                }
                mAdapter.updateDatas(squareBeans);
            }
        });
        mVM.errorMessage.observe(getViewLifecycleOwner(), new Observer<ErrorBean>() {
            @Override
            public void onChanged(ErrorBean errorBean) {
                hideDialogLoading();
                // Type 1 ends the refresh and shows the placeholder, type 2 ends the load-more,
                // and any other type only hides the loading dialog and shows the toast.
                switch (errorBean.getType()){
                    case 1:
                        viewBind.placeholder.showEmpty("还没有评论记录哦");
                        viewBind.refreshLayout.finishRefresh(true);
                        break;
                    case 2:
                        viewBind.refreshLayout.finishLoadMore(true);
                        break;
                }
                Toast.makeText(getActivity(),errorBean.getErrorMsg(),Toast.LENGTH_LONG).show();
            }
        });
    }



    @Override
    protected void initData() {
        viewBind.rv.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new SquareMessageCommentListAdapter(requireContext(),mType);
        viewBind.rv.setAdapter(mAdapter);
        // The loading dialog stays up until refreshList or errorMessage delivers a result.
        showDialogLoading();
        mVM.loadData();
        viewBind.refreshLayout.setRefreshHeader(new CommonRefreshHeader(requireContext()));
        viewBind.refreshLayout.setRefreshFooter(new ClassicsFooter(requireContext()));
        viewBind.refreshLayout.setPrimaryColorsId(R.color.transparent, com.dv.indexlib.R.color.black);
        viewBind.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mVM.loadData();

            }
        });
        viewBind.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mVM.loadMore();
            }
        });

        // Load-more stays off until the first page comes back full.
        viewBind.refreshLayout.setEnableLoadMore(false);

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            SquareMessageCommentBean item = null;
            // A position outside the data, or any other exception, leaves item null, and the tap
            // is then ignored.
            try {
                item = adapter.getDatas().get(position);
            }catch (Exception e){

            }
            if (item == null){
                return;
            }

            switch (view.getId()){
                case R.id.ll_comment:
                    // Both the comment button and the rest of the row open the post in
                    // SQUARE_RECOMMEND mode, whatever this list's status or type.
                    SquareDetailActivity.startActivity(requireContext(),item.getPostId(),SquareIndexFragment.SQUARE_RECOMMEND);
                    break;
                default:
                    SquareDetailActivity.startActivity(requireContext(),item.getPostId(),SquareIndexFragment.SQUARE_RECOMMEND);
                    break;

            }
        });
    }





}
