/*
 * Handles the two-page resize dialog: cancel only closes it, while confirm shows loading and asks
 * the activity's presenter to create a poster with the size text and dpi captured when the dialog
 * opened.
 */
package cn.galdevia.poster.mvp.ui;

import android.text.TextUtils;

import cn.galdevia.poster.widget.CommonDialog;

public class ResizeConfirmListener implements CommonDialog.ButtonCallback {
    public final CropPosterActivity activity;
    public final String sizeText;
    public final int dpi;

    public ResizeConfirmListener(CropPosterActivity activity, String size, int dpi) {
        this.activity = activity;
        this.sizeText = size;
        this.dpi = dpi;
    }

    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(CommonDialog dialog) {
        dialog.dismiss();
        activity.showLoadDialog();
        // isEmpty is also true for null, so a missing name is passed on as "".
        if (TextUtils.isEmpty(activity.posterName)) {
            activity.posterName = "";
        }
        // The presenter's reply arrives in the activity's onPosterCreateReponse, which applies the
        // stored crop fractions.
        activity.presenter.createPoster(0, activity.posterName, sizeText, dpi);
    }
}
