/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, using a fixed
 * app id.
 */
package cn.galdevia.poster.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // The same id string is given to createWXAPI above and must match it.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
