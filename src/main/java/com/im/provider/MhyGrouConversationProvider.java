/*
 * Claims both private and group conversations in the conversation list, so group chats are drawn
 * by the private-conversation provider it extends.
 */
package com.im.provider;

import io.rong.imkit1.conversationlist.provider.PrivateConversationProvider;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表中单聊和群聊共用的条目。
 */
public class MhyGrouConversationProvider extends PrivateConversationProvider {

    @Override
    public boolean isItemViewType(Conversation conversation) {
        // Any other conversation type is left to other registered providers.
        return conversation.getConversationType() == Conversation.ConversationType.PRIVATE
                || conversation.getConversationType() == Conversation.ConversationType.GROUP;
    }
}
