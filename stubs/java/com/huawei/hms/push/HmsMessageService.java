// Stand-in for Huawei push's message service (com.huawei.hms.push.HmsMessageService): the Huawei
// push service is absent here, so nothing binds to it or delivers messages on its own.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
