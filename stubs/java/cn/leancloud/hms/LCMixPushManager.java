// Stand-in for LeanCloud's mixed push manager (cn.leancloud.hms.LCMixPushManager): there is no
// Huawei push service here, so connecting does nothing and yields no token.
package cn.leancloud.hms;

import android.app.Activity;

public class LCMixPushManager {

    public static void connectHMS(Activity activity) {
    }
}
