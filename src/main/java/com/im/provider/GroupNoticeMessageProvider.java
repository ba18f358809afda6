/*
 * Draws group notice messages in the chat list and gives their one-line summary for conversation
 * lists. The content view hides the image placeholder and any "[图片]" marker from the text and
 * shows the non-null image addresses in a flexbox below it, through ImageLayoutHelper. The summary
 * instead turns each placeholder into "[图片]", so the list still shows that the notice had images.
 */
package com.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;
import com.google.android.flexbox.FlexboxLayout;

import io.rong.imkit1.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit1.feature.forward.GroupNoticeMessage;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 群公告：标题、公告文字（图片占位 %NOTICEIMG% 不显示），图片排在文字下方。
 */
public class GroupNoticeMessageProvider extends BaseMessageItemProvider<GroupNoticeMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_notice_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GroupNoticeMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // A null content becomes empty text, so both replacements are always safe. For example,
        // "Meeting at 9 %NOTICEIMG%" shows as "Meeting at 9 " in the bubble.
        String content = message.getContent() == null ? "" : message.getContent();
        ((TextView) holder.getView(io.rong.sight.R.id.tv_notice_content)).setText(content.replace("%NOTICEIMG%", "").replace("[图片]", ""));
        // Null entries are dropped, so ImageLayoutHelper only gets real strings. A missing image
        // list gives an empty list.
        List<String> images = new ArrayList<>();
        if (message.getImages() != null) {
            for (String image : message.getImages()) {
                if (image != null) {
                    images.add(image);
                }
            }
        }
        ImageLayoutHelper.showImages(holder.itemView.getContext(), (FlexboxLayout) holder.getView(R.id.flexboxImages), images);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        // Only GroupNoticeMessage content is routed to this provider.
        return messageContent instanceof GroupNoticeMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, GroupNoticeMessage message) {
        String content = message.getContent() == null ? "" : message.getContent();
        // With the example above, the summary reads "[群公告] Meeting at 9 [图片]".
        return new SpannableString("[群公告] " + content.replace("%NOTICEIMG%", "[图片]"));
    }
}
