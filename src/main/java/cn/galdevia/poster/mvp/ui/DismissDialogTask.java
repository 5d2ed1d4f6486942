/*
 * Runnable that calls dismissDialog on the given BxhEditActivity whenever it is run.
 */
package cn.galdevia.poster.mvp.ui;

public class DismissDialogTask implements Runnable {
    public final BxhEditActivity host;

    public DismissDialogTask(final BxhEditActivity host) {
        this.host = host;
    }

    @Override // java.lang.Runnable
    public void run() {
        host.dismissDialog();
    }
}
