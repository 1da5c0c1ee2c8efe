// Stand-in for RongCloud IMLib 2.x io.rong.imlib.model.Conversation: a conversation of the connected
// user with one target, summarised from its latest message.
package io.rong.imlib.model;

import java.util.Locale;

/**
 * Every field is final and there are no setters, while the SDK's Conversation can be changed after
 * it is built; the summary getters all read one wrapped Message, so a null latest message makes
 * them throw.
 */
public class Conversation {
    public enum ConversationType {
        NONE, PRIVATE, DISCUSSION, GROUP, CHATROOM, CUSTOMER_SERVICE, SYSTEM, APP_PUBLIC_SERVICE, PUBLIC_SERVICE, PUSH_SERVICE;

        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final ConversationType conversationType;
    private final String targetId;
    private final Message latestMessage;
    private final int unreadMessageCount;

    public Conversation(ConversationType conversationType, String targetId, Message latestMessage, int unreadMessageCount) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.latestMessage = latestMessage;
        this.unreadMessageCount = unreadMessageCount;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getUnreadMessageCount() {
        return unreadMessageCount;
    }

    public MessageContent getLatestMessage() {
        return latestMessage.getContent();
    }

    public int getLatestMessageId() {
        return latestMessage.getMessageId();
    }

    public String getObjectName() {
        return latestMessage.getObjectName();
    }

    public String getSenderUserId() {
        return latestMessage.getSenderUserId();
    }

    public long getSentTime() {
        return latestMessage.getSentTime();
    }

    public long getReceivedTime() {
        return latestMessage.getReceivedTime();
    }
}
