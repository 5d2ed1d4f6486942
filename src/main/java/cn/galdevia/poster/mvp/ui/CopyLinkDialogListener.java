/*
 * Copies the download link of the parent's task when the copy button of the dialog opened by the
 * "two" export action is pressed.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import cn.galdevia.poster.App;

public class CopyLinkDialogListener implements View.OnClickListener {
    public final TaskActionClickListener parent;

    public CopyLinkDialogListener(TaskActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {
        parent.listener.activity.copyToClipboard(parent.task.getDownload_link(), App.instance);
    }
}
