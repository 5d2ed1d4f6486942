package cn.galdevia.poster.mvp.ui;

import io.reactivex.functions.Consumer;

/**
 * If granted, loads the template for the shown poster code, with the result in onCreate. If
 * denied, sends the user to settings.
 */
public class PermissionResultConsumer implements Consumer<Boolean> {

    public final PermissionRequestListener listener;

    public PermissionResultConsumer(final PermissionRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            listener.activity.presenter.loadPoster(listener.activity.posterCode.getTpl_id());
        }else{
            listener.activity.goSetting();
        }
    }
}
