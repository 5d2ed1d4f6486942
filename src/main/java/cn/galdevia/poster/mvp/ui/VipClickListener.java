/*
 * Buy button of the HD purchase dialog: it sets vipClicked, so the next HD tap reloads user info
 * instead of prompting again, then opens VipActivity.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class VipClickListener implements View.OnClickListener {
    public final PosterExportActivity activity;
    public VipClickListener(final PosterExportActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.vipClicked = true;
        activity.startBaseActivity(VipActivity.class,null);
    }
}
