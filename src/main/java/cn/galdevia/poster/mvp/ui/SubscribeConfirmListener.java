/*
 * Handles the confirm button of the agreement dialog that VipActivity shows when buy is tapped
 * with the agreement box unchecked. It ticks the box and then continues as a buy with the box
 * checked would: the auto-renew tip for subscription goods, the pay-way dialog otherwise.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import app.util.DialogHelper;

public class SubscribeConfirmListener implements View.OnClickListener {

    public final VipActivity activity;

    public SubscribeConfirmListener(VipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.binding.cbService.setChecked(true);

        try {
            if (activity.goodsList.get(activity.selectedIndex).isAuto_renew()) {
                DialogHelper.showAliSubscribeTip(activity, activity.binding.tvAliMonthSub.getText().toString(), new AliSubscribeListener(this));
            } else {
                activity.isSubscription = false;
                activity.showPayWayDialog();
            }
        } catch (Exception e) {
            activity.showPayWayDialog();
        }
    }
}
