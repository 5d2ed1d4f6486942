// Stand-in for LeanCloud IM's client callback (cn.leancloud.im.v2.callback.LCIMClientCallback).
package cn.leancloud.im.v2.callback;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMException;

public abstract class LCIMClientCallback {
    public abstract void done(LCIMClient client, LCIMException e);
}
