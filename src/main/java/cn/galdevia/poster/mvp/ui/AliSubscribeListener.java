/*
 * Handles clicks in the auto-renew tip that SubscribeConfirmListener opens after the user accepts
 * the agreement. It behaves like AliSubscribeConfirmListener, but it reaches VipActivity through
 * that listener's activity field.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

public class AliSubscribeListener implements View.OnClickListener {

    public final SubscribeConfirmListener subscribeListener;

    public AliSubscribeListener(SubscribeConfirmListener subscribeConfirmListener) {
        this.subscribeListener = subscribeConfirmListener;
    }

    @Override
    public void onClick(View v) {
        if ("ali".equals(v.getTag())) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "sub");
            subscribeListener.activity.startBaseActivity(DocumentDetailActivity.class, bundle);
        } else {
            subscribeListener.activity.isSubscription = true;
            subscribeListener.activity.payType = VipActivity.PAY_ALI;
            // payType is assigned before createOrder so that onPayParams, which receives the
            // order, takes the Alipay branch.
            subscribeListener.activity.presenter.createOrder(subscribeListener.activity.payType, subscribeListener.activity.goodsList.get(subscribeListener.activity.selectedIndex).getGoods_sn(), 2);
        }
    }
}
