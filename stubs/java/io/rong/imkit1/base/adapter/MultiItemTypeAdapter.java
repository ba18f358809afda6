// Stand-in for RongCloud IMKit's MultiItemTypeAdapter (io.rong.imkit1.base.adapter): a RecyclerView adapter over
// a list (mData) with item click and long-click listeners; subclasses give each row type's layout and binding.
package io.rong.imkit1.base.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the kit's adapter, which picks each row's view type through its registered item
 * delegates, this stub never overrides getItemViewType, so every row gets RecyclerView's default
 * type 0 and getLayoutId is only ever asked for type 0.
 */
public abstract class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener<T> {
        void onItemClick(View view, RecyclerView.ViewHolder holder, T data, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, T data, int position);
    }

    protected List<T> mData = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    protected abstract int getLayoutId(int viewType);

    public abstract void bindData(ViewHolder holder, T data, int position);

    /** The list is kept as given (not copied). */
    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, mData.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition();
            return onItemClickListener != null && position != RecyclerView.NO_POSITION
                    && onItemClickListener.onItemLongClick(v, holder, mData.get(position), position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindData(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
