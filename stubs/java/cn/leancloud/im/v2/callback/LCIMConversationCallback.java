// Stand-in for LeanCloud IM's conversation callback
// (cn.leancloud.im.v2.callback.LCIMConversationCallback).
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMConversationCallback {
    public abstract void done(LCIMException e);
}
