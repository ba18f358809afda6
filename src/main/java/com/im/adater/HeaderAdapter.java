/*
 * Adds one fixed row that, when tapped, mentions the whole group and closes the hosting choose
 * activity. The row reuses the sortable list item layout with its checkbox hidden. setVisible
 * shows or removes it.
 */
package com.im.adater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.im.activity.GroupMentionMultiChooseActivity;
import com.dordabex.im.R;

import io.rong.imkit1.feature.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

public class HeaderAdapter extends RecyclerView.Adapter<HeaderAdapter.ViewHolder> {
    /**
     * Starts true, so the row shows until setVisible(false) is called.
     */
    private boolean isVisible = true;

    String groupId;
    GroupMentionMultiChooseActivity activity;

    public HeaderAdapter(GroupMentionMultiChooseActivity groupMentionMultiChooseActivity, String groupId) {
        this.groupId = groupId;
        this.activity = groupMentionMultiChooseActivity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemview_sort, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The shared layout carries a checkbox, and this row hides it.
        holder.itemView.findViewById(R.id.item_checkBox).setVisibility(View.GONE);
        ImageView iv_avatar = holder.itemView.findViewById(R.id.iv_photo);
        LinearLayout content = holder.itemView.findViewById(com.rxhttp.R.id.content);
        TextView name = holder.itemView.findViewById(io.rong.callkit.R.id.tv_name);
        iv_avatar.setImageResource(com.im.framework.R.drawable.img_all);
        name.setText("所有人");
        // The mention carries user id "-1" with the same label the row shows. finish then closes
        // the activity passed in the constructor.
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfo user = new UserInfo("-1", "所有人", null);
                RongMentionManager.getInstance().mentionMember(user);
                activity.finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Yields one row or none, so onBindViewHolder only ever sees position 0.
        return isVisible ? 1 : 0;
    }

    /**
     * Refreshes the whole adapter so the row appears or disappears at once.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
