// Stand-in for LeanCloud IM's client (cn.leancloud.im.v2.LCIMClient), the entry of an in-memory IM
// that runs inside this process: one client per id, conversations shared by all clients here, and
// messages handed from the sender to the other open members. Callbacks run on the main thread, as
// the real client's do. Sent files are kept in the folder named by the system property
// "lcim.files.dir", else in the app's cache folder under lcim-files.
package cn.leancloud.im.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.leancloud.LeanCloud;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LCIMClient {
    private static final Map<String, LCIMClient> clients = new HashMap<>();
    private static final Map<String, LCIMConversation.Room> rooms = new HashMap<>();
    private static LCIMClientEventHandler clientEventHandler;

    private final String clientId;
    private boolean open;
    private final Map<String, LCIMConversation> conversations = new HashMap<>();

    private LCIMClient(String clientId) {
        this.clientId = clientId;
    }

    public static synchronized LCIMClient getInstance(String clientId) {
        LCIMClient client = clients.get(clientId);
        if (client == null) {
            client = new LCIMClient(clientId);
            clients.put(clientId, client);
        }
        return client;
    }

    public static synchronized void setClientEventHandler(LCIMClientEventHandler handler) {
        clientEventHandler = handler;
    }

    public String getClientId() {
        return clientId;
    }

    synchronized boolean isOpen() {
        return open;
    }

    public void open(final LCIMClientCallback callback) {
        final LCIMException error = clientId == null || clientId.isEmpty()
                ? new LCIMException(1, "client id is empty") : null;
        synchronized (this) {
            open = error == null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(LCIMClient.this, error);
            }
        });
    }

    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   LCIMConversationCreatedCallback callback) {
        createConversation(members, name, attributes, false, callback);
    }

    /**
     * Creates a conversation of this client and members. With isUnique, an existing conversation
     * with exactly these members is returned instead of a new one.
     */
    public void createConversation(List<String> members, String name, Map<String, Object> attributes,
                                   boolean isUnique, final LCIMConversationCreatedCallback callback) {
        if (!isOpen()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.done(null, new LCIMException(1, "client not open"));
                }
            });
            return;
        }
        List<String> all = new ArrayList<>();
        all.add(clientId);
        for (String member : members) {
            if (!all.contains(member)) {
                all.add(member);
            }
        }
        LCIMConversation.Room room = null;
        boolean created = false;
        synchronized (LCIMClient.class) {
            if (isUnique) {
                for (LCIMConversation.Room r : rooms.values()) {
                    if (new HashSet<>(r.members).equals(new HashSet<>(all))) {
                        room = r;
                    }
                }
            }
            if (room == null) {
                room = new LCIMConversation.Room(newId(24));
                room.name = name;
                room.members.addAll(all);
                if (attributes != null) {
                    room.attributes.putAll(attributes);
                }
                rooms.put(room.id, room);
                created = true;
            }
        }
        final LCIMConversation conversation = conversationFor(room);
        if (created) {
            final LCIMConversation.Room newRoom = room;
            for (final LCIMClient other : openMembers(room, this)) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        LCIMConversationEventHandler handler = LCIMMessageManager.conversationEventHandler;
                        if (handler != null) {
                            handler.onInvited(other, other.conversationFor(newRoom), clientId);
                        }
                    }
                });
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.done(conversation, null);
            }
        });
    }

    /**
     * The conversation with this id. One that this process has not seen yet is started here with
     * this client as its only member; others join it with join.
     */
    public LCIMConversation getConversation(String conversationId) {
        LCIMConversation.Room room;
        synchronized (LCIMClient.class) {
            room = rooms.get(conversationId);
            if (room == null) {
                room = new LCIMConversation.Room(conversationId);
                room.members.add(clientId);
                rooms.put(conversationId, room);
            }
        }
        return conversationFor(room);
    }

    synchronized LCIMConversation conversationFor(LCIMConversation.Room room) {
        LCIMConversation conversation = conversations.get(room.id);
        if (conversation == null) {
            conversation = new LCIMConversation(this, room);
            conversations.put(room.id, conversation);
        }
        return conversation;
    }

    /** The open clients of the room's members, other than except. */
    static List<LCIMClient> openMembers(LCIMConversation.Room room, LCIMClient except) {
        List<LCIMClient> result = new ArrayList<>();
        synchronized (LCIMClient.class) {
            for (String member : room.members) {
                LCIMClient client = clients.get(member);
                if (client != null && client != except && client.isOpen()) {
                    result.add(client);
                }
            }
        }
        return result;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static String newId(int length) {
        return (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, length);
    }

    static File fileStore() {
        String dir = System.getProperty("lcim.files.dir");
        if (dir != null) {
            return new File(dir);
        }
        Context context = LeanCloud.getContext();
        if (context != null) {
            return new File(context.getCacheDir(), "lcim-files");
        }
        return new File(System.getProperty("java.io.tmpdir"), "lcim-files");
    }
}
