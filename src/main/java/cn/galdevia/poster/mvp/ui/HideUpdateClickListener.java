/*
 * On click, clears the activity's backPressed flag, hides clUpdate with GONE so it frees its
 * layout space, and sets updateHidden to true.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class HideUpdateClickListener implements View.OnClickListener {
    private final BxhEditLandscapeActivity activity;
    public HideUpdateClickListener(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View v) {
        activity.backPressed = false;
        activity.binding.clUpdate.setVisibility(View.GONE);
        activity.updateHidden = true;
    }
}
