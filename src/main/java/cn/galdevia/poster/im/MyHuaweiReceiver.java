/*
 * Receives Huawei push payloads through the LeanCloud HMS service and turns each one into RxBus
 * events and a system notification whose tap opens a chosen screen. onMessageReceived makes two
 * passes over the same JSON body. The first pass looks for a FEEDBACK key inside the nested
 * pushData object. The second pass looks for a payment, export or other key at the top level. Both
 * passes hand an Intent, alert and title to notification, which creates the channel and posts
 * under one fixed id; the remaining helpers query ActivityManager and stored preferences.
 */
package cn.galdevia.poster.im;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.leancloud.LCHMSMessageService;
import cn.leancloud.LeanCloud;
import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.ExportSuccessEvent;
import cn.galdevia.poster.bean.FeedBackEvent;
import cn.galdevia.poster.bean.PaySuccessEvent;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.mvp.ui.FeedBackActivity;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.PosterTaskActivity;

import com.google.gson.Gson;
import com.huawei.hms.push.RemoteMessage;

import app.util.LogHelper;
import app.util.PreferenceStore;

import java.util.Arrays;
import java.util.List;

import app.util.AppConfig;
import app.core.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHuaweiReceiver extends LCHMSMessageService {

    private static Uri path;

    /**
     * A JSONException in the first pass is printed and control falls to the second pass; examples
     * are a body without pushData, or feedback data lacking roomid or id. A first-pass key other
     * than FEEDBACK also falls through. The second pass does nothing when the top-level PushKey is
     * absent.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        try {
            String data = message.getData();
            String msg = "--- 收到推送消息：--- " + new String(data);
            System.out.println("TAG:" + msg);
            JSONObject msgObject = new JSONObject(data);
            LogHelper.logTagged("Test",  msgObject.toString() + "");
            // Title and alert both start as the app name and are replaced only when the top-level
            // JSON carries those fields.
            String title = App.instance.getResources().getString(R.string.app_name);
            if (msgObject.has("title")) {
                title =  msgObject.getString("title");
            }
            String alert = App.instance.getResources().getString(R.string.app_name);
            if (msgObject.has("alert")) {
                alert =  msgObject.getString("alert");
            }
            String pushKey = "";
            // getJSONObject throws when pushData is missing, which abandons this pass and jumps to
            // the second try block.
            JSONObject pushData = msgObject.getJSONObject("pushData");
            if (pushData.has(PushConstants.PUSH_KEY)) {
                pushKey = pushData.getString(PushConstants.PUSH_KEY);
            }
            if (pushKey == null) {
                return;
            }
            // Only FEEDBACK is handled here; any other key leaves the switch and continues into
            // the second pass.
            switch (pushKey) {
                case PushConstants.FEEDBACK:
                    long timestamp = 0;
                    if (pushData.has("timestamp")) {
                        timestamp = pushData.getLong("timestamp");
                    }
                    JSONObject jsonObject = null;
                    if (pushData.has("data")) {
                        jsonObject = pushData.getJSONObject("data");
                    }
                    // A feedback push without a data object returns from the method, so the second
                    // pass is not reached either.
                    if (jsonObject == null) {
                        return;
                    }
                    String roomId = jsonObject.getString("roomid");
                    String id = jsonObject.getString("id");
                    // The intent is launched later through a PendingIntent from outside any
                    // activity, hence FLAG_ACTIVITY_NEW_TASK; the conversation id, status 2,
                    // objId, chat type and title travel as extras.
                    Intent intent = new Intent(LeanCloud.getContext(), FeedBackActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(AppConfig.CONVERSATION_ID_KEY, roomId);
                    intent.putExtra("status", 2);
                    intent.putExtra("objId", id);
                    intent.putExtra("type", ImConstants.CHAT_FEEDBACK);
                    intent.putExtra("title", App.instance.getString(R.string.text_detail));
                    Gson gson = new Gson();
                    // With no stored user_info, the "{}" default still makes Gson return a User
                    // object rather than null.
                    User user = gson.fromJson(PreferenceStore.getString(this, "user_info", "{}"), User.class);
                    String memberId = "poster" + user.getId() + "";
                    // The member list is the comma-separated ImConstants.ChatWithFeed plus the
                    // current user. For user id 42, ",poster42" is appended unless the split list
                    // already contains "poster42", in which case the constant is used unchanged.
                    List<String> managerIds = Arrays.asList(ImConstants.ChatWithFeed.split(","));
                    if (!managerIds.contains(memberId)) {
                        memberId = ImConstants.ChatWithFeed + "," + memberId;
                    } else {
                        memberId = ImConstants.ChatWithFeed;
                    }
                    intent.putExtra(AppConfig.MEMBER_ID_KEY, memberId);
                    // Shows the notification, then tells in-app RxBus subscribers with a
                    // FeedBackEvent, and returns so the second pass is skipped.
                    notification(intent, alert, title);
                    RxBus.getInstance().post(new FeedBackEvent());
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Second pass: re-parses the same body and routes on the top-level PushKey instead of the
        // one inside pushData.
        try {
            String data = message.getData();
            String msg = "--- 收到推送消息：--- " + new String(data);
            System.out.println("TAG:" + msg);
            JSONObject msgObject = new JSONObject(data);
            LogHelper.logTagged("Test",  msgObject.toString() + "");
            String title = App.instance.getResources().getString(R.string.app_name);
            if (msgObject.has("title")) {
                title =  msgObject.getString("title");
            }
            String alert = App.instance.getResources().getString(R.string.app_name);
            if (msgObject.has("alert")) {
                alert =  msgObject.getString("alert");
            }
            String pushKey = null;
            if (msgObject.has(PushConstants.PUSH_KEY)) {
                pushKey =  msgObject.getString(PushConstants.PUSH_KEY);
            }
            if (pushKey != null) {
                switch (pushKey) {
                    // A payment confirmation only raises PaySuccessEvent; no notification is shown
                    // for it.
                    case PushConstants.PAY_OK:
                        RxBus.getInstance().post(new PaySuccessEvent());
                        return;
                    // An export result raises ExportSuccessEvent(true) and shows a notification
                    // that opens PosterTaskActivity.
                    case PushConstants.EXPORT_SUCCESS:
                        RxBus.getInstance().post(new ExportSuccessEvent(true));
                        Intent newIntent = new Intent(LeanCloud.getContext(), PosterTaskActivity.class);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        notification(newIntent, alert, title);
                        return;
                }
                // Any other top-level key, such as SERIES_UPDATE, gets a notification that opens
                // MainActivity.
                Intent newIntent = new Intent(LeanCloud.getContext(), MainActivity.class);
                newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                notification(newIntent, alert, title);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for at most one running task and returns it, or null when the list is null or empty.
     * getRunningTasks is deprecated and on newer Android reports only the caller's own tasks.
     */
    private ActivityManager.RunningTaskInfo getTopTask(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (runningTaskInfo == null || runningTaskInfo.isEmpty()) {
            return null;
        }

        return runningTaskInfo.get(0);
    }


    /**
     * The user counts as signed in when the stored token is non-empty; the token is read through
     * App.instance, not the context argument.
     */
    private boolean isLogin(Context context) {
        String token = PreferenceStore.getString(App.instance, "token", "");
        if (token.equals("")) {
            return false;
        }
        return true;
    }

    /**
     * 判断app是否在前台
     * @return true 表示APP在前台或可见，否则返回false
     */
    private boolean isRunningForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list or any other exception inside the try yields false.
        try {
            List<ActivityManager.RunningAppProcessInfo> appProcessInfoList = activityManager.getRunningAppProcesses();

            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfoList) {
                // Only the process whose name equals the package name is checked, so secondary
                // processes with suffixed names never match.
                if (appProcess.processName != null && appProcess.processName.equals(context.getPackageName())) {

                    // 表示 App 在前台
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;

                    } else if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {

                        // 表示 App 可见
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断给定的 Activity 是否位于栈顶
     */
    private boolean isTopActivity(ActivityManager.RunningTaskInfo topTask, String packageName, String className) {
        boolean result = false;
        // A null task leaves the result false; otherwise both package and class name of the top
        // activity must match exactly.
        if (topTask != null) {
            ComponentName topActivity = topTask.topActivity;
            if (topActivity.getPackageName().equals(packageName) && topActivity.getClassName().equals(className)) {
                result = true;
            }
        }

        return result;
    }
    /**
     * An empty title falls back to the app name, and a null intent produces a notification with no
     * tap action.
     */
    private void notification(Intent intent, String alert, String title) {

        if (TextUtils.isEmpty(title)) {
            title = LeanCloud.getContext().getResources().getString(R.string.app_name);
        }
        NotificationManager manager = (NotificationManager) LeanCloud.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The channel id is the package name, the same id the builder uses below. Recreating a
            // channel with an existing id updates it rather than adding another, so the latest
            // alert becomes the channel description.
            NotificationChannel channel = new NotificationChannel(App.instance.getPackageName(),
                    "cn.galdevia.poster", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(alert);
            manager.createNotificationChannel(channel);
        }
		
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(LeanCloud.getContext(), App.instance.getPackageName());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(alert)
                .setTicker(alert)
                .setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(
                App.instance.getResources(), R.mipmap.ic_launcher));
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes pending intents for the same activity
            // share one slot, which takes the newest extras. FLAG_IMMUTABLE stops the
            // PendingIntent's holder from altering them.
            PendingIntent pIntent = PendingIntent.getActivity(LeanCloud.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            //设置点击通知后的Intent
            mBuilder.setContentIntent(pIntent);
        }
        mBuilder.setAutoCancel(true);
        Notification notification = mBuilder.build();
        // Sound, vibration and light defaults are set on the built notification; on Android 8 and
        // later the channel's own settings govern these.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        //manager.notify方法传入的int notificationId必须唯一，否则会相互覆盖
        if (manager != null) {
            // Because the id is fixed at 1, each new push replaces the notification this code
            // showed before.
            manager.notify(1, notification);
        }

    }
}
