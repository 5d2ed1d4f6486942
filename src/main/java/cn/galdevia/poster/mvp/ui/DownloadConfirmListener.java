/*
 * Button callback for the font download confirmation dialog. Cancel only closes the dialog.
 * Confirm builds the download URL from the font path and enqueues a FontDownloadTask that writes
 * to the file chosen by the activity. It then redraws the tapped row and shows the activity's
 * loading dialog.
 */
package cn.galdevia.poster.mvp.ui;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.widget.CommonDialog;

import java.io.File;

import app.util.AppConfig;

import download.DownloadManager;
import download.FontDownloadTask;

public class DownloadConfirmListener implements CommonDialog.ButtonCallback {
    public final BxhFontNameLandscapeActivity activity;
    public final Font font;
    public final File file;
    /**
     * Adapter position captured when the dialog opened; the row at that index is redrawn on
     * confirm.
     */
    public final int position;

    public DownloadConfirmListener(final BxhFontNameLandscapeActivity activity,
                                   final Font font,
                                   final File file,
                                   final int position) {
        this.activity = activity;
        this.font     = font;
        this.file     = file;
        this.position = position;
    }


    @Override
    public void onCancel(CommonDialog dialog) {
        dialog.cancel();
    }

    @Override
    public void onConfirm(CommonDialog commenDialog) {
        commenDialog.dismiss();

        String fontPath = font.getPath();
        // Relative paths get the CDN base prepended, the same rule the activity uses for sub-font
        // downloads.
        String url = !fontPath.startsWith("http")
                ? AppConfig.getCdnUrl(fontPath) + fontPath
                : fontPath;
        FontDownloadTask task = new FontDownloadTask(url, file.getPath());
        DownloadManager.getInstance().enqueue(task);
        activity.fontAdapter.notifyItemChanged(position);
        activity.showLoadDialog();
    }
}
