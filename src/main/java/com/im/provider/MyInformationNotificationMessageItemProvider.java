/*
 * Draws gray system notices with the item_information_notification layout. The message text is
 * parsed as HTML, so tags like font color inside it show in their colour instead of as raw markup.
 */
package com.im.provider;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.message.InformationNotificationMessage;

import java.util.List;

/**
 * 灰色提示条（入群、退群、转让群主……），文字中的 &lt;font color&gt; 标记按颜色显示。
 */
public class MyInformationNotificationMessageItemProvider extends InformationNotificationMessageItemProvider {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // Only tv_text in this layout is filled at bind time.
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_notification, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, InformationNotificationMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        ((TextView) holder.getView(R.id.tv_text)).setText(Html.fromHtml(message.getMessage()));
    }
}
