// Stand-in for RongCloud's IM client (the SDK is not served). It keeps each user's conversations and
// messages for real: send, receive, recall, delete, clear history, unread counts, pinned-first list.
// The token names the user ("<userId>" or "<userId>:<secret>"). With a server set (setServerInfo: the local
// server's /api/im) messages and recalls go through its socket, so clients in other processes can talk;
// without one a process-wide hub delivers them. Connected clients get messages at once, offline users
// get theirs when they connect.
package io.rong.imlib;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.InitOption;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallNotificationMessage;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * A sent message is stored in the sender's own conversation before delivery. A received copy gets
 * a fresh id from the shared counter, is stored, and is then passed to every receive listener
 * along with the number still queued behind it. Conversations are keyed by type and target id, and
 * each has its own message list. The per-instance maps are guarded by the instance lock, while
 * ONLINE and OFFLINE are static and shared by every instance in the process.
 */
public class RongIMClient {
    public enum ErrorCode {
        UNKNOWN(-1), RC_NET_UNAVAILABLE(30002), RC_MSG_RESP_TIMEOUT(5004), NOT_IN_CONVERSATION(22406),
        INVALID_PARAMETER_MESSAGE_ID(33001), RC_RECALL_PARAMETER_INVALID(25101), PARAMETER_ERROR(33003),
        RC_CONVERSATION_NOT_EXIST(33003);

        public final int code;

        ErrorCode(int code) { this.code = code; }

        public int getValue() { return code; }

        public int getCode() { return code; }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode c : values()) if (c.code == code) return c;
            return UNKNOWN;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface OnRecallMessageListener {
        boolean onMessageRecalled(Message message, RecallNotificationMessage recallNotificationMessage);
    }

    private static final Map<String, RongIMClient> ONLINE = new ConcurrentHashMap<>();
    private static final Map<String, List<Message>> OFFLINE = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();
    private static volatile RongIMClient instance;
    private static volatile String serverUrl;
    private static final Gson GSON = new Gson();
    private static OkHttpClient http;

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new LinkedHashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnRecallMessageListener> recallListeners = new CopyOnWriteArrayList<>();
    private volatile IRongCoreEnum.ConnectionStatus status = IRongCoreEnum.ConnectionStatus.UNCONNECTED;
    private volatile String userId;
    private InitOption option;
    private volatile WebSocket socket;

    /** Points the clients at an IM server (a ws:// URL); null delivers within this process. */
    public static void setServerInfo(String naviServer, String fileServer) { serverUrl = naviServer; }

    public static RongIMClient getInstance() {
        if (instance == null) {
            synchronized (RongIMClient.class) {
                if (instance == null) instance = new RongIMClient();
            }
        }
        return instance;
    }

    /**
     * Only the option is kept: context and appKey are ignored in this stub, whereas the SDK needs
     * the app key to initialise.
     */
    public static void init(Context context, String appKey, InitOption option) {
        getInstance().option = option;
    }

    public InitOption getInitOption() { return option; }

    /**
     * timeLimit is ignored here, unlike the SDK, where it bounds the connect attempt; without a
     * server the callbacks run on the calling thread before connect returns, whereas the SDK
     * reports them asynchronously.
     */
    public void connect(String token, int timeLimit, IRongCoreCallback.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            status = IRongCoreEnum.ConnectionStatus.TOKEN_INCORRECT;
            if (callback != null) callback.onError(IRongCoreEnum.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            return;
        }
        int colon = token.indexOf(':');
        String uid = colon < 0 ? token : token.substring(0, colon);
        if (userId != null && !userId.equals(uid)) disconnect();
        userId = uid;
        if (serverUrl != null) {
            connectServer(token, uid, callback);
            return;
        }
        RongIMClient old = ONLINE.put(uid, this);
        if (old != null && old != this) old.status = IRongCoreEnum.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT;
        status = IRongCoreEnum.ConnectionStatus.CONNECTED;
        if (callback != null) {
            callback.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(uid);
        }
        List<Message> queued = OFFLINE.remove(uid);
        if (queued != null) {
            for (int i = 0; i < queued.size(); i++) receive(queued.get(i), queued.size() - 1 - i);
        }
    }

    private void connectServer(String token, String uid, IRongCoreCallback.ConnectCallback callback) {
        WebSocket old = socket;
        if (old != null) old.close(1000, "reconnect");
        status = IRongCoreEnum.ConnectionStatus.CONNECTING;
        synchronized (RongIMClient.class) {
            if (http == null) http = new OkHttpClient();
        }
        socket = http.newWebSocket(new Request.Builder().url(serverUrl).header("token", token).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                status = IRongCoreEnum.ConnectionStatus.CONNECTED;
                if (callback != null) {
                    callback.onDatabaseOpened(IRongCoreEnum.DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                    callback.onSuccess(uid);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) { onFrame(JsonParser.parseString(text).getAsJsonObject()); }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) { dropped(webSocket); }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                boolean connecting = status == IRongCoreEnum.ConnectionStatus.CONNECTING;
                dropped(webSocket);
                if (connecting && callback != null) callback.onError(IRongCoreEnum.ConnectionErrorCode.UNKNOWN);
            }
        });
    }

    private void dropped(WebSocket webSocket) {
        if (socket != webSocket) return;
        socket = null;
        if (status != IRongCoreEnum.ConnectionStatus.SIGN_OUT) status = IRongCoreEnum.ConnectionStatus.NETWORK_UNAVAILABLE;
    }

    /** A frame the server relays: a message another user sent, or their recall of one. */
    private void onFrame(JsonObject frame) {
        String from = frame.get("from").getAsString();
        if ("recall".equals(frame.get("op").getAsString())) {
            Message theirs = findByUid(frame.get("uid").getAsString());
            if (theirs == null) return;
            RecallNotificationMessage recall = GSON.fromJson(frame.get("recall"), RecallNotificationMessage.class);
            replaceWithRecall(theirs, recall);
            for (OnRecallMessageListener l : recallListeners) l.onMessageRecalled(theirs, recall);
            return;
        }
        Message m = new Message();
        m.setConversationType(Conversation.ConversationType.setValue(frame.get("type").getAsInt()));
        m.setTargetId(from);
        m.setSenderUserId(from);
        if (frame.has("channelId")) m.setChannelId(frame.get("channelId").getAsString());
        m.setUId(frame.get("uid").getAsString());
        if (frame.has("objectName")) m.setObjectName(frame.get("objectName").getAsString());
        try {
            Class<?> type = Class.forName(frame.get("contentClass").getAsString(), true, RongIMClient.class.getClassLoader());
            m.setContent((MessageContent) GSON.fromJson(frame.get("content"), type));
        } catch (ClassNotFoundException e) {
            return;
        }
        m.setSentTime(frame.get("sentTime").getAsLong());
        m.setSentStatus(Message.SentStatus.SENT);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        receive(m, 0);
    }

    private boolean relay(String op, Message m, JsonObject frame) {
        WebSocket ws = socket;
        if (ws == null) return false;
        frame.addProperty("op", op);
        frame.addProperty("to", m.getTargetId());
        frame.addProperty("uid", m.getUId());
        return ws.send(frame.toString());
    }

    public void disconnect() {
        WebSocket ws = socket;
        socket = null;
        if (ws != null) ws.close(1000, "disconnect");
        if (userId != null) ONLINE.remove(userId, this);
        status = IRongCoreEnum.ConnectionStatus.SIGN_OUT;
    }

    public void logout() {
        disconnect();
        synchronized (this) {
            conversations.clear();
            messages.clear();
        }
        userId = null;
    }

    public IRongCoreEnum.ConnectionStatus getCurrentConnectionStatus() { return status; }

    public String getCurrentUserId() { return userId; }

    public void addOnReceiveMessageListener(OnReceiveMessageListener l) { receiveListeners.add(l); }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener l) { receiveListeners.remove(l); }

    public void addOnRecallMessageListener(OnRecallMessageListener l) { recallListeners.add(l); }

    private static String key(Conversation.ConversationType type, String targetId) { return type + ":" + targetId; }

    private synchronized Conversation conversation(Conversation.ConversationType type, String targetId, boolean create) {
        String k = key(type, targetId);
        Conversation c = conversations.get(k);
        if (c == null && create) {
            c = Conversation.obtain(type, targetId, "");
            conversations.put(k, c);
            messages.put(k, new ArrayList<>());
        }
        return c;
    }

    private synchronized void store(Message m) {
        Conversation c = conversation(m.getConversationType(), m.getTargetId(), true);
        messages.get(key(m.getConversationType(), m.getTargetId())).add(m);
        c.setLatestMessage(m.getContent());
        c.setLatestMessageId(m.getMessageId());
        c.setSentTime(m.getSentTime());
        c.setReceivedTime(m.getReceivedTime());
        c.setSenderUserId(m.getSenderUserId());
        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    /**
     * pushContent and pushData are ignored in this stub; the SDK uses them for the push
     * notification shown to an offline receiver.
     */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        message.setMessageId(IDS.incrementAndGet());
        message.setSenderUserId(userId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentTime(System.currentTimeMillis());
        message.setUId(userId + "-" + message.getMessageId() + "-" + message.getSentTime());
        if (callback != null) callback.onAttached(message);
        if (status != IRongCoreEnum.ConnectionStatus.CONNECTED) {
            message.setSentStatus(Message.SentStatus.FAILED);
            store(message);
            if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        message.setSentStatus(Message.SentStatus.SENT);
        store(message);
        // Only PRIVATE messages are delivered; other conversation types stay in the sender's local
        // store, unlike the SDK, which also delivers group messages to the other members.
        if (message.getConversationType() == Conversation.ConversationType.PRIVATE) {
            if (serverUrl == null) {
                deliver(message.getTargetId(), message);
            } else {
                JsonObject frame = new JsonObject();
                frame.addProperty("type", message.getConversationType().getValue());
                if (message.getChannelId() != null) frame.addProperty("channelId", message.getChannelId());
                if (message.getObjectName() != null) frame.addProperty("objectName", message.getObjectName());
                frame.addProperty("sentTime", message.getSentTime());
                frame.addProperty("contentClass", message.getContent().getClass().getName());
                frame.add("content", GSON.toJsonTree(message.getContent()));
                if (!relay("msg", message, frame)) {
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) callback.onError(message, ErrorCode.RC_NET_UNAVAILABLE);
                    return;
                }
            }
        }
        if (callback != null) callback.onSuccess(message);
    }

    private static void deliver(String toUser, Message sent) {
        Message m = new Message();
        m.setConversationType(sent.getConversationType());
        m.setTargetId(sent.getSenderUserId());
        m.setChannelId(sent.getChannelId());
        m.setUId(sent.getUId());
        m.setSenderUserId(sent.getSenderUserId());
        m.setObjectName(sent.getObjectName());
        m.setContent(sent.getContent());
        m.setSentTime(sent.getSentTime());
        m.setSentStatus(Message.SentStatus.SENT);
        m.setMessageDirection(Message.MessageDirection.RECEIVE);
        RongIMClient to = ONLINE.get(toUser);
        if (to != null && to.status == IRongCoreEnum.ConnectionStatus.CONNECTED) {
            to.receive(m, 0);
        } else {
            OFFLINE.computeIfAbsent(toUser, k -> new CopyOnWriteArrayList<>()).add(m);
        }
    }

    private void receive(Message m, int left) {
        m.setMessageId(IDS.incrementAndGet());
        m.setReceivedTime(System.currentTimeMillis());
        store(m);
        for (OnReceiveMessageListener l : receiveListeners) l.onReceived(m, left);
    }

    /**
     * pushContent is ignored in this stub, whereas the SDK uses it for the recall's push
     * notification.
     */
    public void recallMessage(Message message, String pushContent, ResultCallback<RecallNotificationMessage> callback) {
        Message stored = find(message);
        if (stored == null || status != IRongCoreEnum.ConnectionStatus.CONNECTED) {
            if (callback != null) callback.onError(stored == null ? ErrorCode.RC_RECALL_PARAMETER_INVALID : ErrorCode.RC_NET_UNAVAILABLE);
            return;
        }
        RecallNotificationMessage recall = new RecallNotificationMessage(userId, System.currentTimeMillis(), stored.getObjectName());
        replaceWithRecall(stored, recall);
        if (serverUrl != null) {
            JsonObject frame = new JsonObject();
            frame.add("recall", GSON.toJsonTree(recall));
            relay("recall", stored, frame);
            if (callback != null) callback.onSuccess(recall);
            return;
        }
        RongIMClient peer = stored.getConversationType() == Conversation.ConversationType.PRIVATE ? ONLINE.get(stored.getTargetId()) : null;
        if (peer != null) {
            Message theirs = peer.findByUid(stored.getUId());
            if (theirs != null) {
                peer.replaceWithRecall(theirs, recall);
                for (OnRecallMessageListener l : peer.recallListeners) l.onMessageRecalled(theirs, recall);
            }
        }
        if (callback != null) callback.onSuccess(recall);
    }

    private synchronized void replaceWithRecall(Message m, RecallNotificationMessage recall) {
        m.setContent(recall);
        m.setObjectName("RC:RcNtf");
        Conversation c = conversation(m.getConversationType(), m.getTargetId(), false);
        if (c != null && c.getLatestMessageId() == m.getMessageId()) c.setLatestMessage(recall);
    }

    private synchronized Message find(Message message) {
        List<Message> list = messages.get(key(message.getConversationType(), message.getTargetId()));
        if (list == null) return null;
        for (Message m : list) if (m.getMessageId() == message.getMessageId()) return m;
        return null;
    }

    private synchronized Message findByUid(String uid) {
        for (List<Message> list : messages.values()) for (Message m : list) if (uid != null && uid.equals(m.getUId())) return m;
        return null;
    }

    public synchronized void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                                ResultCallback<List<Message>> callback) {
        List<Message> list = messages.get(key(type, targetId));
        List<Message> out = new ArrayList<>();
        if (list != null) {
            for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
                Message m = list.get(i);
                if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) out.add(m);
            }
        }
        callback.onSuccess(out);
    }

    public void deleteMessages(ConversationIdentifier identifier, Message[] toDelete, IRongCoreCallback.OperationCallback callback) {
        synchronized (this) {
            List<Message> list = messages.get(key(identifier.getType(), identifier.getTargetId()));
            if (list == null) {
                callback.onError(IRongCoreEnum.CoreErrorCode.RC_CONVERSATION_NOT_EXIST);
                return;
            }
            for (Message d : toDelete) {
                for (Iterator<Message> it = list.iterator(); it.hasNext(); ) {
                    Message m = it.next();
                    if (m.getMessageId() == d.getMessageId()) {
                        it.remove();
                        if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) {
                            Conversation c = conversations.get(key(identifier.getType(), identifier.getTargetId()));
                            c.setUnreadMessageCount(Math.max(0, c.getUnreadMessageCount() - 1));
                        }
                    }
                }
            }
        }
        callback.onSuccess();
    }

    /**
     * cleanRemote is ignored, so only local messages are removed, whereas the SDK also clears the
     * server-side history when it is true.
     */
    public void cleanHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime, boolean cleanRemote,
                                     OperationCallback callback) {
        synchronized (this) {
            Conversation c = conversation(type, targetId, false);
            if (c != null) {
                List<Message> list = messages.get(key(type, targetId));
                list.removeIf(m -> recordTime <= 0 || m.getSentTime() <= recordTime);
                int unread = 0;
                for (Message m : list) {
                    if (m.getMessageDirection() == Message.MessageDirection.RECEIVE && !m.getReceivedStatus().isRead()) unread++;
                }
                c.setUnreadMessageCount(unread);
                if (list.isEmpty()) {
                    c.setLatestMessage(null);
                    c.setLatestMessageId(0);
                }
            }
        }
        callback.onSuccess();
    }

    public void removeConversation(ConversationIdentifier identifier, IRongCoreCallback.OperationCallback callback) {
        synchronized (this) {
            String k = key(identifier.getType(), identifier.getTargetId());
            conversations.remove(k);
            messages.remove(k);
        }
        callback.onSuccess();
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (this) {
            String k = key(type, targetId);
            removed = conversations.remove(k) != null;
            messages.remove(k);
        }
        callback.onSuccess(removed);
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation> out = new ArrayList<>();
        synchronized (this) {
            List<Conversation.ConversationType> wanted = Arrays.asList(types);
            for (Conversation c : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(c.getConversationType())) out.add(c);
            }
        }
        out.sort((a, b) -> {
            if (a.isTop() != b.isTop()) return a.isTop() ? -1 : 1;
            return Long.compare(Math.max(b.getSentTime(), b.getOperationTime()), Math.max(a.getSentTime(), a.getOperationTime()));
        });
        callback.onSuccess(out);
    }

    public void setConversationToTop(ConversationIdentifier identifier, boolean isTop, boolean needCreate,
                                     IRongCoreCallback.ResultCallback<Boolean> callback) {
        Conversation c = conversation(identifier.getType(), identifier.getTargetId(), needCreate);
        if (c == null) {
            callback.onError(IRongCoreEnum.CoreErrorCode.RC_CONVERSATION_NOT_EXIST);
            return;
        }
        synchronized (this) {
            c.setTop(isTop);
            c.setOperationTime(System.currentTimeMillis());
        }
        callback.onSuccess(true);
    }

    public void clearMessagesUnreadStatus(ConversationIdentifier identifier, IRongCoreCallback.ResultCallback<Boolean> callback) {
        synchronized (this) {
            Conversation c = conversation(identifier.getType(), identifier.getTargetId(), false);
            List<Message> list = messages.get(key(identifier.getType(), identifier.getTargetId()));
            if (c != null) {
                c.setUnreadMessageCount(0);
                for (Message m : list) m.getReceivedStatus().setRead();
            }
        }
        callback.onSuccess(true);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        Conversation c = conversation(type, targetId, false);
        callback.onSuccess(c == null ? 0 : c.getUnreadMessageCount());
    }

    public synchronized void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        for (Conversation c : conversations.values()) total += c.getUnreadMessageCount();
        callback.onSuccess(total);
    }
}
