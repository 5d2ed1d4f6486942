/*
 * Passes the measured width of fontSizeLl to BxhEditLandscapeActivity.applyZoom; a measured width
 * stays zero until the view has been measured.
 */
package cn.galdevia.poster.mvp.ui;

public class MeasureFontSizeWidthRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    public MeasureFontSizeWidthRunnable(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void run() { BxhEditLandscapeActivity.applyZoom(activity, activity.binding.fontSizeLl.getMeasuredWidth()); }
}
