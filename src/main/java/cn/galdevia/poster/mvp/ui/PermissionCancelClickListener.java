/*
 * Cancel handler for the file-permission dialog; its click does nothing and it only holds the
 * detail activity.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class PermissionCancelClickListener implements View.OnClickListener {
    public final PosterDetailActivity activity;
    public PermissionCancelClickListener(PosterDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {}
}
