/*
 * Public fields pairing a LeanCloud typed message with its conversation.
 */
package cn.galdevia.poster.im.event;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMTypedMessage;

public class ImTypeMessageEvent {
    public LCIMTypedMessage message;
    public LCIMConversation conversation;
}
