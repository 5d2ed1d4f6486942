/*
 * Callbacks for the task list and an export-deletion result typed only as Object.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.PosterTask;

import java.util.List;

public interface TaskView extends BaseView {
    void showTasks(List<PosterTask> posterTaskBeans);

    void onDeleteExportResponse(Object o);
}
