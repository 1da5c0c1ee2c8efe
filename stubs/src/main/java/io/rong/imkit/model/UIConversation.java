// Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIConversation: a conversation as the list shows
// it; the title is the target's user name, or its id while the name is not known (also as the field
// uIConversationTitle, the name the app's Kotlin reads it by).
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Context context;
    private final Conversation conversation;
    private final UserInfo userInfo;
    public final String uIConversationTitle;

    private UIConversation(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        this.userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
        uIConversationTitle = userInfo == null || TextUtils.isEmpty(userInfo.getName()) ? conversation.getTargetId() : userInfo.getName();
    }

    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        return new UIConversation(context, conversation);
    }

    public String getUIConversationTitle() {
        return uIConversationTitle;
    }

    public Uri getIconUrl() {
        return userInfo == null ? null : userInfo.getPortraitUri();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    public MessageContent getMessageContent() {
        return conversation.getLatestMessage();
    }

    public Spannable getConversationContent() {
        return RongIM.getInstance().getContentSummary(context, conversation.getLatestMessage());
    }
}
