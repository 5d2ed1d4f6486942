package cn.galdevia.poster.mvp.ui;

import io.reactivex.functions.Consumer;

/**
 * When granted, nothing more happens and create must be tapped again. When denied, opens the
 * settings screen.
 */
public class PermissionResultConsumer implements Consumer<Boolean> {
    public final PermissionRequestClickListener listener;
    public PermissionResultConsumer(PermissionRequestClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void accept(Boolean integer) throws Exception {
        if (integer) return;
        listener.activity.openPermissionSettings();
    }
}
