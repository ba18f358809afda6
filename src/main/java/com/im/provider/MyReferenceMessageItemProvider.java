/*
 * Draws reply messages with the item_reference_message layout. tv_content shows the quoted author
 * and text, and tv_text shows the new reply.
 */
package com.im.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordabex.im.R;

import io.rong.imkit1.feature.reference.ReferenceMessageItemProvider;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.userinfo.RongUserInfoManager;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ReferenceMessage;

import java.util.List;

/**
 * 引用回复：上方灰底显示“被引用人：被引用内容”，下方是回复内容。
 */
public class MyReferenceMessageItemProvider extends ReferenceMessageItemProvider {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reference_message, parent, false));
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, ReferenceMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // When RongUserInfoManager has no info for the quoted author, that user's raw id is shown
        // instead.
        UserInfo referUser = RongUserInfoManager.getInstance().getUserInfo(message.getReferMsgUserId());
        // For example, an author whose info is not yet known shows as "<id>：quoted text" until the
        // view is bound again.
        String referName = referUser == null ? message.getReferMsgUserId() : referUser.getName();
        ((TextView) holder.getView(R.id.tv_content)).setText(referName + "：" + message.getReferText());
        ((TextView) holder.getView(R.id.tv_text)).setText(message.getEditSendText());
    }
}
