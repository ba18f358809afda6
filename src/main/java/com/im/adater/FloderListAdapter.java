/*
 * Backs a RecyclerView of folders: each row shows a folder's name, its getFileSize() count and, as
 * a cover, the image at the first file's path loaded through ImgLoadUtil. Callers fill the list
 * with setDatas or updateDatas, which both redraw every row, and register an OnItemClickListener
 * to learn which row was tapped.
 */
package com.im.adater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.FileBean;
import com.im.bean.FloderBean;
import com.im.framework.util.ImgLoadUtil;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件夹列表Adapter
 *
 */
public class FloderListAdapter extends RecyclerView.Adapter<FloderListAdapter.FloderListViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The adapter owns this list and never replaces it, so getDatas returns the live list. Changes
     * made through that list show only after a notify call.
     */
    protected List<FloderBean> mDatas;
    private OnItemClickListener mOnItemClickListener;

    public FloderListAdapter(Context context) {
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<FloderBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the contents rather than the list reference, so a list obtained earlier from
     * getDatas stays the backing list. datas must not be null, since ArrayList.addAll throws on
     * null.
     */
    public FloderListAdapter setDatas(List<FloderBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    /**
     * Appends after the existing rows and rebinds all of them; for example, 3 rows plus a list of
     * 2 gives 5 rows.
     */
    public FloderListAdapter updateDatas(List<FloderBean> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public FloderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FloderListViewHolder(mInflater.inflate(R.layout.item_floder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FloderListViewHolder holder, final int position) {
        FloderBean floder = mDatas.get(position);
        holder.tvName.setText(floder.getFloderName());
        holder.tvCount.setText(String.format("%d", floder.getFileSize()));
        // The cover comes from the first file, and only when that file has a non-empty path.
        // Otherwise the image view is cleared.
        if (floder.getFiles() != null && floder.getFiles().size() > 0 && !TextUtils.isEmpty(floder.getFiles().get(0).getFilePath())) {
            FileBean info = floder.getFiles().get(0);
            ImgLoadUtil.loadOriginAdd(mContext, info.getFilePath(), holder.ivImg);
        } else {
            // This matters because view holders are recycled; without it, a folder with no usable
            // first file would keep the previous row's cover.
            holder.ivImg.setImageDrawable(null);
        }
        // The position is stored in the tag at bind time and read back in the click handler, so
        // the handler reports whatever row the recycled view currently shows.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                // Taps made before a listener is set are dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.itemClick(position, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    /**
     * Holds views that are looked up once per inflated row, so binding does not search the layout
     * again.
     */
    public static class FloderListViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        ImageView ivImg;
        TextView tvCount;
        View vLine;

        public FloderListViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(io.rong.callkit.R.id.tv_name);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvCount = itemView.findViewById(R.id.tv_count);
            vLine = itemView.findViewById(io.rong.imkit1.R.id.v_line);
        }
    }

    /**
     * May be set after rows are bound, because each click reads this field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(int position, View view);
    }
}
