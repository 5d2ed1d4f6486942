// Stand-in for LeanCloud IM's connection event handler (cn.leancloud.im.v2.LCIMClientEventHandler).
// The in-memory IM stand-in never loses its connection, so these are not raised.
package cn.leancloud.im.v2;

public abstract class LCIMClientEventHandler {
    public abstract void onConnectionPaused(LCIMClient client);

    public abstract void onConnectionResume(LCIMClient client);

    public abstract void onClientOffline(LCIMClient client, int code);
}
