// Stand-in for LeanCloud IM's conversation (cn.leancloud.im.v2.LCIMConversation), part of the
// in-memory IM stand-in. All clients in this process share one Room per conversation id: its
// members, attributes and message history. Sending stores the message in the room's history and
// hands it to every other open member's registered message handler, on the main thread.
package cn.leancloud.im.v2;

import cn.leancloud.im.v2.callback.LCIMConversationCallback;
import cn.leancloud.im.v2.callback.LCIMMessagesQueryCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LCIMConversation {

    /** The shared state of one conversation. */
    static class Room {
        final String id;
        String name;
        final List<String> members = new ArrayList<>();
        final Map<String, Object> data = new HashMap<>();
        final Map<String, Object> attributes = new HashMap<>();
        final List<LCIMMessage> messages = new ArrayList<>();

        Room(String id) {
            this.id = id;
        }
    }

    private final LCIMClient client;
    final Room room;
    private final Map<String, Object> pending = new LinkedHashMap<>();

    LCIMConversation(LCIMClient client, Room room) {
        this.client = client;
        this.room = room;
    }

    public String getConversationId() {
        return room.id;
    }

    public List<String> getMembers() {
        synchronized (LCIMClient.class) {
            return new ArrayList<>(room.members);
        }
    }

    public Map<String, Object> getAttributes() {
        synchronized (LCIMClient.class) {
            return new HashMap<>(room.attributes);
        }
    }

    /** Reads "objectId", "name", "attr.<key>" (an attribute) or any other saved field. */
    public Object get(String key) {
        synchronized (LCIMClient.class) {
            if (pending.containsKey(key)) {
                return pending.get(key);
            }
            if ("objectId".equals(key)) {
                return room.id;
            }
            if ("name".equals(key)) {
                return room.name;
            }
            if (key.startsWith("attr.")) {
                return room.attributes.get(key.substring(5));
            }
            return room.data.get(key);
        }
    }

    /** Changes a field here only; updateInfoInBackground saves it for every member. */
    public void set(String key, Object value) {
        synchronized (LCIMClient.class) {
            pending.put(key, value);
        }
    }

    /**
     * Saves straight into the shared room and always reports success, unlike LeanCloud, where the
     * update goes to its server and can fail.
     */
    public void updateInfoInBackground(final LCIMConversationCallback callback) {
        synchronized (LCIMClient.class) {
            for (Map.Entry<String, Object> entry : pending.entrySet()) {
                String key = entry.getKey();
                if ("name".equals(key)) {
                    room.name = entry.getValue() == null ? null : entry.getValue().toString();
                } else if (key.startsWith("attr.")) {
                    room.attributes.put(key.substring(5), entry.getValue());
                } else {
                    room.data.put(key, entry.getValue());
                }
            }
            pending.clear();
        }
        if (callback != null) {
            LCIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null);
                }
            });
        }
    }

    /** Adds this client to the members and tells the other open members. */
    public void join(final LCIMConversationCallback callback) {
        final LCIMException error = client.isOpen() ? null : new LCIMException(1, "client not open");
        if (error == null) {
            synchronized (LCIMClient.class) {
                if (!room.members.contains(client.getClientId())) {
                    room.members.add(client.getClientId());
                }
            }
            final List<String> joined = new ArrayList<>();
            joined.add(client.getClientId());
            for (final LCIMClient other : LCIMClient.openMembers(room, client)) {
                LCIMClient.post(new Runnable() {
                    @Override
                    public void run() {
                        LCIMConversationEventHandler handler = LCIMMessageManager.conversationEventHandler;
                        if (handler != null) {
                            handler.onMemberJoined(other, other.conversationFor(room), joined, client.getClientId());
                        }
                    }
                });
            }
        }
        if (callback != null) {
            LCIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(error);
                }
            });
        }
    }

    public void sendMessage(final LCIMMessage message, final LCIMConversationCallback callback) {
        LCIMException error = null;
        if (!client.isOpen()) {
            error = new LCIMException(1, "client not open");
        } else if (!getMembers().contains(client.getClientId())) {
            error = new LCIMException(4401, "client is not a member of the conversation");
        } else {
            // The id is made in this process by LCIMClient.newId, and the timestamp below comes
            // from this device's clock, unlike LeanCloud, where the server assigns both.
            message.messageId = LCIMClient.newId(22);
            message.conversationId = room.id;
            message.from = client.getClientId();
            if (message instanceof LCIMTypedMessage) {
                try {
                    ((LCIMTypedMessage) message).prepareToSend(LCIMClient.fileStore());
                } catch (IOException e) {
                    error = new LCIMException(2, "file upload failed: " + e.getMessage());
                }
            }
        }
        if (error == null) {
            synchronized (LCIMClient.class) {
                message.timestamp = System.currentTimeMillis();
                room.messages.add(message);
            }
            for (final LCIMClient other : LCIMClient.openMembers(room, client)) {
                LCIMClient.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageHandler handler = LCIMMessageManager.handlerFor(message);
                        if (handler != null) {
                            handler.onMessage(message, other.conversationFor(room), other);
                        }
                    }
                });
            }
        }
        final LCIMException result = error;
        if (callback != null) {
            LCIMClient.post(new Runnable() {
                @Override
                public void run() {
                    callback.done(result);
                }
            });
        }
    }

    /** The latest limit messages, oldest first. */
    public void queryMessages(int limit, LCIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    /**
     * The limit messages just before the message msgId (or, without one, before timestamp),
     * oldest first.
     */
    public void queryMessages(String msgId, long timestamp, int limit, final LCIMMessagesQueryCallback callback) {
        final List<LCIMMessage> result = new ArrayList<>();
        synchronized (LCIMClient.class) {
            int end = room.messages.size();
            if (msgId != null) {
                for (int i = 0; i < room.messages.size(); i++) {
                    if (msgId.equals(room.messages.get(i).messageId)) {
                        end = i;
                        break;
                    }
                }
            } else {
                while (end > 0 && room.messages.get(end - 1).timestamp >= timestamp) {
                    end--;
                }
            }
            result.addAll(room.messages.subList(Math.max(0, end - limit), end));
        }
        // Only the shared in-memory history is read, and the callback never gets an error, unlike
        // LeanCloud, which queries its server and can report a failure.
        LCIMClient.post(new Runnable() {
            @Override
            public void run() {
                callback.done(result, null);
            }
        });
    }
}
