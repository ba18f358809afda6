/*
 * Adds the current user to the mentioned-user list of any received message that mentions everyone.
 * Code that later checks whether this user was mentioned then treats the message as a personal
 * mention. The list inside the message content is changed in place.
 */
package com.im.plugin;

import io.rong.imkit1.conversation.extension.IExtensionModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;

/**
 * @所有人：收到一条 @所有人 的消息时，把自己也算作被 @ 的人，会话提示因此显示“[有人@我]”。
 */
public class MentionAllModule implements IExtensionModule {

    @Override
    public void onReceivedMessage(Message message) {
        MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
        String currentUserId = RongIMClient.getInstance().getCurrentUserId();
        // Returns without changes when the message has no mention info, mentions specific people
        // rather than all, or no user is logged in.
        if (mentionedInfo == null || mentionedInfo.getType() != MentionedInfo.MentionedType.ALL || currentUserId == null) {
            return;
        }
        // The contains check keeps the id from being added twice if the same message object passes
        // through again.
        if (!mentionedInfo.getMentionedUserIdList().contains(currentUserId)) {
            mentionedInfo.getMentionedUserIdList().add(currentUserId);
        }
    }
}
