/*
 * Turns taps and long presses on rows of the export list into actions, checking each position
 * against the activity's task list first. A tap on the icon of a non-PSD task with status 2 opens
 * a preview, and a tap on the row of such a task offers download or copying the link. Status 3
 * explains the failure, and a long press asks to delete.
 */
package cn.galdevia.poster.mvp.ui;

import android.text.TextUtils;
import android.view.View;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.widget.CommonDialog;

import app.adapter.PosterTaskAdapter;
import app.util.DialogHelper;

import download.DownloadManager;

import cn.galdevia.poster.GlideApp;
import cn.galdevia.poster.loader.ImageLoader;

import cn.galdevia.poster.toast.ToastUtil;

public class TaskItemListener implements PosterTaskAdapter.PosterTaskItemListener {
    public final PosterTaskActivity activity;

    public TaskItemListener(PosterTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, boolean isIcon) {
        if (isIcon) {
            if (position >= 0 && position < activity.tasks.size()) {
                PosterTask task = activity.tasks.get(position);
                if ("psd".equals(task.getFormat())) {
                    // PSD files are never previewed; unless the status is 1, the icon shows the
                    // download link with a copy button instead.
                    if (task.getStatus() != 1) {
                        DialogHelper.showThreeTextDialog(activity,
                                task.getDownload_link() + "\n" + App.instance.getString(R.string.text_copy_computer_download),
                                App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_copy), null,
                                new CopyLinkClickListener(this, task));
                    }
                } else if (task.getStatus() == 2) {
                    if (!TextUtils.isEmpty(task.getPath())) {
                        // The overlay and the loading dialog appear before the load starts;
                        // PreviewLoadListener dismisses the dialog on success or failure.
                        activity.binding.flPreview.setVisibility(View.VISIBLE);
                        activity.showLoadDialog();
                        GlideApp.with(activity.binding.ivPreview.getContext()).load(task.getPath()).centerInside()
                                .skipMemoryCache(false).listener(new PreviewLoadListener(this)).into(activity.binding.ivPreview);
                    }
                }

            }
        } else {
            if (position != -1) {
                if (position >= 0 && position < activity.tasks.size()) {
                    PosterTask task = activity.tasks.get(position);
                    if (task.getStatus() == 2) {
                        // A task whose path is already being downloaded gets a toast instead of a
                        // second download.
                        if (DownloadManager.getInstance().isUrlRunning(task.getPath())) {
                            ToastUtil.showToast(activity.getString(R.string.text_downloading));
                        } else {
                            // selectedPos must be set before the dialog, since startDownload reads
                            // it when the download button leads there.
                            activity.selectedPos = position;
                            DialogHelper.showExportDialog(activity, activity.getString(R.string.text_download), activity.getString(R.string.text_copy_link), new TaskActionClickListener(this, task));
                        }
                    } else if (task.getStatus() == 3) {
                        new CommonDialog(activity).setMessage(
                                activity.getString(R.string.text_download_fail_tip)).setConfirmText(activity.getString(R.string.text_i_know)).show();

                    }
                }
            }
        }
    }


    @Override
    public void onItemLongClick(View view, int position) {
        if (position >= 0 && position < activity.tasks.size()) {
            // Only the position is captured here; DeleteConfirmListener turns it into a task id
            // when the user confirms.
            DialogHelper.showCommonTip(activity, activity.getString(R.string.text_tip), activity.getString(R.string.text_delete_this_record), new DeleteConfirmListener(this, position));
        }
    }

}
