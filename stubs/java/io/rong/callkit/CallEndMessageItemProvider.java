// Stand-in for RongCloud CallKit's CallEndMessageItemProvider (io.rong.callkit): draws the record of a finished
// call. Plain stand-in: there are no calls here.
package io.rong.callkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit1.R;
import io.rong.imkit1.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;
import io.rong.calllib.message.CallSummaryMessage;

import java.util.List;

public class CallEndMessageItemProvider extends BaseMessageItemProvider<CallSummaryMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_text, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, CallSummaryMessage message, UiMessage uiMessage,
                                                int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        TextView text = holder.getView(R.id.rc_text);
        // The record here is always the fixed text "[通话]", while CallKit's provider shows how the
        // call ended, such as its length or that it was cancelled.
        text.setText("[通话]");
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof CallSummaryMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, CallSummaryMessage message) {
        return new SpannableString("[通话]");
    }
}
