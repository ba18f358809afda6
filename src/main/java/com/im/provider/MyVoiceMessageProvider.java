/*
 * Draws high-quality voice messages with the item_voice_message layout. Only the duration is
 * shown, as the number followed by "″", so a 12-second clip reads "12″".
 */
package com.im.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.conversation.messgelist.provider.HQVoiceMessageItemProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.message.HQVoiceMessage;

import java.util.List;

/**
 * 语音消息：显示时长（秒）。
 */
public class MyVoiceMessageProvider extends HQVoiceMessageItemProvider {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // tv_text in this layout is the only view set at bind time.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, HQVoiceMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.getView(R.id.tv_text)).setText(message.getDuration() + "″");
    }
}
