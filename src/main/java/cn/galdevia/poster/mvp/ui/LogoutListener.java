/*
 * Handles the two buttons of the logout confirmation dialog that SettingActivity shows. Cancel
 * only closes the dialog; confirm closes it, unsubscribes from push, clears the stored login and
 * the key_endpoint value, then finishes the settings screen with a slide-out animation.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.widget.CommonDialog;

import app.util.PreferenceStore;

public class LogoutListener implements CommonDialog.ButtonCallback {
    public final SettingActivity activity;

    public LogoutListener(final SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        PushManager.unSubscribe();
        PreferenceStore.logout(App.instance);
        PreferenceStore.putValue(activity.getApplicationContext(), "key_endpoint", "");
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
