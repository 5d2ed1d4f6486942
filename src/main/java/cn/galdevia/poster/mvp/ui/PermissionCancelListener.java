/*
 * Click listener that ShowSavePosterActivity passes to its file-permission dialog next to the
 * cancel label; a click takes no further action.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class PermissionCancelListener implements View.OnClickListener {
    public final ShowSavePosterActivity activity;

    public PermissionCancelListener(final ShowSavePosterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
