// Stand-in for RongCloud IMKit's BaseMessageItemProvider (io.rong.imkit1.conversation.messgelist.provider): a
// provider of a message drawn in a bubble, the sender's portrait beside it (own messages on the right) and,
// in groups, the sender's name above it. Subclasses draw the bubble's content.
package io.rong.imkit1.conversation.messgelist.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit1.R;
import io.rong.imkit1.config.ConversationClickListener;
import io.rong.imkit1.config.RongConfigCenter;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imkit1.userinfo.model.GroupUserInfo;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> implements IMessageProvider<T> {

    /** The row's holder, which keeps the holder of the content the subclass made. */
    static class RowHolder extends ViewHolder {
        final ViewHolder content;

        RowHolder(Context context, View itemView, ViewHolder content) {
            super(context, itemView);
            this.content = content;
        }
    }

    protected abstract ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType);

    protected abstract void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, T t,
                                                         UiMessage uiMessage, int position, List<UiMessage> list,
                                                         IViewProviderListener<UiMessage> listener);

    protected abstract boolean isMessageViewType(MessageContent messageContent);

    @Override
    public boolean isItemViewType(UiMessage item) {
        return isMessageViewType(item.getMessage().getContent());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return row(parent, R.layout.rc_item_message, viewType);
    }

    /** A row of the layout, its box rc_content holding the content the subclass makes. */
    ViewHolder row(ViewGroup parent, int layoutId, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        FrameLayout box = row.findViewById(R.id.rc_content);
        ViewHolder content = onCreateMessageContentViewHolder(box, viewType);
        box.addView(content.itemView);
        return new RowHolder(parent.getContext(), row, content);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        Context context = holder.itemView.getContext();
        Message message = uiMessage.getMessage();
        boolean mine = message.getMessageDirection() == Message.MessageDirection.SEND;
        String senderId = message.getSenderUserId();
        UserInfo cached = RongUserInfoManager.getInstance().getUserInfo(senderId);
        UserInfo user = cached != null ? cached : new UserInfo(senderId, senderId, null);

        ImageView portrait = holder.getView(mine ? R.id.rc_right_portrait : R.id.rc_left_portrait);
        holder.getView(mine ? R.id.rc_left_portrait : R.id.rc_right_portrait).setVisibility(View.INVISIBLE);
        portrait.setVisibility(View.VISIBLE);
        RongConfigCenter.featureConfig().getKitImageEngine().loadConversationPortrait(context,
                user.getPortraitUri() == null ? null : user.getPortraitUri().toString(), portrait, message);
        portrait.setOnClickListener(v -> {
            ConversationClickListener click = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (click != null) {
                click.onUserPortraitClick(context, message.getConversationType(), user, message.getTargetId());
            }
        });

        LinearLayout column = holder.getView(R.id.rc_column);
        column.setGravity(mine ? Gravity.END : Gravity.START);
        TextView title = holder.getView(R.id.rc_title);
        boolean showTitle = !mine && message.getConversationType() == Conversation.ConversationType.GROUP
                && RongConfigCenter.conversationConfig().isShowReceiverUserTitle();
        title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            GroupUserInfo member = RongUserInfoManager.getInstance().getGroupUserInfo(message.getTargetId(), senderId);
            title.setText(member != null && member.getNickname() != null ? member.getNickname() : user.getName());
        }
        // Only a failed send gets a mark in this stub; IMKit's provider also shows a spinner while
        // a message is sending, along with read receipts and the message time, which this row
        // never shows.
        holder.getView(R.id.rc_warning).setVisibility(message.getSentStatus() == Message.SentStatus.FAILED ? View.VISIBLE : View.GONE);

        View box = holder.getView(R.id.rc_content);
        box.setBackgroundResource(mine ? R.drawable.rc_bubble_send : R.drawable.rc_bubble_receive);
        box.setOnClickListener(v -> {
            ConversationClickListener click = RongConfigCenter.conversationConfig().getConversationClickListener();
            if (click != null) {
                click.onMessageClick(context, v, message);
            }
        });
        box.setOnLongClickListener(v -> {
            ConversationClickListener click = RongConfigCenter.conversationConfig().getConversationClickListener();
            return click != null && click.onMessageLongClick(context, v, message);
        });
        bindMessageContentViewHolder(((RowHolder) holder).content, holder, (T) message.getContent(), uiMessage,
                position, list, listener);
    }
}
