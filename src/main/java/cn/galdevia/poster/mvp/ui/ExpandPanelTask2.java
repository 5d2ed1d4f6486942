/*
 * Runnable that calls BxhEditActivity.selectLevel with the host and 150dp converted to pixels by
 * DensityUtil.dp2px.
 */
package cn.galdevia.poster.mvp.ui;

import app.util.DensityUtil;

public class ExpandPanelTask2 implements Runnable {
    public final BxhEditActivity host;

    public ExpandPanelTask2(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        BxhEditActivity.selectLevel(this.host, DensityUtil.dp2px(150.0f));
    }
}
