// Stand-in for RongCloud IMKit's BaseNotificationMessageItemProvider (io.rong.imkit1.conversation.messgelist.provider):
// a provider of a notice drawn centred across the conversation, with no portrait or bubble.
package io.rong.imkit1.conversation.messgelist.provider;

import android.view.ViewGroup;

import io.rong.imkit1.R;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseNotificationMessageItemProvider<T extends MessageContent> extends BaseMessageItemProvider<T> {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return row(parent, R.layout.rc_item_notification, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list,
                               IViewProviderListener<UiMessage> listener) {
        bindMessageContentViewHolder(((RowHolder) holder).content, holder, (T) uiMessage.getMessage().getContent(),
                uiMessage, position, list, listener);
    }
}
