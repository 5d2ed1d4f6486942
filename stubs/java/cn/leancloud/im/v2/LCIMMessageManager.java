// Stand-in for LeanCloud IM's handler registry (cn.leancloud.im.v2.LCIMMessageManager): the
// in-memory IM stand-in hands each delivered message to the handler registered for its class (or
// the nearest superclass), else to the default handler.
package cn.leancloud.im.v2;

import java.util.HashMap;
import java.util.Map;

public class LCIMMessageManager {
    private static final Map<Class<?>, MessageHandler<?>> handlers = new HashMap<>();
    private static MessageHandler<?> defaultHandler;
    static LCIMConversationEventHandler conversationEventHandler;

    public static synchronized void registerDefaultMessageHandler(MessageHandler<?> handler) {
        defaultHandler = handler;
    }

    public static synchronized void registerMessageHandler(Class<? extends LCIMMessage> clazz, MessageHandler<?> handler) {
        handlers.put(clazz, handler);
    }

    public static synchronized void setConversationEventHandler(LCIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    static synchronized MessageHandler<?> handlerFor(LCIMMessage message) {
        for (Class<?> c = message.getClass(); c != null; c = c.getSuperclass()) {
            MessageHandler<?> handler = handlers.get(c);
            if (handler != null) {
                return handler;
            }
        }
        return defaultHandler;
    }
}
