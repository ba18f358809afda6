// Stand-in for RongCloud IMKit's MessageInterceptor (io.rong.imkit1): the app's hook around sending and
// receiving. A true from interceptOnSendMessage stops the send; from interceptReceivedMessage, the delivery.
// The insert hooks are for messages inserted locally, which the stand-in kit never does.
package io.rong.imkit1;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {

    boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                             Message.SentStatus sentStatus, MessageContent content, long sentTime);

    boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderId,
                                             Message.ReceivedStatus receivedStatus, MessageContent content, long sentTime);

    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);
}
