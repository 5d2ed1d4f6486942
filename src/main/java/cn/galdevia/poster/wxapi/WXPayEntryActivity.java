/*
 * Receives WeChat Pay results. onCreate creates the API without registering it and passes it the
 * launching intent, and onNewIntent passes later intents the same way. onResp acts only on pay
 * responses: on errCode 0 it posts PaySuccessEvent to RxBus, and in every case it finishes.
 * Responses of other types leave the activity open.
 */
package cn.galdevia.poster.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PaySuccessEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.RxBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxpay_entry);
        String appId ="YOUR_WECHAT_APP_ID";
        wxApi = WXAPIFactory.createWXAPI(this, appId);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the newest one.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if(baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            // Only code 0 counts as success; cancelled or failed payments finish without posting
            // anything.
            if (baseResp.errCode == 0) { //支付成功
                RxBus.getInstance().post(new PaySuccessEvent());
            }
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the API if onCreate created one.
        if (wxApi != null) {
            wxApi.unregisterApp();
        }
        super.onDestroy();
    }
}
