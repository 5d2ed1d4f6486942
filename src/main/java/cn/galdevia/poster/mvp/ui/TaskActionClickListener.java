/*
 * Acts on the two buttons of the export dialog for a finished task, telling them apart by the
 * string form of the clicked view's tag.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterTask;

import app.util.DialogHelper;

public class TaskActionClickListener implements View.OnClickListener {
    public final TaskItemListener listener;
    public final PosterTask task;

    public TaskActionClickListener(TaskItemListener listener, PosterTask task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if ("one".equals(view.getTag().toString())) {
            // "one" goes through the storage permission check, which downloads the task at the
            // activity's selectedPos once access is there.
            PosterTaskActivity.requestStoragePermission(listener.activity);
        } else if ("two".equals(view.getTag().toString())) {
            // "two" shows the link with a copy button, and that button's listener reads the link
            // back through this object.
            DialogHelper.showThreeTextDialog(listener.activity,
                    task.getDownload_link() + "\n" + App.instance.getString(R.string.text_copy_computer_download),
                    App.instance.getString(R.string.text_cancel), App.instance.getString(R.string.text_copy), null,
                    new CopyLinkDialogListener(TaskActionClickListener.this));
        }
    }
}
