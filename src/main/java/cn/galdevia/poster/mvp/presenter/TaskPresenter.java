/*
 * Loads pages of poster tasks and deletes exports through PosterModule. Each result or error is
 * reported to TaskView, and the dialog is dismissed after each request.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterModule;
import cn.galdevia.poster.mvp.view.TaskView;

import java.util.List;
import presenter.BasePresenter;

public class TaskPresenter extends BasePresenter<PosterModule, TaskView> {

    @Override
    protected PosterModule createModule() {
        return new PosterModule();
    }

    /**
     * Fetches the given page of tasks; this method does not show the dialog, but both callbacks
     * dismiss it.
     */
    public void getTasks(int page){
        addDisposable(module.getTasks(page, new ResultSubscribe<List<PosterTask>>() {
            @Override
            public void onSuccess(List<PosterTask> posterTaskList) {
                dismissDialog();
                view.showTasks(posterTaskList);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Deletes the export with this id and passes the server's raw result object on untyped;
     * failures use the ApiException's code and message.
     */
    public void deleteExport(int id){
        addDisposable(module.deleteExport(id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object object) {
                dismissDialog();
                view.onDeleteExportResponse(object);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
