/*
 * Backs the download confirm dialog for one font: cancel closes the dialog, while confirm queues a
 * FontDownloadTask that writes the font to the given file and shows the activity's load dialog,
 * which onFontDownloaded closes.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.widget.AlertDialogHelper;

import java.io.File;

import app.util.AppConfig;

import download.DownloadManager;
import download.FontDownloadTask;

public class FontDownloadConfirmListener implements AlertDialogHelper.ButtonCallback {
    private final BxhFontNameActivity activity;
    private final Font font;
    private final File file;
    private final int position;

    public FontDownloadConfirmListener(final BxhFontNameActivity activity, final Font font, final File file, final int position) {
        this.activity = activity;
        this.font = font;
        this.file = file;
        this.position = position;
    }

    @Override
    public void onCancel(AlertDialogHelper dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(AlertDialogHelper dialog) {
        dialog.dismiss();

        String url = font.getPath();
        // Relative font paths get the CDN base from AppConfig prepended, the same rule used for
        // preview downloads.
        if (!url.startsWith("http")) {
            url = AppConfig.getCdnUrl(url) + url;
        }
        FontDownloadTask task = new FontDownloadTask(url, file.getPath());
        DownloadManager.getInstance().enqueue(task);
        // Redraws the clicked row once the task is queued.
        BxhFontNameActivity.getFontAdapter(activity).notifyItemChanged(position);
        activity.showLoadDialog();
    }
}
