/*
 * Runnable that passes viewPicfilter's measured height, read when run and 0 before any measure
 * pass, to BxhEditActivity.selectLevel.
 */
package cn.galdevia.poster.mvp.ui;

public class PicfilterHeightTask implements Runnable {
    public final BxhEditActivity host;

    public PicfilterHeightTask(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        BxhEditActivity.selectLevel(host, host.binding.viewPicfilter.getMeasuredHeight());
    }
}
