/*
 * Drives a grid of picked images or videos, capped at nine rows, with a trailing add tile while
 * there is room. setDatas, remove and the single-item setDatas keep the list in mDatas and the
 * visible count mNeedShowCount in step. getItemCount reports only that count, and onBindViewHolder
 * decides per row whether to draw a stored file or the add tile. Clicks on the add tile and on
 * each delete icon go to one OnItemClickListener with the bound position and the clicked view, so
 * the caller tells them apart by the view.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.FileBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.AvatarViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected ArrayList<FileBean> mDatas;
    //需要显示的数量
    private int mNeedShowCount = 1;

    /**
     * Receives the position stored in the clicked view's tag and the view itself, which is either
     * the add icon or a delete icon.
     */
    public interface OnItemClickListener {
        void itemClick(int pos, View v);
    }

    private OnItemClickListener mOnItemClickListener;

    public PictureListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<FileBean>();
        mInflater = LayoutInflater.from(mContext);
    }

    public int getmNeedShowCount() {
        return mNeedShowCount;
    }

    public ArrayList<FileBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the contents. Fewer than nine items leave room for one add tile, so three items
     * give four rows. Nine or more cap the rows at nine with no add tile, and only the first nine
     * items are shown.
     */
    public void setDatas(List<FileBean> datas) {
        if (datas.size() < 9) {
            mNeedShowCount = datas.size() + 1;
        } else {
            mNeedShowCount = 9;
        }
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.remove throws IndexOutOfBoundsException for an out-of-range index. After removal
     * the count is recomputed with the same nine-row cap as setDatas.
     */
    public void remove(int postion){
        mDatas.remove(postion);
        if (mDatas.size() < 9) {
            mNeedShowCount = mDatas.size() + 1;
        } else {
            mNeedShowCount = 9;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends one item. Type 0 recomputes the capped count. Any other type sets the count to one,
     * so only the first stored item shows and the add tile is hidden.
     */
    public void setDatas(FileBean bean) {
        mDatas.add(bean);
        if(bean.getType() == 0){
            if (mDatas.size() < 9) {
                mNeedShowCount = mDatas.size() + 1;
            } else {
                mNeedShowCount = 9;
            }
        }else {
            mNeedShowCount = 1;
        }
        notifyDataSetChanged();
    }

    /**
     * Appends without recomputing mNeedShowCount and returns this for chaining, so the rows shown
     * still follow the last count set by setDatas or remove.
     */
    public PictureListAdapter updateDatas(List<FileBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @NonNull
    @Override
    public AvatarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AvatarViewHolder(mInflater.inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AvatarViewHolder holder, final int position) {
        // The add tile appears only on the row just past the last item, and only while the count
        // leaves room: with three items and a count of four, row 3 is the add tile.
        if ((position == mDatas.size()) && (position < mNeedShowCount)) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivVideoTag.setVisibility(View.GONE);
            holder.ivAdd.setVisibility(View.VISIBLE);
            holder.cdPicture.setVisibility(View.GONE);
            // The position goes into the tag so the click handler reads the row this view was last
            // bound to.
            holder.ivAdd.setTag(position);
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (mOnItemClickListener != null) {
                        //注意这里使用getTag方法获取数据
                        mOnItemClickListener.itemClick(pos, v);
                    }
                }
            });
        } else {
            holder.cdPicture.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // This branch is reached for rows below mDatas.size() when the count does not exceed
            // the list, so get(position) stays in range.
            FileBean bean = mDatas.get(position);
            ImgLoadUtil.loadOrigin(mContext, bean.getFilePath(), holder.ivPicture);
            // Type 0 hides the video tag; any other type shows it.
            if(bean.getType() == 0){
                holder.ivVideoTag.setVisibility(View.GONE);
            }else {
                holder.ivVideoTag.setVisibility(View.VISIBLE);
            }
            holder.ivDelete.setTag(position);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (mOnItemClickListener != null) {
                        //注意这里使用getTag方法获取数据
                        mOnItemClickListener.itemClick(pos, v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from the cap logic, not the list size. It is one larger when the add
        // tile shows, and smaller when more than nine items are stored.
        return mNeedShowCount;
    }

    //点击事件的回调接口
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    //内部类ViewHolder
    public static class AvatarViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPicture;
        public ImageView ivDelete;
        public CardView cdPicture;
        public ImageView ivAdd;
        public ImageView ivVideoTag;

        /**
         * Looks up each child view once by id so later binds reuse them.
         */
        public AvatarViewHolder(View itemView) {
            super(itemView);
            ivPicture = (ImageView) itemView.findViewById(R.id.iv_picture);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivVideoTag = (ImageView) itemView.findViewById(R.id.iv_video_tag);
            cdPicture = (CardView) itemView.findViewById(R.id.cv_picture);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }
}
