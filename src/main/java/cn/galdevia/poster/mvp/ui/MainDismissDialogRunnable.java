/*
 * When run, calls dismissDialog on the BxhEditLandscapeActivity passed to the constructor.
 */
package cn.galdevia.poster.mvp.ui;

public class MainDismissDialogRunnable implements Runnable {
    private final BxhEditLandscapeActivity activity;
    public MainDismissDialogRunnable(final BxhEditLandscapeActivity activity) { this.activity = activity; }
    @Override
    public void run() { activity.dismissDialog(); }
}
