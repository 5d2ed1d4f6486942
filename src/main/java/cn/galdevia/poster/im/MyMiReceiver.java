/*
 * Receives Xiaomi push messages through LeanCloud's MiPush receiver and applies the same two-pass
 * routing as the Huawei receiver. The content string is parsed as JSON, and a FEEDBACK key inside
 * pushData leads to a notification opening FeedBackActivity. A top-level PushKey raises payment or
 * export events and a notification opening PosterTaskActivity or MainActivity. Both arrived
 * notification messages and pass-through messages run this routing; the click and register
 * callbacks only delegate to the base class. The private notification method posts every alert on
 * one channel with id 1.
 */
package cn.galdevia.poster.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import cn.leancloud.LCMiPushMessageReceiver;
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
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import app.util.LogHelper;
import app.util.PreferenceStore;

import java.util.Arrays;
import java.util.List;

import app.util.AppConfig;
import app.core.RxBus;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMiReceiver extends LCMiPushMessageReceiver {
  private long mResultCode = -1;

  private String mRegId;
  private String mMessage;
  private String mAlias;
  private String mTopic;

  private String mReason;

  private String mCommand;

  /**
   * An empty title falls back to the app name, and a null intent leaves the notification without a
   * tap action.
   */
  private void notification(Intent intent, String alert, String title) {

    if (TextUtils.isEmpty(title)) {
      title = LeanCloud.getContext().getResources().getString(R.string.app_name);
    }
    NotificationManager manager = (NotificationManager) LeanCloud.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      // The channel id equals the package name that the builder uses below; recreating it updates
      // the existing channel, so the last alert becomes its description.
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
      // Request code 0 plus FLAG_UPDATE_CURRENT means intents for the same activity share one
      // PendingIntent that carries the newest extras.
      PendingIntent pIntent = PendingIntent.getActivity(LeanCloud.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      //设置点击通知后的Intent
      mBuilder.setContentIntent(pIntent);
    }
    mBuilder.setAutoCancel(true);
    Notification notification = mBuilder.build();
    notification.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
    //manager.notify方法传入的int notificationId必须唯一，否则会相互覆盖
    if (manager != null) {
      // The fixed id 1 makes each new push replace the previously shown one.
      manager.notify(1, notification);
    }

  }

  /**
   * Runs the base class handling first, then the two passes. A JSONException in the first pass,
   * such as a missing pushData object, is printed and the second pass still runs.
   */
  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    super.onNotificationMessageArrived(context, message);
    LogHelper.logTagged("aaaaaa", "MyMiReceiver:" + message.getContent());
    try {
      String data = message.getContent();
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
      String pushKey = "";
      // Throws when pushData is absent, ending this try block and moving to the second pass.
      JSONObject pushData = msgObject.getJSONObject("pushData");
      if (pushData.has(PushConstants.PUSH_KEY)) {
        pushKey = pushData.getString(PushConstants.PUSH_KEY);
      }
      if (pushKey == null) {
        return;
      }
      // Only FEEDBACK returns from here; other keys fall through to the top-level routing below.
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
          // Returning here ends both passes for a feedback push that has no data object.
          if (jsonObject == null) {
            return;
          }
          String roomId = jsonObject.getString("roomid");
          String id = jsonObject.getString("id");
          Intent intent = new Intent(LeanCloud.getContext(), FeedBackActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(AppConfig.CONVERSATION_ID_KEY, roomId);
          intent.putExtra("status", 2);
          intent.putExtra("objId", id);
          intent.putExtra("type", ImConstants.CHAT_FEEDBACK);
          intent.putExtra("title", App.instance.getString(R.string.text_detail));
          Gson gson = new Gson();
          // The "{}" default makes Gson build an empty User rather than return null when no
          // user_info is stored.
          User user = gson.fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
          String memberId = "poster" + user.getId() + "";
          // For user id 42, ",poster42" is appended to the ChatWithFeed list unless that split
          // list already holds "poster42".
          List<String> managerIds = Arrays.asList(ImConstants.ChatWithFeed.split(","));
          if (!managerIds.contains(memberId)) {
            memberId = ImConstants.ChatWithFeed + "," + memberId;
          } else {
            memberId = ImConstants.ChatWithFeed;
          }
          intent.putExtra(AppConfig.MEMBER_ID_KEY, memberId);
          // Shows the notification, raises FeedBackEvent for in-app listeners, and returns before
          // the second pass.
          notification(intent, alert, title);
          RxBus.getInstance().post(new FeedBackEvent());
          return;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    try {
      String data = message.getContent();
      String msg = "--- 收到推送消息：--- " + new String(data);
      System.out.println("TAG:" + msg);
      JSONObject msgObject = new JSONObject(data);
      LogHelper.logTagged("Test",  msgObject.toString() + "");
      // Unlike the first pass, title and alert default to the MiPush message's own title and
      // description, and only the JSON fields override them.
      String title = message.getTitle();
      if (msgObject.has("title")) {
        title =  msgObject.getString("title");
      }
      String alert = message.getDescription();
      if (msgObject.has("alert")) {
        alert =  msgObject.getString("alert");
      }
      String pushKey = null;
      if (msgObject.has(PushConstants.PUSH_KEY)) {
        pushKey =  msgObject.getString(PushConstants.PUSH_KEY);
      }
      if (pushKey != null) {
        switch (pushKey) {
          // A payment push only raises PaySuccessEvent and shows nothing.
          case PushConstants.PAY_OK:
            RxBus.getInstance().post(new PaySuccessEvent());
            return;
          // An export push raises ExportSuccessEvent(true) and a notification opening
          // PosterTaskActivity.
          case PushConstants.EXPORT_SUCCESS:
            RxBus.getInstance().post(new ExportSuccessEvent(true));
            Intent newIntent = new Intent(LeanCloud.getContext(), PosterTaskActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification(newIntent, alert, title);
            return;
        }
        // Any other non-null top-level key gets a notification that opens MainActivity.
        Intent newIntent = new Intent(LeanCloud.getContext(), MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification(newIntent, alert, title);

      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Click handling is left entirely to the base class.
   */
  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    super.onNotificationMessageClicked(context, message);
  }

  /**
   * Pass-through messages go through the same two passes, but the base class is not called first.
   */
  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    LogHelper.logTagged("aaaaaa", "MyMiReceiver:" + message.getContent());
    try {
      String data = message.getContent();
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
      String pushKey = "";
      // A missing pushData throws here and sends control to the second try block.
      JSONObject pushData = msgObject.getJSONObject("pushData");
      if (pushData.has(PushConstants.PUSH_KEY)) {
        pushKey = pushData.getString(PushConstants.PUSH_KEY);
      }
      if (pushKey == null) {
        return;
      }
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
          // A feedback push without data returns before the second pass.
          if (jsonObject == null) {
            return;
          }
          String roomId = jsonObject.getString("roomid");
          String id = jsonObject.getString("id");
          Intent intent = new Intent(LeanCloud.getContext(), FeedBackActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.putExtra(AppConfig.CONVERSATION_ID_KEY, roomId);
          intent.putExtra("status", 2);
          intent.putExtra("objId", id);
          intent.putExtra("type", ImConstants.CHAT_FEEDBACK);
          intent.putExtra("title", App.instance.getString(R.string.text_detail));
          Gson gson = new Gson();
          // User id 42 yields "poster42", which is appended to ChatWithFeed only when that comma
          // list lacks it.
          User user = gson.fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class);
          String memberId = "poster" + user.getId() + "";
          List<String> managerIds = Arrays.asList(ImConstants.ChatWithFeed.split(","));
          if (!managerIds.contains(memberId)) {
            memberId = ImConstants.ChatWithFeed + "," + memberId;
          } else {
            memberId = ImConstants.ChatWithFeed;
          }
          intent.putExtra(AppConfig.MEMBER_ID_KEY, memberId);
          // Notification first, then FeedBackEvent, then return so no second-pass notification
          // follows.
          notification(intent, alert, title);
          RxBus.getInstance().post(new FeedBackEvent());
          return;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    try {
      String data = message.getContent();
      JSONObject msgObject = new JSONObject(data);
      LogHelper.logTagged("Test",  msgObject.toString() + "");
      // Title and alert start from the MiPush message fields and are overridden by the JSON title
      // and alert when present.
      String title = message.getTitle();
      if (msgObject.has("title")) {
        title =  msgObject.getString("title");
      }
      String alert = message.getDescription();
      if (msgObject.has("alert")) {
        alert =  msgObject.getString("alert");
      }
      String pushKey = null;
      if (msgObject.has(PushConstants.PUSH_KEY)) {
        pushKey =  msgObject.getString(PushConstants.PUSH_KEY);
      }
      if (pushKey != null) {
        switch (pushKey) {
          // Payment pushes raise PaySuccessEvent without a notification.
          case PushConstants.PAY_OK:
            RxBus.getInstance().post(new PaySuccessEvent());
            return;
          // Export pushes raise ExportSuccessEvent(true) and show a notification opening
          // PosterTaskActivity.
          case PushConstants.EXPORT_SUCCESS:
            RxBus.getInstance().post(new ExportSuccessEvent(true));
            Intent newIntent = new Intent(LeanCloud.getContext(), PosterTaskActivity.class);
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notification(newIntent, alert, title);
            return;
        }
        // Any other top-level key shows a notification that opens MainActivity.
        Intent newIntent = new Intent(LeanCloud.getContext(), MainActivity.class);
        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notification(newIntent, alert, title);

      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Registration results are passed straight to the base class.
   */
  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    super.onReceiveRegisterResult(context, message);
  }
}
