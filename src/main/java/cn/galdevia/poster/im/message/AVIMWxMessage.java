package cn.galdevia.poster.im.message;

import cn.leancloud.im.v2.annotation.LCIMMessageType;
import cn.leancloud.im.v2.messages.LCIMTextMessage;

/**
 * Text message of type 11. Its preview and copy text is the text it carries.
 */
@LCIMMessageType(type = 11)
public class AVIMWxMessage extends LCIMTextMessage {
}
