// Stand-in for LeanCloud's push channel service (cn.leancloud.push.PushService): there is no push
// service here; subscribing registers nothing and yields no token.
package cn.leancloud.push;

import android.app.Activity;
import android.content.Context;

public class PushService {

    public static void setDefaultPushCallback(Context context, Class<? extends Activity> cls) {
    }

    public static void subscribe(Context context, String channel, Class<? extends Activity> cls) {
    }

    public static void unsubscribe(Context context, String channel) {
    }
}
