/*
 * Keeps a static list of tags that mark notifications to suppress, and wraps NotificationManager
 * to cancel or post notifications. isShowNotification returns true only for tags not registered
 * through addTag. Before cancelling or posting, each manager method creates a high-importance
 * channel whose id is the package name, the same id the builder posts to. Every notification is
 * posted with id 2, so a new one replaces the previous one.
 */
package cn.galdevia.poster.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import java.util.LinkedList;
import java.util.List;

public class NotificationUtils {
    private static List<String> notificationTagList = new LinkedList<>();

    /**
     * 添加通知标签
     */
    public static void addTag(String tag) {
        // The contains check keeps each tag at most once, so a single removeTag call unregisters
        // it.
        if (!notificationTagList.contains(tag)) {
            notificationTagList.add(tag);
        }
    }

    /**
     * 移除所有通知标签
     */
    public static void removeAllTag() {
        notificationTagList.clear();
    }

    /**
     * 移除通知标签
     */
    public static void removeTag(String tag) {
        notificationTagList.remove(tag);
    }

    /**
     * 标签未被添加时才显示通知
     */
    public static boolean isShowNotification(String tag) {
        return !notificationTagList.contains(tag);
    }

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int id) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Creating a channel whose id already exists does not add a second channel.
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "cn.galdevia.poster", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.cancel(id);
        }
    }

    /**
     * 取消所有通知
     */
    public static void cancelNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            NotificationChannel channel = new NotificationChannel(context.getPackageName(), "cn.galdevia.poster", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * 发送通知
     */
    public static void showNotification(Context context, String sysTitle, String subject, Intent intent) {
        NotificationCompat.Builder mBuilder = null;
        Notification mNotification = null;
        NotificationManager mNotificationManager = null;

        // The manager and the builder come from the application object, while the channel id and
        // the icons come from the context argument.
        mNotificationManager = (NotificationManager) App.mApp.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager != null) {
            CharSequence name = "cn.galdevia.poster";
            String description = subject;
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), name, importance);
            // The channel description is reset to the current subject on every post.
            mChannel.setDescription(description);
            mNotificationManager.createNotificationChannel(mChannel);
        }

        mBuilder = new NotificationCompat.Builder(App.mApp, context.getPackageName());
        mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(sysTitle).setContentText(subject).setTicker(subject).setAutoCancel(true);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));

        // Priority matters only where channels are absent; on channel-based systems the channel
        // importance applies.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        if (intent != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later notification with a matching
            // intent replaces the extras of the earlier pending intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(App.mApp, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(pendingIntent);
        }
        mBuilder.setAutoCancel(true);

        mNotification = mBuilder.build();
        // Defaults are set on the built Notification, adding the system vibration, sound and light
        // pattern.
        mNotification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
        if (mNotificationManager != null) {
            mNotificationManager.notify(2, mNotification);
        }


    }
}
