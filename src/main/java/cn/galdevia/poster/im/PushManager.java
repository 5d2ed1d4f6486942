/*
 * Manages LeanCloud push for the signed-in user. subscribe joins the shared poster0 channel, and
 * when a uid is stored it also joins a per-user channel and opens the IM client. unSubscribe drops
 * the per-user channel, and both methods save the current installation afterwards. sendPush builds
 * an iOS-only push to one channel or several, while sendApi and sendDevApi post parameters to the
 * app server on io threads.
 */
package cn.galdevia.poster.im;

import cn.leancloud.LCException;
import cn.leancloud.LCInstallation;
import cn.leancloud.LCPush;
import cn.leancloud.callback.SendCallback;
import cn.leancloud.push.PushService;
import cn.leancloud.im.v2.LCIMClient;
import cn.leancloud.im.v2.LCIMException;
import cn.leancloud.im.v2.callback.LCIMClientCallback;
import cn.galdevia.poster.App;
import cn.galdevia.poster.mvp.ui.MainActivity;

import com.alibaba.fastjson.JSONObject;

import app.util.PreferenceStore;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collection;
import java.util.HashMap;

import app.core.ApiClient;

public class PushManager {

  /**
   * The holder is initialised on first access to INSTANCE, which the JVM does once and
   * thread-safely.
   */
  public static class LazyHolder {

    private static final PushManager INSTANCE = new PushManager();

    private LazyHolder() {
    }

  }
  public static PushManager getInstance() {
    return LazyHolder.INSTANCE;
  }

  private PushManager() {

  }

  /**
   * Runs and observes on io threads; the response is ignored and errors are dropped without
   * logging.
   */
  private static void sendApi(HashMap<String, Object> paramsMap) {
      ApiClient.getInstance().getApiService().sendRtmMessage(
              paramsMap).subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .subscribe(new Consumer<String>() {
                  @Override
                  public void accept(String bg) throws Exception {
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                  }
              });
  }

  /**
   * Same as sendApi but through sendRtmMessageV2, and failures are printed.
   */
  private static void sendDevApi(HashMap<String, Object> paramsMap) {
      ApiClient.getInstance().getApiService().sendRtmMessageV2(
              paramsMap).subscribeOn(Schedulers.io())
              .unsubscribeOn(Schedulers.io())
              .observeOn(Schedulers.io())
              .subscribe(new Consumer<String>() {
                  @Override
                  public void accept(String bg) throws Exception {
                  }
              }, new Consumer<Throwable>() {
                  @Override
                  public void accept(Throwable throwable) throws Exception {
                      throwable.printStackTrace();
                  }
              });
  }

  public static void sendMsgApi(HashMap<String, Object> paramsMap) {
      sendApi(paramsMap);
  }

  /**
   * Subscribes.
   * 订阅推送消息
   */
  public static void subscribe() {
    // uid falls back to 0 when none is stored, which skips the per-user channel and IM login
    // below.
    long uid = PreferenceStore.getLong(App.instance, "uid", 0);

    // way 1: set the default receiver activity
    PushService.setDefaultPushCallback(App.instance, MainActivity.class);
    // way 2: subscribe and receiver MainActivity.class

    PushService.subscribe(App.instance, "poster0", MainActivity.class);
    if (uid != 0) {
      // The channel and the IM client id share the form poster<uid>, e.g. poster42 for uid 42.
      PushService.subscribe(App.instance, "poster" + uid, MainActivity.class);
      // The signed-in user's IM client receives the feedback replies.
      AVImClientManager.getInstance().open("poster" + uid, new LCIMClientCallback() {
        @Override
        public void done(LCIMClient client, LCIMException e) {
          if (e != null) {
            e.printStackTrace();
          }
        }
      });
    }
    // Channel subscriptions live on the installation, so saving it is what sends them to the
    // server.
    LCInstallation.getCurrentInstallation().saveInBackground();


  }

  /**
   * Unsubscribes.
   * 取消订阅
   */
  public static void unSubscribe() {
    long uid = PreferenceStore.getLong(App.instance, "uid", 0);

    // With no stored uid this builds poster0, the shared channel subscribed above.
    PushService.unsubscribe(App.instance, "poster" + uid);
    LCInstallation.getCurrentInstallation().saveInBackground();
  }

  /**
   * Returns without sending for a null, empty or "0" channel. sound is fixed to default and badge
   * to Increment. The sound argument goes under action, pushKey under PushRemoteIdJumpKey, and a
   * non-null badge argument under PushRemoteIdConversationId.
   */
  public void sendPush(String alert, String sound, String pushKey, String badge, String channel) {
      if (channel == null || channel.equals("") || channel.equals("0")) {
          return;
      }
      LCPush push = new LCPush();
      JSONObject data = new JSONObject();
      push.setChannel(channel);
      data.put("alert", alert);
      data.put("sound", "default");
      data.put("badge", "Increment");
      // push_id is omitted when getUserId returns null.
      if (AVImClientManager.getInstance().getUserId() != null) {
       data.put("push_id", AVImClientManager.getInstance().getUserId());
     }
      data.put("PushRemoteIdJumpKey", pushKey);
      if (badge != null) {
          data.put("PushRemoteIdConversationId", badge);
      }
      data.put("action", sound);
      push.setData(data);
      // Only iOS devices receive this push.
      push.setPushToAndroid(false);
      push.setPushToIOS(true);
      push.sendInBackground(new SendCallback() {
          @Override
          public void done(LCException e) {
          }
      });


  }
  /**
   * Edits the caller's collection in place by removing one occurrence each of "", "0" and "null".
   * For example, ["poster7", "0", ""] becomes ["poster7"]. A null collection, or one left empty,
   * returns without sending.
   */
  public void sendPush(String alert, String sound, String pushKey, String badge, Collection<String> channels) {
      if (channels != null) {
          if (channels.contains("")) {
              channels.remove("");
          }
          if (channels.contains("0")) {
              channels.remove("0");
          }
          if (channels.contains("null")) {
              channels.remove("null");
          }
          if (channels.size() == 0) {
              return;
          }
      } else {
          return;
      }
      // From here the payload and targeting match the single-channel overload.
      LCPush push = new LCPush();
      JSONObject data = new JSONObject();
      push.setChannels(channels);
      data.put("alert", alert);
      data.put("sound", "default");
      data.put("badge", "Increment");
      if (AVImClientManager.getInstance().getUserId() != null) {
          data.put("push_id", AVImClientManager.getInstance().getUserId());
      }
      data.put("PushRemoteIdJumpKey", pushKey);
      if (badge != null) {
          data.put("PushRemoteIdConversationId", badge);
      }
      data.put("action", sound);
      push.setData(data);
      push.setPushToAndroid(false);
      push.setPushToIOS(true);
      push.sendInBackground(new SendCallback() {
          @Override
          public void done(LCException e) {
          }
      });
  }
}
