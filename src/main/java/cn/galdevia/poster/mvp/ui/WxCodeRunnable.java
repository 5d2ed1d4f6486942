/*
 * Carries a WeChat auth code from a CodeEvent to the presenter; LoginActivity posts it with
 * runOnUiThread, so loginByToken is called on the UI thread.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.CodeEvent;

import app.util.LogHelper;

class WxCodeRunnable implements Runnable {
    final LoginActivity activity;
    final CodeEvent event;

    WxCodeRunnable(LoginActivity activity, CodeEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        activity.presenter.loginByToken(event.code);
        LogHelper.logTagged("aaaaaa", "loginWx");
    }
}
