// Stand-in for RongCloud IMKit's PrivateConversationProvider (io.rong.imkit1.conversationlist.provider): the
// kit's conversation-list row provider, which takes private conversations. The stand-in kit has no
// conversation-list screen (the app lists conversations itself in MessageFragment), so it only says which
// conversations a provider takes.
package io.rong.imkit1.conversationlist.provider;

import io.rong.imlib.model.Conversation;

public class PrivateConversationProvider {

    public boolean isItemViewType(Conversation conversation) {
        return conversation.getConversationType() == Conversation.ConversationType.PRIVATE;
    }
}
