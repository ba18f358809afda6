/*
 * Shows selected files as thumbnails, each with a video marker for type 1 and a delete icon.
 * Tapping the delete icon only passes the adapter, the icon and the position to the
 * OnItemChildClickListener; removing the item and refreshing the list are left to that listener.
 * Items can be replaced with setDatas, or appended one at a time or in bulk.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.FileBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class FileSeletedListAdapter extends RecyclerView.Adapter<FileSeletedListAdapter.ImageListHolder> {

    protected Context mContext;
    protected List<FileBean> mDatas;
    protected LayoutInflater mInflater;

    public FileSeletedListAdapter(Context context){
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<FileBean> getDatas(){
        return mDatas;
    }

    public void setDatas(List<FileBean> datas){
        // Keeps the caller's list itself rather than copying it. Later adds here also change that
        // list, and changes the caller makes appear here after a notify call.
        mDatas = datas;
        notifyDataSetChanged();
    }

    public void updateDatas(FileBean data){
        mDatas.add(data);
        // The new item is last, so only that index is announced as inserted and the other rows are
        // not rebound.
        notifyItemInserted(mDatas.size() - 1);
    }
    /**
     * Appends all the given items and redraws every row.
     */
    public void updateDatas(List<FileBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }
    @Override
    public ImageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageListHolder holder;
        View view = mInflater.inflate(R.layout.item_file_seleted, parent, false);
        holder = new ImageListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageListHolder holder, final int position) {
        FileBean imgsBean = mDatas.get(position);
        ImgLoadUtil.loadOriginAdd(mContext,imgsBean.getFilePath(),holder.ivImg);
        // Type 1 shows the video marker. Both branches set visibility because recycled holders
        // keep the previous row's state.
        if (imgsBean.getType() == 1) {
            holder.ivVideoTag.setVisibility(View.VISIBLE);
        } else {
            holder.ivVideoTag.setVisibility(View.GONE);
        }
        // The delete icon carries the bound position, which onClick reads back and reports.
        holder.ivDelete.setTag(position);
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int temPos = (int) view.getTag();
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(FileSeletedListAdapter.this,view,temPos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public static class ImageListHolder extends RecyclerView.ViewHolder {
        public ImageView ivImg;
        public ImageView ivVideoTag;
        public ImageView ivDelete;
        public ImageListHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            ivDelete = view.findViewById(R.id.iv_delete);
            ivVideoTag = view.findViewById(R.id.iv_video_tag);
        }
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(FileSeletedListAdapter adapter, View childView, int position);
    }
}
