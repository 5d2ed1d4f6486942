/*
 * Keeps one process-wide holder for the LeanCloud IM client and the id it was opened with. open()
 * stores the id, registers this object as the SDK's client event handler, then opens the client
 * asynchronously and records the outcome in isLogin before handing it to the caller's callback.
 * getClientId() requires open() to have been called first, while getUserId() returns the same
 * field without that check. The connection callbacks only write log lines.
 */
package cn.galdevia.poster.im;

import android.text.TextUtils;

import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMClientEventHandler;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;

import app.util.LogHelper;

public class AVImClientManager extends LCIMClientEventHandler {
    /**
     * Null until open() has run; getClient() returns it as is, so callers get null before the
     * first open().
     */
    private LCIMClient avimClient;
    private String clientId;
    /**
     * Written only from the open() callback, so it reads false until the server answers and goes
     * back to false when a later open() fails.
     */
    private boolean isLogin;

    private AVImClientManager() {
    }

    //内部类单例实现，线程安全
    private static class LazyHolder {
        private static final AVImClientManager INSTANCE = new AVImClientManager();
    }

    public static AVImClientManager getInstance() {
        return AVImClientManager.LazyHolder.INSTANCE;
    }

    public LCIMClient getClient() {
        return avimClient;
    }

    /**
     * Throws IllegalStateException when open() has not set an id or was given an empty one,
     * because TextUtils.isEmpty treats null and "" alike.
     */
    public String getClientId() {
        if (TextUtils.isEmpty(this.clientId)) {
            throw new IllegalStateException(
                    "Please call AVImClientManager.open first");
        }
        return this.clientId;
    }

    public String getUserId() {
        return this.clientId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    /**
     * The id is stored before the network call, so getClientId() already returns it while the open
     * is pending or even if it fails.
     */
    public void open(final String clientId, final LCIMClientCallback callback) {
        this.clientId = clientId;
        // The handler is registered before the client is opened, so connection events raised
        // during the open already reach this object.
        LCIMClient.setClientEventHandler(this);
        this.avimClient = LCIMClient.getInstance(clientId);
        avimClient.open(new LCIMClientCallback() {
            @Override
            public void done(LCIMClient client, LCIMException e) {
                if(e == null){
                    isLogin = true;
                }else{
                    isLogin = false;
                }
                // The caller's callback runs after isLogin is updated, so it can read isLogin()
                // inside done(); a null callback throws NullPointerException here.
                callback.done(client, e);
            }
        });
    }

    @Override
    public void onConnectionPaused(LCIMClient avimClient) {
        LogHelper.logTagged("Connection", "onConnectionPaused");
    }

    @Override
    public void onConnectionResume(LCIMClient avimClient) {
        LogHelper.logTagged("Connection", "onConnectionResume");
    }

    @Override
    public void onClientOffline(LCIMClient client, int i) {
        LogHelper.logTagged("Connection", "onClientOffline");
    }
}
