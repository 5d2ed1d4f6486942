// Stand-in for LeanCloud IM's conversation-created callback
// (cn.leancloud.im.v2.callback.LCIMConversationCreatedCallback).
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMConversation;
import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMConversationCreatedCallback {
    public abstract void done(LCIMConversation conversation, LCIMException e);
}
