/*
 * Draws text messages with the shared item_my_text_message layout and colours each @-mention blue.
 * A mention is an "@" followed by every character up to the next whitespace.
 */
package com.im.provider;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本消息：@ 的人（“@名字”直到空格）高亮显示。
 */
public class MYTextMessageItemProvider extends TextMessageItemProvider {
    private static final Pattern MENTION = Pattern.compile("@\\S+");

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_text_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, TextMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView tvText = holder.getView(R.id.tv_text);
        tvText.setText(highlightMentions(message.getContent()));
    }

    private static SpannableString highlightMentions(String text) {
        // Null content becomes an empty string, so the matcher finds nothing and an empty
        // spannable is shown.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher matcher = MENTION.matcher(spannable);
        while (matcher.find()) {
            // Each match gets its own new span object, since one span instance cannot cover
            // several ranges.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#478FFF")), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
