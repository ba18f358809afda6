// Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model): one entry of a user's conversation list,
// built by the in-memory IM stand-in from what it stores.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), GROUP("group"), CHATROOM("chatroom"), CUSTOMER_SERVICE("customer_service"),
        SYSTEM("system"), ENCRYPTED("encrypted");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latest;
    private final int unreadMessageCount;

    /**
     * latest is the newest stored message, or null when the conversation's history was cleaned.
     */
    public Conversation(ConversationType conversationType, String targetId, Message latest, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latest = latest;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getChannelId() {
        return "";
    }

    public MessageContent getLatestMessage() {
        return latest == null ? null : latest.getContent();
    }

    /** "" when there is no message left. */
    public String getObjectName() {
        return latest == null ? "" : latest.getObjectName();
    }

    public long getReceivedTime() {
        return latest == null ? 0 : latest.getReceivedTime();
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }
}
