/*
 * Copies a task's download link to the clipboard when the copy button of the link dialog, opened
 * from the icon of a PSD row, is pressed.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.PosterTask;

public class CopyLinkClickListener implements View.OnClickListener {
    public final TaskItemListener listener;
    public final PosterTask task;

    public CopyLinkClickListener(TaskItemListener listener, PosterTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // The activity's copyToClipboard also shows the success toast.
        listener.activity.copyToClipboard(task.getDownload_link(), App.instance);
    }
}
