/*
 * Runnable that calls BxhEditActivity.selectLevel with the host and 200dp converted to pixels by
 * DensityUtil.dp2px.
 */
package cn.galdevia.poster.mvp.ui;

import app.util.DensityUtil;

public class ExpandPanel200Task implements Runnable {
    public final BxhEditActivity host;

    public ExpandPanel200Task(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        BxhEditActivity.selectLevel(this.host, DensityUtil.dp2px(200.0f));
    }
}
