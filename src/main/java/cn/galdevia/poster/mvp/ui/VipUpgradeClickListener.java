/*
 * Opens the VIP purchase screen from the given StrokeEditActivity with a slide-in animation; the
 * frame editor passes it to the tip dialog it shows for locked frames.
 */
package cn.galdevia.poster.mvp.ui;

import android.content.Intent;
import android.view.View;

import cn.galdevia.poster.R;

public class VipUpgradeClickListener implements View.OnClickListener {
    private final StrokeEditActivity activity;

    public VipUpgradeClickListener(final StrokeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, VipActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
