/*
 * Continues a WeChat login once the agreement dialog is accepted: it ticks the consent box, sends
 * the WeChat auth request and records weixin as the last login method.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import app.util.PrefsUtil;

class WechatLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.cbService.setChecked(true);
        LoginActivity.triggerWechatLogin(activity);
        PrefsUtil.putValueTo(activity, "album_other", "last_login", "weixin");
    }
}
