// Stand-in for RongCloud IMKit's IMentionedInputListener (io.rong.imkit1.feature.mention): "@" was typed in a
// group conversation; true = the app lets the user pick whom (and calls RongMentionManager.mentionMember).
package io.rong.imkit1.feature.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {

    boolean onMentionedInput(Conversation.ConversationType type, String targetId);
}
