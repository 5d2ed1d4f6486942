/*
 * On any click, sets the activity's backPressed flag to false; which view was clicked makes no
 * difference.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ClearFlagClickListener implements View.OnClickListener {
    private final BxhEditLandscapeActivity activity;
    public ClearFlagClickListener(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) { activity.backPressed = false; }
}
