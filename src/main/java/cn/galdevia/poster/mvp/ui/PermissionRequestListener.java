/*
 * Click listener that ShowSavePosterActivity passes to its file-permission dialog next to the
 * open-permission label; it requests the activity's read-image permission.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import permission.PermissionHelper;

public class PermissionRequestListener implements View.OnClickListener{

    public final ShowSavePosterActivity activity;

    public PermissionRequestListener(final ShowSavePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result goes to PermissionResultConsumer, and the subscription is kept through the
        // activity's addSubscribe.
        activity.addSubscribe(new PermissionHelper(activity)
                .request(activity.getReadImagePermission())
                .subscribe(new PermissionResultConsumer(this)));
    }
}
