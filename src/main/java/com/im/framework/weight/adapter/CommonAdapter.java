/*
 * Is a RecyclerView adapter that hands layout choice and binding to a listener instead of
 * subclasses. A listener that also implements OnMoreBindDataListener supplies a view type per
 * position. That type picks the layout in onCreateViewHolder and is passed again at bind time. A
 * plain listener always gets type 0. The list is held by reference and read at bind and count
 * time.
 */
package com.im.framework.weight.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 不用写子类的 RecyclerView 适配器：布局和绑定都交给监听。多种条目用 {@link OnMoreBindDataListener}。
 */
public class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    /**
     * The list may be null, in which case the adapter shows no items.
     */
    private List<T> mData;
    private final OnBindDataListener<T> mListener;

    public CommonAdapter(List<T> data, OnBindDataListener<T> listener) {
        mData = data;
        mListener = listener;
    }

    /**
     * 换成另一份数据并刷新。
     */
    public void setNewData(List<T> data) {
        mData = data;
        // notifyDataSetChanged redraws every row, because the adapter does not compare old and new
        // data.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the multi-type listener supplies types. Any other listener gets type 0 for every
        // position.
        if (mListener instanceof OnMoreBindDataListener) {
            return ((OnMoreBindDataListener<T>) mListener).getItemType(position);
        }
        return 0;
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener maps the view type to a layout resource, which is inflated without
        // attaching it to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(mListener.getLayoutId(viewType), parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        // The type is worked out again here, so the listener gets the same type that chose the
        // layout.
        mListener.onBindViewHolder(mData.get(position), holder, getItemViewType(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public interface OnBindDataListener<T> {
        void onBindViewHolder(T model, CommonViewHolder viewHolder, int type, int position);

        int getLayoutId(int type);
    }

    public interface OnMoreBindDataListener<T> extends OnBindDataListener<T> {
        int getItemType(int position);
    }
}
