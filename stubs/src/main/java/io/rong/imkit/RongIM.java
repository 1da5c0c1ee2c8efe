// Stand-in for RongCloud IMKit 2.x io.rong.imkit.RongIM: the IM front end over the in-process
// RongIMClient. It keeps the user info cache and its provider, the row providers of the registered
// message types and the unread-count observers, and opens the app's own chat screens by an intent:
// ACTION_VIEW rendator://com.rendator.android/conversation/<type>?targetId=<id>&title=<title>, and
// rendator://com.rendator.android/conversationlist for the list.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIM {
    private static final String BASE_URI = "rendator://com.rendator.android";
    private static final RongIM INSTANCE = new RongIM();
    private static final Map<String, UserInfo> USER_INFO = new HashMap<>();
    private static final Map<Class<?>, IContainerItemProvider.MessageProvider> PROVIDERS = new HashMap<>();
    private static final Map<IUnReadMessageObserver, Conversation.ConversationType[]> OBSERVERS = new LinkedHashMap<>();
    private static final Map<IUnReadMessageObserver, Integer> LAST_COUNTS = new HashMap<>();
    private static UserInfoProvider userInfoProvider;
    private static RongIMClient.OnReceiveMessageListener receiveListener;
    private boolean attachUserInfo;

    static {
        RongIMClient.setOnReceiveMessageListener((message, left) -> {
            EventBus.getDefault().post(new Event.OnReceiveMessageEvent(message, left));
            return receiveListener != null && receiveListener.onReceived(message, left);
        });
        RongIMClient.addChangeListener(RongIM::notifyUnreadObservers);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        RongContext.init(context);
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // The second argument is ignored, so user info returned by the provider is always kept in
        // the in-memory cache, whatever the flag says.
        userInfoProvider = provider;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag != null) PROVIDERS.put(tag.messageContent(), provider);
    }

    /** The provider registered for the content's type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return PROVIDERS.get(type);
    }

    /** The row summary of a content: its provider's, the text of a text message, else none. */
    @SuppressWarnings("unchecked")
    public Spannable getContentSummary(Context context, MessageContent content) {
        IContainerItemProvider.MessageProvider provider = content == null ? null : PROVIDERS.get(content.getClass());
        if (provider != null) return provider.getContentSummary(context, content);
        return content instanceof TextMessage ? new SpannableString(((TextMessage) content).getContent()) : null;
    }

    /** From the cache, else from the user info provider (cached as given), else null. */
    public UserInfo getUserInfo(String userId) {
        if (userId == null) return null;
        if (!USER_INFO.containsKey(userId) && userInfoProvider != null) {
            UserInfo info = userInfoProvider.getUserInfo(userId);
            if (info != null && !USER_INFO.containsKey(userId)) USER_INFO.put(userId, info);
        }
        return USER_INFO.get(userId);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        USER_INFO.put(userInfo.getUserId(), userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        MessageContent content = message.getContent();
        if (attachUserInfo && content.getUserInfo() == null) content.setUserInfo(getUserInfo(getCurrentUserId()));
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer, Conversation.ConversationType... types) {
        OBSERVERS.put(observer, types);
        LAST_COUNTS.remove(observer);
        notifyUnreadObservers();
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        OBSERVERS.remove(observer);
        LAST_COUNTS.remove(observer);
    }

    private static void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : new LinkedHashMap<>(OBSERVERS).entrySet()) {
            int count = RongIMClient.getInstance().getUnreadCount(entry.getValue());
            Integer last = LAST_COUNTS.put(entry.getKey(), count);
            if (last == null || last != count) entry.getKey().onCountChanged(count);
        }
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        // IMKit builds this URI with the rong scheme and the app's package name as host, while
        // here both come fixed from BASE_URI.
        start(context, Uri.parse(BASE_URI).buildUpon().appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title == null ? "" : title).build());
    }

    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse(BASE_URI).buildUpon().appendPath("conversationlist");
        if (supportedConversation != null)
            for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet())
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        start(context, builder.build());
    }

    private static void start(Context context, Uri uri) {
        RongContext.init(context);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void deleteMessages(int[] messageIds, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().deleteMessages(messageIds, callback);
    }

    public void recallMessage(Message message, String pushContent) {
        // pushContent is ignored and the message is simply removed from both sides, where IMKit
        // replaces a recalled message with a recall notice.
        RongIMClient.getInstance().recallMessage(message);
    }

    /** Server time minus local time: the service runs in this process, so none. */
    public long getDeltaTime() {
        return 0;
    }

    public String getCurrentUserId() {
        return RongIMClient.getInstance().getCurrentUserId();
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }
}
