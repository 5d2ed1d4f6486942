/*
 * Passes the measured width of viewStrokeAndFill to BxhEditLandscapeActivity.applyZoom; a measured
 * width stays zero until the view has been measured.
 */
package cn.galdevia.poster.mvp.ui;

public class MeasureStrokeWidthAltRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    public MeasureStrokeWidthAltRunnable(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void run() { BxhEditLandscapeActivity.applyZoom(activity, activity.binding.viewStrokeAndFill.getMeasuredWidth()); }
}
