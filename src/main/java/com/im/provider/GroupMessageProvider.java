/*
 * Renders GroupMessage notifications in the chat list and in conversation summaries, showing
 * bracketed parts of the message text in blue with the brackets removed. The view holder inflates
 * item_group_message. Binding picks a background by message type and sets the highlighted text.
 * The list and the summary both run the same static highlighter.
 */
package com.im.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.conversation.messgelist.provider.BaseNotificationMessageItemProvider;
import io.rong.imkit1.feature.forward.GroupMessage;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupMessageProvider extends BaseNotificationMessageItemProvider<GroupMessage> {
    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup group, int viewType) {
        View view =
                LayoutInflater.from(group.getContext())
                        .inflate(R.layout.item_group_message, group, false);
        ViewHolder holder = new ViewHolder(group.getContext(),view);
        return holder;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, GroupMessage data, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
         TextView tvBody =
            (TextView) holder.getView(io.rong.sight.R.id.rc_text);
        String bodyContent = data.getMessage();
        // Only the exact type "muted" gets the tinted background; any other or empty type gets the
        // other drawable, so both branches set the background explicitly.
        if (!TextUtils.isEmpty(data.getType()) && data.getType().equals("muted")) {
            tvBody.setBackgroundResource(io.rong.imkit1.R.drawable.shape_0d000000);
        }else{
            tvBody.setBackgroundResource(R.drawable.shape_00000000);
        }
        SpannableString spannable = highlightBracketContent(bodyContent);
        tvBody.setText(spannable);
    }



    @Override
    public boolean isItemViewType(UiMessage data) {
        // Matches on the content class only, the same test isMessageViewType uses.
        if (data.getMessage().getContent() instanceof GroupMessage){
            return true;
        }

        return false;
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof GroupMessage;
    }
    @Override
    public Spannable getSummarySpannable(Context context, GroupMessage groupMessage) {
        // A null message or empty text yields null rather than an empty span.
        if (null == groupMessage || TextUtils.isEmpty(groupMessage.getMessage())) {
            return null;
        }
        return highlightBracketContent(groupMessage.getMessage());
    }

    public static SpannableString highlightBracketContent(String text) {
        if (TextUtils.isEmpty(text)) return new SpannableString("");
        // Non-greedy, so "[a] and [b]" gives two matches instead of one spanning both; empty
        // brackets "[]" need at least one character inside and stay as plain text.
        String regex = "\\[(.+?)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        StringBuilder cleanTextBuilder = new StringBuilder();
        int lastEnd = 0;

        // 记录高亮区域
        List<int[]> highlightRanges = new ArrayList<>();

        // Each match appends the text before it and then the inner text, and records the inner
        // text's offsets in the new string, which differ from the original offsets because the
        // brackets are dropped. For "Hi [Tom] ok": "Hi " is appended, Tom fills 3..6, lastEnd
        // becomes 8, and the tail " ok" gives "Hi Tom ok".
        while (matcher.find()) {
            // 添加未匹配部分
            cleanTextBuilder.append(text, lastEnd, matcher.start());

            // 获取中括号内的内容
            String insideText = matcher.group(1);

            // 记录高亮区域
            int start = cleanTextBuilder.length();
            cleanTextBuilder.append(insideText);
            int end = cleanTextBuilder.length();
            highlightRanges.add(new int[]{start, end});

            // 更新lastEnd到当前匹配的中括号之后
            lastEnd = matcher.end();
        }

        // 添加最后一部分文本
        if (lastEnd < text.length()) {
            cleanTextBuilder.append(text.substring(lastEnd));
        }

        // 创建 SpannableString
        SpannableString spannableString = new SpannableString(cleanTextBuilder.toString());

        // 应用高亮
        for (int[] range : highlightRanges) {
            // A new span object is created for each range, since setting the same span instance
            // again would move it instead of adding a second highlight.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#478FFF")), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

}
