/*
 * Opens VipActivity from the stroke editor with a slide transition when clicked; the editor hands
 * it to the VIP prompt shown when a non-member taps Done on a VIP frame.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.view.View;

import cn.galdevia.poster.R;

public class VipPurchaseListener implements View.OnClickListener {

    private final StrokeEditLandscapeActivity activity;

    public VipPurchaseListener(final StrokeEditLandscapeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent vipIntent = new Intent(activity, VipActivity.class);
        activity.startActivity(vipIntent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
