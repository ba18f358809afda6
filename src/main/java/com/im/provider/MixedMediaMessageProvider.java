/*
 * Draws mixed text-and-image messages and their list summary. Images are shown in a flexbox
 * through ImageLayoutHelper above a text view that is hidden when there is no text. Each media
 * item uses its remote address once uploaded and its local path before that.
 */
package com.im.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordabex.im.databinding.ItemMixedMediaMessageBinding;

import io.rong.imkit1.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit1.feature.forward.MediaItem;
import io.rong.imkit1.feature.forward.MixedMediaMessage;
import io.rong.imkit1.model.UiMessage;
import io.rong.imkit1.widget.adapter.IViewProviderListener;
import io.rong.imkit1.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文消息：图片（已上传的用网络地址，否则用本地路径）排在上方，文字在下方。
 */
public class MixedMediaMessageProvider extends BaseMessageItemProvider<MixedMediaMessage> {

    @Override
    protected ViewHolder onCreateMessageContentViewHolder(ViewGroup parent, int viewType) {
        // The binding is used only to inflate here. Binding later re-binds from the recycled item
        // view.
        ItemMixedMediaMessageBinding binding = ItemMixedMediaMessageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(parent.getContext(), binding.getRoot());
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder parentHolder, MixedMediaMessage message, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // bind looks up the child views on the existing root, so reused holders work without
        // storing the binding.
        ItemMixedMediaMessageBinding binding = ItemMixedMediaMessageBinding.bind(holder.itemView);
        binding.tvText.setText(message.getText());
        // The text view is collapsed for null or empty text, so no blank line remains under the
        // images.
        binding.tvText.setVisibility(TextUtils.isEmpty(message.getText()) ? View.GONE : View.VISIBLE);
        List<String> urls = new ArrayList<>();
        if (message.getMediaList() != null) {
            for (MediaItem item : message.getMediaList()) {
                // For example, an item with a remote url shows that url, while an item still
                // uploading, with only a local path, shows the local file.
                String url = TextUtils.isEmpty(item.getRemoteUrl()) ? item.getLocalPath() : item.getRemoteUrl();
                // Items with neither address are skipped, so the helper gets only usable
                // addresses.
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        ImageLayoutHelper.showImages(holder.itemView.getContext(), binding.flexboxImages, urls);
    }

    @Override
    protected boolean isMessageViewType(MessageContent messageContent) {
        return messageContent instanceof MixedMediaMessage;
    }

    @Override
    public Spannable getSummarySpannable(Context context, MixedMediaMessage message) {
        // Null text gives just "[图文] " in the summary.
        return new SpannableString("[图文] " + (message.getText() == null ? "" : message.getText()));
    }
}
