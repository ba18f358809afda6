/*
 * Binds group join-request entries through a BaseQuickAdapter, choosing each row's content from
 * the item's channel. Channel "0" shows a request to join the current group: the applicant's
 * avatar, tips and date, plus a sentence naming the applicant and the group taken from
 * GroupManager. Channel "1" shows an invitation sentence naming the inviter and the invited
 * friend, with the inviter's avatar. Names in each sentence are colored with the theme color and
 * wrapped in ClickableSpans.
 */
package com.im.adater;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.im.bean.GroupData;
import com.im.framework.bean.GroupBean;
import com.im.manager.GroupManager;
import com.dordabex.im.R;
import com.dordabex.im.databinding.ItemJoinRequestBinding;

public class GroupJoinRequestAdapter extends BaseQuickAdapter<GroupData.Member, GroupJoinRequestAdapter.VH> {

    @Override
    protected VH onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Uses view binding, so the VH reaches every view of item_join_request through its binding
        // field without findViewById.
        return new VH(ItemJoinRequestBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    protected void onBindViewHolder(VH holder, int position, GroupData.Member item) {
        if (item == null)
            return;
        // The channel is compared as a string; values other than "0" and "1" fall through the
        // switch without touching the views.
        switch (item.getChannel()) {
            case "0"://有用户申请加入
                holder.binding.headView.setImages(item.getUrl());
                holder.binding.tvTips.setText(item.getRequestInfo());
                holder.binding.tvDate.setText(item.getCreateTime());
                // The group name comes from the GroupManager singleton. If it is null, the avatar,
                // tips and date are already set and the content text is cleared.
                GroupBean groupInfo = GroupManager.getInstance().getGroupInfo();
                if (groupInfo == null) {
                    holder.binding.tvContent.setText("");
                    return;
                }
                // The current text is read so that spans are rebuilt only when the sentence
                // differs; TextUtils.equals compares the characters of both sequences.
                CharSequence curText = holder.binding.tvContent.getText();
                StringBuilder newText = new StringBuilder(item.getFriendName()).append("申请加入“")
                        .append(groupInfo.getGroupName())
                        .append("”群");
                if (!TextUtils.equals(curText, newText)) {
                    SpannableString spannableString = new SpannableString(newText);
                    // The applicant's name occupies positions 0 up to firstIndex, which is the
                    // first span range.
                    int firstIndex = item.getFriendName().length();

                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(holder.binding.tvContent.getContext(), R.color.color_theme)),
                            0,
                            firstIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }
                    }, 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The connecting text is five characters, the last being the opening quote, so
                    // lastIndex points at that quote. Example: name "Tom" and group "AB" give a
                    // 12-character sentence, firstIndex 3 and lastIndex 7; the span runs from 7 to
                    // 11, covering both quotes and "AB" and leaving the final character uncolored.
                    int lastIndex = firstIndex + 5 - 1;
                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(holder.binding.tvContent.getContext(), R.color.color_theme)),
                            lastIndex,
                            lastIndex + groupInfo.getGroupName().length() + 2,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );

                    holder.binding.tvContent.setText(spannableString);
                    // LinkMovementMethod makes the TextView pass taps to the ClickableSpans;
                    // without it they receive no clicks.
                    holder.binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
            case "1"://邀请加群
                holder.binding.headView.setImages(item.getInviteUrl());
                // 构建新的拼接文本
                CharSequence curText2 = holder.binding.tvContent.getText();
                // Unlike channel "0", this branch does not read GroupManager, so it binds even
                // when no group info is loaded.
                StringBuilder newText2 = new StringBuilder(item.getInviteName()).append("邀请“")
                        .append(item.getFriendName())
                        .append("”进群");
                if (!TextUtils.equals(curText2, newText2)) {
                    SpannableString spannableString = new SpannableString(newText2);
                    int firstIndex = item.getInviteName().length();

                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(holder.binding.tvContent.getContext(), R.color.color_theme)),
                            0,
                            firstIndex,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }
                    }, 0, firstIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The connecting text is three characters ending with the opening quote, so
                    // lastIndex is the first character of the friend's name. Example: inviter
                    // "Ann" and friend "Bo" give firstIndex 3, lastIndex 6, and a span from 6 to 8
                    // that covers only "Bo", without the quotes.
                    int lastIndex = firstIndex + 3;
                    spannableString.setSpan(
                            new ForegroundColorSpan(
                                    ContextCompat.getColor(holder.binding.tvContent.getContext(), R.color.color_theme)),
                            lastIndex,
                            lastIndex + item.getFriendName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                        }
                    }, lastIndex, lastIndex + item.getFriendName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.binding.tvContent.setText(spannableString);
                    holder.binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                }
                break;
        }

    }

    public static class VH extends RecyclerView.ViewHolder {

        /**
         * Final, so a holder always renders into the same inflated row.
         */
        private final ItemJoinRequestBinding binding;

        public VH(ItemJoinRequestBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
