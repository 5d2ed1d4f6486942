/*
 * Posts and cancels app notifications and keeps a process-wide list of tags. The static sentTags
 * list is shared by markSent, isNotSent, unmarkSent and clearSent, so callers can check whether a
 * tag was already handled. Each notification method first creates a high-importance channel whose
 * id is the package name, then acts. showNotification builds on that same channel id.
 */
package app.util;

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

public class NotificationHelper {
    /**
     * Lives in process memory only, so it starts empty after each process restart; markSent keeps
     * entries unique through a linear contains check.
     */
    public static List<String> sentTags = new LinkedList<>();

    public static void markSent(String tag){
        if(!sentTags.contains(tag)){
            sentTags.add(tag);
        }
    }

    public static void cancelAllNotifications(Context context){
        NotificationManager notifManager= null;
        notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notifManager!=null){
            // Creating a channel that already exists does not fail; Android then only updates its
            // name and description.
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), "cn.galdevia.poster",NotificationManager.IMPORTANCE_HIGH);
            notifManager.createNotificationChannel(mChannel);
        }
        if(notifManager!=null){
            notifManager.cancelAll();
        }
    }

    public static void cancelNotification(Context context, int id){
        NotificationManager notifManager= null;
        notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notifManager!=null){
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), "cn.galdevia.poster",NotificationManager.IMPORTANCE_HIGH);
            notifManager.createNotificationChannel(mChannel);
        }
        if(notifManager!=null){
            notifManager.cancel(id);
        }
    }

    public static boolean isNotSent(String tag){
        return !sentTags.contains(tag);
    }

    public static void clearSent(){
        sentTags.clear();
    }

    public static void unmarkSent(String tag){
        sentTags.remove(tag);
    }

    public static void showNotification(Context context, String title, String content, Intent intent) {
        NotificationManager notifManager = (NotificationManager)  App.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        if(notifManager!=null){
            // The channel description is overwritten with the content of the latest notification
            // shown.
            NotificationChannel mChannel = new NotificationChannel(context.getPackageName(), "cn.galdevia.poster", NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription(content);
            notifManager.createNotificationChannel(mChannel);
        }
        // The builder's channel id must match the channel created above, or the notification has
        // no channel to post to.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder( App.instance, context.getPackageName());
        builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setContentText(content).setTicker(content).setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setPriority(Notification.PRIORITY_MAX);

        if(intent!=null) {
            // Request code 0 with FLAG_UPDATE_CURRENT means a later call with an equal intent
            // replaces the extras of the earlier pending intent. FLAG_IMMUTABLE satisfies the
            // mutability flag newer Android versions require.
            PendingIntent contentIntent = PendingIntent.getActivity( App.instance, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(contentIntent);
        }
        builder.setAutoCancel(true);
        Notification notification = builder.build();
        // Sound, vibration and lights are set on the built Notification, after the builder has
        // finished.
        notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        if(notifManager!=null) {
            // The fixed id 2 makes each new notification replace the previous one;
            // cancelNotification(context, 2) removes it.
            notifManager.notify(2, notification);
        }
    }
}
