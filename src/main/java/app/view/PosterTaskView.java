/*
 * Adds callbacks that deliver a PosterTask list and a changed task id typed as Object.
 */
package app.view;

import cn.galdevia.poster.bean.PosterTask;

import java.util.List;

public interface PosterTaskView extends BaseView {
    public void showTasks(List<PosterTask> posterTasks);

    void onTaskChanged(Object taskId);
}
