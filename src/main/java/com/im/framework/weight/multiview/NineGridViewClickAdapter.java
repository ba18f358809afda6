/*
 * Shows a list of ImageInfo as square thumbnail cells in a RecyclerView and reports taps by
 * position through OnItemClickListener. If the host has not set a layout manager, the column count
 * comes from the list size at attach time. Each cell is a plain ImageView built in code that
 * measures its height from its width. Binding loads the thumbnail with Glide and attaches a click
 * listener that forwards to whatever listener is set at tap time.
 */
package com.im.framework.weight.multiview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.im.framework.lib_common.pop.UIUtils;

import java.util.List;

/**
 * 帖子图片九宫格：正方形缩略图，点击回调位置。RecyclerView 没有 LayoutManager 时按图片数配列数
 * （1 张一列，2、4 张两列，其余三列）。
 */
public class NineGridViewClickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private final List<ImageInfo> mImageInfo;
    /**
     * May stay null; taps are then ignored.
     */
    private OnItemClickListener mListener;

    public NineGridViewClickAdapter(Context context, List<ImageInfo> imageInfo) {
        mContext = context;
        mImageInfo = imageInfo;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * The column count is computed once, from the list size at attach time. A layout manager that
     * is already set is kept as it is. For example, 2 images give 2 columns (a 1x2 row), 4 give 2
     * (2x2), and 3, 5 or 9 give 3. An empty list also gives 3.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            int count = mImageInfo.size();
            int spanCount = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the width spec as the height spec makes every cell exactly as tall as the column
        // is wide.
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each side gets 2dp, so two neighbouring cells end up 4dp apart.
        int margin = UIUtils.dip2px(mContext, 2);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This background shows behind the cell while the thumbnail is still loading.
        imageView.setBackgroundColor(0xFFF0F2F5);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Glide.with(mContext).load(mImageInfo.get(position).thumbnailUrl).into((ImageView) holder.itemView);
        // The listener reads the position when the tap happens, not when the cell is bound, so it
        // matches the item the cell shows at that moment.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mImageInfo.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
