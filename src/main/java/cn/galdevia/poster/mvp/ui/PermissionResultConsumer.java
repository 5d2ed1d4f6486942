/*
 * Acts on a permission-request result for one of two callers. Exactly one of the two fields is
 * non-null, and that depends on which constructor ran. The click-listener path only reacts to a
 * denial, by opening the permission settings. The request-listener path reloads the poster when
 * permission is granted and calls goSetting when it is denied.
 */
package cn.galdevia.poster.mvp.ui;

import io.reactivex.functions.Consumer;

public class PermissionResultConsumer implements Consumer<Boolean> {
    public final PermissionRequestClickListener listener;
    public PermissionResultConsumer(PermissionRequestClickListener listener) {
        this.listener = listener;
        this.requestListener = null;
    }

    public final PermissionRequestListener requestListener;

    public PermissionResultConsumer(final PermissionRequestListener listener) {
        this.listener = null;
        this.requestListener = listener;
    }

    @Override
    public void accept(Boolean integer) throws Exception {
        if (requestListener != null) {
            accept(requestListener, integer);
            return;
        }
        // A grant does nothing here, so poster creation does not restart and the user has to tap
        // create again.
        if (integer) return;
        listener.activity.openPermissionSettings();
    }

    public void accept(final PermissionRequestListener listener, Boolean aBoolean) throws Exception {
        if (aBoolean) {
            listener.activity.presenter.loadPoster(listener.activity.posterCode.getTpl_id());
        }else{
            listener.activity.goSetting();
        }
    }
}
