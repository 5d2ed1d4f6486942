/*
 * Calls BxhEditLandscapeActivity.applyZoom with 150 dp, converted to pixels by DensityUtil, for
 * the activity given at construction.
 */
package cn.galdevia.poster.mvp.ui;

import app.util.DensityUtil;

public class ScaleWidth150AltRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    public ScaleWidth150AltRunnable(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void run() { BxhEditLandscapeActivity.applyZoom(activity, DensityUtil.dp2px(150f)); }
}
