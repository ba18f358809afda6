/*
 * Shows a list of files, each with a thumbnail, an optional time label and a selection badge. Rows
 * of type 1 show their time text. A selection number above zero is drawn inside a highlighted
 * badge; otherwise the badge is blank with a plain background. Row taps go to the
 * OnItemChildClickListener together with this adapter and the row position. The adapter itself
 * changes nothing when a row is tapped.
 */
package com.im.adater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.bean.FileBean;
import com.im.framework.util.ImageHelper;
import com.dordabex.im.R;

import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ImageListHolder> {

    protected Context mContext;
    /**
     * The adapter's own list; getDatas returns it live, so edits made through it need a notify
     * call.
     */
    protected List<FileBean> mDatas;
    protected LayoutInflater mInflater;

    public FileListAdapter(Context context){
        mContext = context;
        mDatas = new ArrayList<>();
        mInflater = LayoutInflater.from(context);
    }

    public List<FileBean> getDatas(){
        return mDatas;
    }

    /**
     * Copies the elements into the adapter's own list and redraws every row.
     */
    public void setDatas(List<FileBean> datas){
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows rather than replacing them.
     */
    public void updateDatas(List<FileBean> datas){
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ImageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageListHolder holder;
        View view = mInflater.inflate(R.layout.item_file, parent, false);
        holder = new ImageListHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ImageListHolder holder, final int position) {
        FileBean imgsBean = mDatas.get(position);
        // Visibility is set in both branches because recycled holders keep the previous row's
        // state.
        if (imgsBean.getType() == 1) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(imgsBean.getTimeTxT());
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }
        // Example: a value of 3 shows "3" on the highlighted background. A value of 0 or less
        // clears the text and switches to the plain background.
        if (imgsBean.getSelectedNum() > 0) {
            holder.tvNum.setBackgroundResource(R.drawable.stroke_478fff_ffffff_1_12);
            holder.tvNum.setText(String.format("%d",imgsBean.getSelectedNum()));
        } else {
            holder.tvNum.setText("");
            holder.tvNum.setBackgroundResource(R.drawable.stroke_66a4a6aa_ffffff_1_12);
        }
        ImageHelper.loadUrl(mContext,imgsBean.getFilePath(),holder.ivImg);
        // The tag carries the bound position, which the click handler reads back.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int temPos = (int) view.getTag();
                if (mOnItemChildClickListener != null) {
                    mOnItemChildClickListener.onItemChildClick(FileListAdapter.this,view,temPos);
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
        public TextView tvNum;
        public TextView tvTime;
        public ImageListHolder(View view) {
            super(view);
            ivImg = view.findViewById(R.id.iv_img);
            tvNum = view.findViewById(R.id.tv_num);
            tvTime = view.findViewById(io.rong.sight.R.id.tv_time);
        }
    }

    private OnItemChildClickListener mOnItemChildClickListener;

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        mOnItemChildClickListener = onItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(FileListAdapter adapter, View childView, int position);
    }
}
