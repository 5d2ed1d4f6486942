// Stand-in for LeanCloud's push send callback (cn.leancloud.callback.SendCallback).
package cn.leancloud.callback;

import cn.leancloud.LCException;

public abstract class SendCallback {
    public abstract void done(LCException e);
}
