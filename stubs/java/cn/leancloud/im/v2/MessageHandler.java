// Stand-in for LeanCloud IM's message handler base (cn.leancloud.im.v2.MessageHandler): receives
// the messages that the in-memory IM stand-in delivers to an open client.
package cn.leancloud.im.v2;

public abstract class MessageHandler<T extends LCIMMessage> {
    public abstract void onMessage(T message, LCIMConversation conversation, LCIMClient client);
}
