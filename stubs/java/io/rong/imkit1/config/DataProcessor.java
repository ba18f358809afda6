// Stand-in for RongCloud IMKit's DataProcessor (io.rong.imkit1.config): which conversations the conversation
// list shows (RongIM.getConversationList applies it).
package io.rong.imkit1.config;

import io.rong.imlib.model.Conversation;

import java.util.List;

public interface DataProcessor<T> {

    Conversation.ConversationType[] supportedTypes();

    /** Whether conversations of the type are shown as one gathered entry (the stand-in's list is flat). */
    boolean isGathered(Conversation.ConversationType type);

    List<T> filtered(List<T> data);
}
