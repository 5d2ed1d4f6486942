/*
 * Buy button of the PSD purchase dialog: it sets vipClicked on the owning activity, so the next
 * PSD tap reloads user info, then opens VipActivity.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class PsdVipClickListener implements View.OnClickListener{
    public final PsdExportClickListener listener;
    public PsdVipClickListener(final PsdExportClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        PosterExportActivity activity = listener.activity;
        activity.vipClicked = true;
        activity.startBaseActivity(VipActivity.class,null);
    }
}
