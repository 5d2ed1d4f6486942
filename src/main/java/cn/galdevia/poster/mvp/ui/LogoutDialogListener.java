/*
 * Handles the two buttons of the logout confirmation dialog that MyAccountActivity shows. Cancel
 * only dismisses the dialog. Confirm dismisses it, unsubscribes from push, clears the stored login
 * with PrefsUtil.logout, then finishes the activity with a slide transition.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.im.PushManager;
import cn.galdevia.poster.widget.CommonDialog;

import app.util.PrefsUtil;

public class LogoutDialogListener implements CommonDialog.ButtonCallback {
    final MyAccountActivity activity;
    public LogoutDialogListener(MyAccountActivity activity) {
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
        PrefsUtil.logout( App.instance );
        activity.finish();
        activity.overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out );
    }
}
