/*
 * Renders a group's member grid. Members show an avatar, a nickname and a status marker, and items
 * of type 1 and 2 act as remove and add tiles. Tapping a tile opens a multi-choose screen for the
 * group given in the constructor. Tapping a member opens the chat info screen, but only for a
 * logged-in super admin. The add tile relies on the full member list from setOriginalList, which
 * is kept apart from the displayed items.
 */
package com.im.adater;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.im.activity.ChatInfoActivity;
import com.im.activity.GroupApplyMultiChooseActivity;
import com.im.activity.MultiChooseActivity;
import com.im.bean.GroupData;
import com.im.framework.manager.LoginManager;
import com.im.framework.util.ImgLoadUtil;
import com.im.imfunction.NewRongYunClient;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ItemGroupMemberBinding;

import java.util.ArrayList;
import java.util.List;

public class ItemGroupMemberAdapter extends BaseQuickAdapter<GroupData.Member, ItemGroupMemberAdapter.VH> {
    private final String groupId;

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * reflected. It must be called before the add tile is tapped, or the chooser gets an empty id
     * list.
     */
    public void setOriginalList(List<GroupData.Member> originalList) {
        this.originalList.clear();
        this.originalList.addAll(originalList);
    }

    List<GroupData.Member> originalList = new ArrayList<>();

    public ItemGroupMemberAdapter(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        ItemGroupMemberBinding inflate = ItemGroupMemberBinding.inflate(LayoutInflater.from(context), viewGroup, false);
        return new VH(inflate);
    }

    @Override
    protected void onBindViewHolder(VH vh, int position, GroupData.Member s) {
        // A null item draws a blank slot with the default avatar and no name.
        if (s == null) {
            vh.binding.ivAvatar.setImageResource(R.drawable.ic_user_default);
            vh.binding.tvNickName.setText("");
            return;
        }
        switch (s.getItemType()) {
            // Type 1 is the remove tile: fixed icon, no name, status hidden, and a tap opens the
            // removal chooser.
            case 1:
                vh.binding.ivAvatar.setImageResource(R.mipmap.member_remove);
                vh.binding.tvNickName.setText("");
                vh.binding.ivStatus.setVisibility(View.GONE);
                vh.binding.ivAvatar.setOnClickListener(v -> toMemberManage(v.getContext(), false, groupId));
                break;
            // Type 2 is the add tile, built the same way but opening the add chooser.
            case 2:
                vh.binding.ivAvatar.setImageResource(R.mipmap.member_add);
                vh.binding.tvNickName.setText("");
                vh.binding.ivStatus.setVisibility(View.GONE);
                vh.binding.ivAvatar.setOnClickListener(v -> toMemberManage(v.getContext(), true, groupId));
                break;
            default:
                ImgLoadUtil.loadCircle(vh.binding.ivAvatar, s.getUrl(), R.drawable.ic_user_default);
                vh.binding.tvNickName.setText(s.getNick());
                // 点击进主页
                vh.binding.ivAvatar.setOnClickListener(v -> {
                    if (LoginManager.getCurrentLogin() != null && LoginManager.getCurrentLogin().isSuperAdmin()) {
                        ChatInfoActivity.startActivity(getContext(), s.getFriendId(), "", "", "", 1, 3);
                    }
                });
                // 显示离线状态
                if (s.getOnlineStatus() == 0) {
                    vh.binding.ivStatus.setVisibility(View.VISIBLE);
                } else {
                    vh.binding.ivStatus.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Both paths cast the context to an Activity, so the tile must sit in a view hosted by one.
     * Adding passes every friendId in originalList, so three members give three ids. Removing
     * passes only the current user's id. Both pass mode 1 and the group id.
     */
    private void toMemberManage(Context context, boolean isAdd, String groupId) {
        if (isAdd) {
            ArrayList<String> strings = new ArrayList<>();
            for (GroupData.Member member : originalList) {
                strings.add(member.getFriendId());
            }
            MultiChooseActivity.start((Activity) context, 1, groupId, strings);
        } else {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(NewRongYunClient.getInstance().getCurrentId());
            GroupApplyMultiChooseActivity.start((Activity) context, 1, groupId, strings);
        }
    }

    /**
     * Wraps the view binding so bind code reaches child views without lookups.
     */
    public static class VH extends RecyclerView.ViewHolder {
        private final ItemGroupMemberBinding binding;

        public VH(ItemGroupMemberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
