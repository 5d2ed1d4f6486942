/*
 * Turns a broadcast carrying a conversation id into a launch of FeedBackActivity, but only when a
 * login token is stored. onReceive applies the guards, and gotoChatActivity copies the
 * conversation id, member id, type and title extras into a fresh intent.
 */
package cn.galdevia.poster.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.galdevia.poster.mvp.ui.FeedBackActivity;

import app.util.PreferenceStore;

import app.util.AppConfig;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * 进入对应的聊天页面
     */
    private void gotoChatActivity(Context context, Intent intent) {
        // A BroadcastReceiver context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed; a
        // missing type extra becomes 0.
        Intent chatIntent = new Intent(context, FeedBackActivity.class);
        chatIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chatIntent.putExtra(AppConfig.CONVERSATION_ID_KEY, intent.getStringExtra(AppConfig.CONVERSATION_ID_KEY));
        chatIntent.putExtra(AppConfig.MEMBER_ID_KEY, intent.getStringExtra(AppConfig.MEMBER_ID_KEY));
        chatIntent.putExtra("type", intent.getIntExtra("type", 0));
        chatIntent.putExtra("title", intent.getStringExtra("title"));
        context.startActivity(chatIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == context) {
            return;
        }
        // 如果用户未登录应该不做处理
        if (PreferenceStore.getString(context, "token", "").equals("")) {
            return;
        }
        if (TextUtils.isEmpty(intent.getStringExtra(AppConfig.CONVERSATION_ID_KEY))) {
            // 不是聊天消息
            return;
        }
        gotoChatActivity(context, intent);
    }

}
