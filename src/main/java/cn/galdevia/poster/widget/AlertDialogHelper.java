/*
 * Wraps CommonDialog so that chained setters keep the AlertDialogHelper type and the button
 * callback receives this dialog as an AlertDialogHelper. Each setter calls the CommonDialog setter
 * and returns this.
 */
package cn.galdevia.poster.widget;

import android.content.Context;

/**
 * The common title, message and two-button dialog (dialog_common_view), with setters that return
 * this class and a callback that receives it. Without a callback either button just closes it.
 */
public class AlertDialogHelper extends CommonDialog {

    public AlertDialogHelper(Context context) {
        super(context);
    }

    @Override
    public AlertDialogHelper setDialogTitle(String title) {
        super.setDialogTitle(title);
        return this;
    }

    @Override
    public AlertDialogHelper setMessage(String message) {
        super.setMessage(message);
        return this;
    }

    @Override
    public AlertDialogHelper setConfirmText(String text) {
        super.setConfirmText(text);
        return this;
    }

    @Override
    public AlertDialogHelper setCancelText(String text) {
        super.setCancelText(text);
        return this;
    }

    /**
     * An overload, not an override: the given callback is wrapped in a CommonDialog.ButtonCallback
     * that passes on this helper instead of the CommonDialog argument.
     */
    public AlertDialogHelper setCallback(final ButtonCallback callback) {
        super.setCallback(new CommonDialog.ButtonCallback() {
            @Override
            public void onConfirm(CommonDialog dialog) {
                callback.onConfirm(AlertDialogHelper.this);
            }

            @Override
            public void onCancel(CommonDialog dialog) {
                callback.onCancel(AlertDialogHelper.this);
            }
        });
        return this;
    }

    public interface ButtonCallback {
        void onConfirm(AlertDialogHelper dialog);

        void onCancel(AlertDialogHelper dialog);
    }
}
