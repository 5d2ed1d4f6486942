/*
 * Deletes the long-pressed task once the user confirms the delete dialog.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

public class DeleteConfirmListener implements View.OnClickListener {
    public final TaskItemListener listener;
    public final int position;

    public DeleteConfirmListener(TaskItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The presenter deletes by task id; the position is then stored so onTaskChanged can drop
        // that row from the list.
        listener.activity.presenter.deleteTask(listener.activity.tasks.get(position).getId());
        listener.activity.pendingDeletePos = position;
    }
}
