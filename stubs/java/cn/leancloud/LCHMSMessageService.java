// Stand-in for LeanCloud's Huawei push service (cn.leancloud.LCHMSMessageService): the Huawei push
// service is absent, so a message reaches it only when handed to onMessageReceived directly, and
// a new token is ignored.
package cn.leancloud;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class LCHMSMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public void onNewToken(String token) {
    }
}
