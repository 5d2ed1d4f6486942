/*
 * Runnable that passes fontSizeLl's measured height plus 20dp in pixels to
 * BxhEditActivity.selectLevel; the height is read when run and is 0 before any measure pass.
 */
package cn.galdevia.poster.mvp.ui;

import app.util.DensityUtil;

public class FontSizeHeightTask implements Runnable {
    public final BxhEditActivity host;

    public FontSizeHeightTask(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        BxhEditActivity.selectLevel(host, host.binding.fontSizeLl.getMeasuredHeight() + DensityUtil.dp2px(20.0f));
    }
}
