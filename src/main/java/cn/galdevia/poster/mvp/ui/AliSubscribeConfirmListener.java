/*
 * Handles clicks in the auto-renew tip that VipActivity shows once the agreement box is checked. A
 * view tagged "ali" opens the "sub" document; any other view starts an Alipay subscription order
 * for the selected goods item.
 */
package cn.galdevia.poster.mvp.ui;

import android.os.Bundle;
import android.view.View;

public class AliSubscribeConfirmListener implements View.OnClickListener {

    public final VipActivity activity;

    public AliSubscribeConfirmListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if ("ali".equals(v.getTag())) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "sub");
            activity.startBaseActivity(DocumentDetailActivity.class, bundle);
        } else {
            activity.isSubscription = true;
            activity.payType = VipActivity.PAY_ALI;
            activity.presenter.createOrder(activity.payType, activity.goodsList.get(activity.selectedIndex).getGoods_sn(), 2);
        }
    }
}
