/*
 * Handles the buttons of the dialog shown after a download succeeds: cancel only closes it, and
 * confirm closes it and shares the downloaded file.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.widget.CommonDialog;

public class DownloadDialogListener implements CommonDialog.ButtonCallback {
    public final PosterTaskActivity activity;
    public final DownloadFileEvent event;

    public DownloadDialogListener(PosterTaskActivity activity, DownloadFileEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onCancel(CommonDialog commonDialog) {
        commonDialog.dismiss();
    }

    @Override
    public void onConfirm(CommonDialog commonDialog) {
        commonDialog.dismiss();

        //进行分享操作
        activity.shareZipFile(event.filePath);
    }
}
