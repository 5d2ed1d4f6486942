/*
 * Entry activity for WeChat SDK callbacks. onCreate creates and registers the API with the app id
 * and passes the launching intent to it, and onNewIntent does the same for later intents. onResp
 * posts the authorisation code to RxBus as a CodeEvent for successful responses that are not
 * send-message responses, then finishes. onDestroy unregisters the API.
 */
package cn.galdevia.poster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.CodeEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.LogHelper;

import app.core.RxBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        String appId ="YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.registerApp(appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogHelper.logTagged("aaaaaa","onResp"+resp.errCode+" "+resp.errStr);
        // The cast assumes that any successful response other than a send-message response is a
        // SendAuth.Resp.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX && resp.errCode == BaseResp.ErrCode.ERR_OK){
            SendAuth.Resp sendResp = (SendAuth.Resp) resp;
            RxBus.getInstance().post(new CodeEvent(sendResp.code));
        }
        // Runs for every response, whether it succeeded, failed or was a share result.
        finish();
    }



}
