/*
 * Carries a LevelHolder to PosterExportActivity.updateProgress; onLevelChanged passes it to
 * runOnUiThread so the progress update runs on the main thread.
 */
package cn.galdevia.poster.mvp.ui;

import app.event.LevelHolder;

public class ResultRunnable implements Runnable {
    public final PosterExportActivity activity;
    public final LevelHolder levelHolder;
    public ResultRunnable(final PosterExportActivity exportActivity, final LevelHolder levelHolder){
        this.activity = exportActivity;
        this.levelHolder = levelHolder;
    }

    @Override
    public void run() {
        activity.updateProgress(levelHolder.getLevel());
    }
}
