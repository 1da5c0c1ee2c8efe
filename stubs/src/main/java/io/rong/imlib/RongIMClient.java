// Stand-in for RongCloud IMLib 2.x io.rong.imlib.RongIMClient: an IM service inside the process.
// Every user's conversations live in memory for the life of the process; connect() makes the token's
// user current (the token is "<userId>" or "<userId>:<anything>"); a private message is stored for
// the sender and, decoded from its encoded form, for the target, who gets it as received (and the
// receive listeners fire when the target is the connected user, else when the target connects next).
// Callbacks come on the main thread. Messages the backend stand-in sends (the app's server-sent cards)
// are taken from it at System.getProperty("api.host") + "/imchat/rongyun/pending?userId=<connected user>"
// on connect, every second of the main looper's clock while connected, and whenever conversations or
// messages are read, and stored as if the sender had sent them.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, List<Message>> STORE = new HashMap<>();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static final Map<Message, Message> COPIES = new IdentityHashMap<>();
    private static final List<Runnable> CHANGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, List<Message>> UNDELIVERED = new HashMap<>();
    private static final Runnable POLL = new Runnable() {
        @Override
        public void run() {
            pull();
            MAIN.postDelayed(this, 1000);
        }
    };
    private static ConnectionStatusListener statusListener;
    private static OnReceiveMessageListener receiveListener;
    private static String currentUserId;
    private static int nextMessageId = 1;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            MAIN.post(callback::onTokenIncorrect);
            return INSTANCE;
        }
        int colon = token.indexOf(':');
        final String userId = colon > 0 ? token.substring(0, colon) : token;
        final List<Message> offline;
        synchronized (STORE) {
            currentUserId = userId;
            offline = UNDELIVERED.containsKey(userId) ? UNDELIVERED.remove(userId) : Collections.<Message>emptyList();
        }
        MAIN.post(() -> {
            // Only CONNECTED is reported on success, with no CONNECTING status before it as IMLib
            // sends.
            if (statusListener != null) statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
            callback.onSuccess(userId);
            for (int i = 0; i < offline.size(); i++)
                if (receiveListener != null) receiveListener.onReceived(offline.get(i), offline.size() - 1 - i);
        });
        changed();
        MAIN.removeCallbacks(POLL);
        POLL.run();
        return INSTANCE;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag != null) TYPES.put(tag.value(), type);
    }

    /** Runs the listener on the main thread after every change of any stored message. */
    public static void addChangeListener(Runnable listener) {
        CHANGE_LISTENERS.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        CHANGE_LISTENERS.remove(listener);
    }

    public String getCurrentUserId() {
        synchronized (STORE) {
            return currentUserId;
        }
    }

    public void disconnect() {
        boolean wasConnected;
        synchronized (STORE) {
            wasConnected = currentUserId != null;
            currentUserId = null;
        }
        MAIN.removeCallbacks(POLL);
        if (wasConnected && statusListener != null)
            MAIN.post(() -> statusListener.onChanged(ConnectionStatusListener.ConnectionStatus.DISCONNECTED));
        changed();
    }

    public void logout() {
        // logout does the same as disconnect here, since this stub has no push notifications for
        // logout to stop.
        disconnect();
    }

    /**
     * pushContent and pushData are ignored because nothing is ever pushed. The sent time comes
     * from the local clock and the message id from a process-wide counter, not from a server.
     */
    public void sendMessage(final Message message, String pushContent, String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message copy;
        final boolean toSelf;
        synchronized (STORE) {
            message.setSenderUserId(currentUserId);
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentTime(System.currentTimeMillis());
            message.setRead(true);
            if (currentUserId == null) {
                message.setSentStatus(Message.SentStatus.FAILED);
                if (callback != null) MAIN.post(() -> callback.onError(message, ErrorCode.IPC_DISCONNECT));
                return;
            }
            message.setSentStatus(Message.SentStatus.SENDING);
            store(currentUserId, message);
            if (message.getConversationType() == Conversation.ConversationType.PRIVATE && message.getTargetId() != null) {
                copy = Message.obtain(currentUserId, message.getConversationType(), decode(message.getContent()));
                copy.setSenderUserId(currentUserId);
                copy.setMessageDirection(Message.MessageDirection.RECEIVE);
                copy.setSentStatus(Message.SentStatus.SENT);
                copy.setSentTime(message.getSentTime());
                copy.setReceivedTime(System.currentTimeMillis());
                COPIES.put(message, copy);
                toSelf = message.getTargetId().equals(currentUserId);
            } else {
                copy = null;
                toSelf = false;
            }
        }
        if (callback != null) MAIN.post(() -> callback.onAttached(message));
        MAIN.post(() -> {
            synchronized (STORE) {
                message.setSentStatus(Message.SentStatus.SENT);
                if (copy != null) {
                    store(message.getTargetId(), copy);
                    if (!toSelf) hold(message.getTargetId(), copy);
                }
            }
            if (callback != null) callback.onSuccess(message);
            if (toSelf && receiveListener != null) receiveListener.onReceived(copy, 0);
        });
        changed();
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        pull();
        List<Conversation> result = null;
        synchronized (STORE) {
            if (currentUserId != null) {
                Map<String, List<Message>> byTarget = new LinkedHashMap<>();
                for (Message m : STORE.containsKey(currentUserId) ? STORE.get(currentUserId) : Collections.<Message>emptyList()) {
                    if (types.length > 0 && !Arrays.asList(types).contains(m.getConversationType())) continue;
                    String key = m.getConversationType() + "/" + m.getTargetId();
                    if (!byTarget.containsKey(key)) byTarget.put(key, new ArrayList<Message>());
                    byTarget.get(key).add(m);
                }
                result = new ArrayList<>();
                for (List<Message> messages : byTarget.values()) {
                    Message latest = messages.get(messages.size() - 1);
                    result.add(new Conversation(latest.getConversationType(), latest.getTargetId(), latest, unread(messages)));
                }
                Collections.sort(result, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
            }
        }
        deliver(callback, result);
    }

    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count, ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    /** Messages older than oldestMessageId (all when it is -1 or 0), newest first, at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count, ResultCallback<List<Message>> callback) {
        pull();
        List<Message> result = null;
        synchronized (STORE) {
            if (currentUserId != null) {
                result = new ArrayList<>();
                List<Message> mine = STORE.containsKey(currentUserId) ? STORE.get(currentUserId) : Collections.<Message>emptyList();
                for (int i = mine.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message m = mine.get(i);
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId)
                            && (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId)) result.add(m);
                }
            }
        }
        deliver(callback, result);
    }

    public int getUnreadCount(Conversation.ConversationType... types) {
        synchronized (STORE) {
            List<Message> counted = new ArrayList<>();
            if (currentUserId != null && STORE.containsKey(currentUserId))
                for (Message m : STORE.get(currentUserId))
                    if (types.length == 0 || Arrays.asList(types).contains(m.getConversationType())) counted.add(m);
            return unread(counted);
        }
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean cleared = false;
        synchronized (STORE) {
            if (currentUserId != null && STORE.containsKey(currentUserId))
                for (Message m : STORE.get(currentUserId))
                    if (m.getConversationType() == type && m.getTargetId().equals(targetId) && !m.isRead()) {
                        m.setRead(true);
                        cleared = true;
                    }
        }
        deliver(callback, true);
        if (cleared) changed();
    }

    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        synchronized (STORE) {
            for (List<Message> messages : STORE.values())
                for (int i = messages.size() - 1; i >= 0; i--)
                    for (int id : messageIds)
                        if (messages.get(i).getMessageId() == id) messages.remove(i);
        }
        deliver(callback, true);
        changed();
    }

    /** Takes a sent message back from both sides' conversations. */
    public void recallMessage(Message message) {
        synchronized (STORE) {
            Message copy = COPIES.remove(message);
            for (List<Message> messages : STORE.values()) {
                messages.remove(message);
                if (copy != null) messages.remove(copy);
            }
        }
        changed();
    }

    /** Takes the backend's messages for the connected user: [{fromUserId, targetId, objectName, content, sentTime}]. */
    private static void pull() {
        String host = System.getProperty("api.host"), me = INSTANCE.getCurrentUserId();
        if (host == null || me == null) return;
        JSONArray list;
        try (InputStream in = new URL(host + "/imchat/rongyun/pending?userId=" + URLEncoder.encode(me, "UTF-8")).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            list = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("data");
        } catch (Exception e) {
            return;
        }
        final List<Message> received = new ArrayList<>();
        synchronized (STORE) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.optJSONObject(i);
                Class<? extends MessageContent> type = TYPES.get(m.optString("objectName"));
                String from = m.optString("fromUserId"), to = m.optString("targetId");
                for (boolean sent : new boolean[]{true, false}) {
                    MessageContent content;
                    try {
                        content = type.getConstructor(byte[].class).newInstance((Object) m.optString("content").getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        continue;
                    }
                    Message copy = Message.obtain(sent ? to : from, Conversation.ConversationType.PRIVATE, content);
                    copy.setSenderUserId(from);
                    copy.setMessageDirection(sent ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                    copy.setSentStatus(Message.SentStatus.SENT);
                    copy.setSentTime(m.optLong("sentTime"));
                    copy.setReceivedTime(System.currentTimeMillis());
                    copy.setRead(sent);
                    store(sent ? from : to, copy);
                    if (!sent && to.equals(me)) received.add(copy);
                    else if (!sent) hold(to, copy);
                }
            }
        }
        if (list.length() == 0) return;
        MAIN.post(() -> {
            // Receive listeners run on the main thread here, whereas IMLib calls onReceived on a
            // worker thread.
            if (receiveListener != null) for (Message m : received) receiveListener.onReceived(m, 0);
        });
        changed();
    }

    private static void store(String owner, Message message) {
        if (!STORE.containsKey(owner)) STORE.put(owner, new ArrayList<Message>());
        message.setMessageId(nextMessageId++);
        STORE.get(owner).add(message);
    }

    /** A message for a user who isn't connected: the receive listeners get it when that user connects. */
    private static void hold(String owner, Message message) {
        if (!UNDELIVERED.containsKey(owner)) UNDELIVERED.put(owner, new ArrayList<Message>());
        UNDELIVERED.get(owner).add(message);
    }

    private static int unread(List<Message> messages) {
        int count = 0;
        for (Message m : messages) {
            MessageTag tag = m.getContent() == null ? null : m.getContent().getClass().getAnnotation(MessageTag.class);
            if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.isRead()
                    && tag != null && (tag.flag() & MessageTag.ISCOUNTED) == MessageTag.ISCOUNTED) count++;
        }
        return count;
    }

    /** The receiver's copy: the content encoded and decoded again by its registered type. */
    private static MessageContent decode(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Class<? extends MessageContent> type = tag == null ? null : TYPES.get(tag.value());
        if (type == null) return content;
        try {
            Constructor<? extends MessageContent> constructor = type.getConstructor(byte[].class);
            return constructor.newInstance((Object) content.encode());
        } catch (Exception e) {
            return content;
        }
    }

    private static <T> void deliver(final ResultCallback<T> callback, final T result) {
        if (callback == null) return;
        MAIN.post(() -> {
            if (result == null) callback.onError(ErrorCode.IPC_DISCONNECT);
            else callback.onSuccess(result);
        });
    }

    private static void changed() {
        for (Runnable listener : CHANGE_LISTENERS) MAIN.post(listener);
    }

    /**
     * Only two codes exist here, and every failure this stub reports, whether not connected, no
     * result or a failed send, uses IPC_DISCONNECT. IMLib defines many more.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "Unknown error."),
        IPC_DISCONNECT(-2, "IPC is not connected");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public interface ConnectionStatusListener {
        /**
         * Of these statuses the stub only ever reports CONNECTED, from connect, and DISCONNECTED,
         * from disconnect or logout while a user was connected.
         */
        enum ConnectionStatus { CONNECTED, CONNECTING, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }
}
