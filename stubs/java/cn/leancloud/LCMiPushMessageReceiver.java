// Stand-in for LeanCloud's Xiaomi push receiver (cn.leancloud.LCMiPushMessageReceiver): the Xiaomi
// push service is absent, so its callbacks run only when called directly; registration yields no
// token and LeanCloud adds nothing of its own to them.
package cn.leancloud;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class LCMiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
