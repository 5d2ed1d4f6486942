/*
 * When run, makes the image-edit panel, the level group and the add, screen-mode and orientation
 * buttons visible, and turns editing on in bxhView, matching ShowEditControlsAltRunnable step for
 * step.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class ShowEditControlsRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    public ShowEditControlsRunnable(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void run() {
        activity.binding.llEditImg.clEditImg.setVisibility(View.VISIBLE);
        activity.binding.tgLevelGroup.setVisibility(View.VISIBLE);
        activity.binding.bxhView.setCanEdit(true);
        activity.binding.ivAdd.setVisibility(View.VISIBLE);
        activity.binding.ivScreenMode.setVisibility(View.VISIBLE);
        activity.binding.ivScreenOritation.setVisibility(View.VISIBLE);
    }
}
