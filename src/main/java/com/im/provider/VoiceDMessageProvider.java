/*
 * Draws voice-call record messages with the shared item_call_message layout and a fixed "[语音通话]"
 * summary. A call that was never connected shows "已取消". Otherwise the duration runs from the
 * message's activeTime to the time the record was sent, shown as minutes and seconds.
 */
package com.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit1.feature.forward.VoiceDMessage;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;
import java.util.Locale;

/**
 * 语音通话记录：接通过的显示通话时长（从接通到发出这条记录），未接通的显示“已取消”。
 */
public class VoiceDMessageProvider extends BaseMessageItemProvider<VoiceDMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, VoiceDMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView tvText = holder.getView(R.id.tv_text);
        // activeTime of 0 or below means the call was never connected.
        if (message.getActiveTime() <= 0) {
            tvText.setText("已取消");
            return;
        }
        // For example, sent at 1,000,125,000 ms and active at 1,000,000,000 ms gives 125 s.
        // Integer division drops leftover milliseconds, and Math.max turns a negative gap into 0,
        // which shows as "00:00".
        long seconds = Math.max(0, (uiMessage.getMessage().getSentTime() - message.getActiveTime()) / 1000);
        // Minutes are not capped at 60, so 3,700 s shows as "61:40". Locale.US keeps the digits
        // ASCII on every device.
        tvText.setText(String.format(Locale.US, "通话时长 %02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof VoiceDMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, VoiceDMessage message) {
        // The summary is the same for cancelled and connected calls.
        return new SpannableString("[语音通话]");
    }
}
