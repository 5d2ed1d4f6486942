// Stand-in for LeanCloud IM's typed message handler (cn.leancloud.im.v2.LCIMTypedMessageHandler).
package cn.leancloud.im.v2;

public class LCIMTypedMessageHandler<T extends LCIMTypedMessage> extends MessageHandler<T> {

    @Override
    public void onMessage(T message, LCIMConversation conversation, LCIMClient client) {
    }
}
