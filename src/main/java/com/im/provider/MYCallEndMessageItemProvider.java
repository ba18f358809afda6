/*
 * Replaces the parent's call-summary bubble with the shared item_call_message layout. Every
 * call-end message, whatever its details, shows the fixed text "通话已结束" in tv_text.
 */
package com.im.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.calllib.message.CallSummaryMessage;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;

import java.util.List;

/**
 * 音视频通话结束的记录。
 */
public class MYCallEndMessageItemProvider extends CallEndMessageItemProvider {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The same layout is used by VoiceDMessageProvider, so both kinds of call record look
        // alike.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CallSummaryMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.getView(R.id.tv_text)).setText("通话已结束");
    }
}
