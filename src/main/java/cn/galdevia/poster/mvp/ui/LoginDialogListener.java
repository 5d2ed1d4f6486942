/*
 * Routes the buttons of the login prompt shown by SelectPicActivity: confirm closes the dialog and
 * opens LoginActivity with no extras, while cancel does nothing.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.widget.CommonDialog;

public class LoginDialogListener implements CommonDialog.ButtonCallback {
    private final SelectPicActivity activity;

    public LoginDialogListener(SelectPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(CommonDialog dialog) { //去登录
        dialog.dismiss();
        activity.startBaseActivity(LoginActivity.class, null);
    }

    @Override
    public void onCancel(CommonDialog dialog) {

    }
}
