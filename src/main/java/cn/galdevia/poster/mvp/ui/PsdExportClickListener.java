/*
 * Handles the confirm button of the PSD statement dialog. A user without an active VIP either has
 * their user info reloaded, after an earlier buy tap, or sees a purchase dialog wired to
 * PsdVipClickListener. An active VIP with a non-zero posterId switches the activity into PSD mode
 * and blocks further exports. It then publishes a psd task if the server task has finished, or
 * otherwise posts TYPE_BEGIN so PosterExportActivity.onStatusMessage publishes it after
 * TYPE_FINISH.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.User;

import app.util.DialogHelper;

import app.core.RxBus;

import app.event.StatusMessage;

public class PsdExportClickListener implements View.OnClickListener {
    public final PosterExportActivity activity;
    /**
     * User read when the PSD button was tapped; VIP status is not re-read here.
     */
    public final User user;
    public PsdExportClickListener(final PosterExportActivity activity, final User user){
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        if (user.isVip() && user.getVip_expire() > System.currentTimeMillis() / 1000) {

        } else {
            // After a buy tap, reloading the user lets PosterExportActivity.onUser decide, using
            // psdMode, which task to publish.
            if (activity.vipClicked) {
                activity.canExport = false;
                activity.presenter.loadUserInfo();
            } else {
                String title = App.instance.getString(R.string.text_export_not_vip);
                DialogHelper.showCommonTipReplacing(activity,
                        App.instance.getString(R.string.text_tip), title,
                        App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_buy),
                        new PsdVipClickListener(this));
            }

            return;
        }

        // Same "export failed" toast as HD, with suffix "1" marking the PSD path.
        if (activity.posterId == 0) {
            ToastUtil.showToast(activity.getString(R.string.text_export_failed) + "1");
            return;
        }
        activity.showLoadDialog();
        activity.psdMode = true;
        activity.canExport = false;
        if (activity.taskFinished) {
            activity.presenter.publishTask(activity.posterId, activity.version, activity.layout, activity.cover, activity.backCover, activity.index, "psd");
        } else {
            RxBus.getInstance().post(new StatusMessage("TYPE_BEGIN"));
        }
    }


}
