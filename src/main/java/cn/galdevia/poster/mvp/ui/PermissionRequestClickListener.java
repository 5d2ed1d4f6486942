/*
 * Handles the dialog's request button: it asks for read-image permission through the activity's
 * PermissionHelper and passes the Boolean result to a PermissionResultConsumer.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class PermissionRequestClickListener implements View.OnClickListener {
    public final PosterDetailActivity activity;
    public PermissionRequestClickListener(PosterDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The subscription goes to addSubscribe, which ties it to the activity.
        activity.addSubscribe(activity.shareHelper.request(activity.getReadImagePermission()).subscribe(new PermissionResultConsumer(this)));
    }
}
