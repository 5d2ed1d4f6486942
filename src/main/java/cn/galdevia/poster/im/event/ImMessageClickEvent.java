package cn.galdevia.poster.im.event;

import cn.leancloud.im.v2.LCIMMessage;

/**
 * A tapped chat message; left is true for a message from the other side.
 */
public class ImMessageClickEvent {
    public LCIMMessage message;
    public String conversationId;
    public boolean left;
}
