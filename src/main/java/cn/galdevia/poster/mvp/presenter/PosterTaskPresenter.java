/*
 * Lists poster tasks filtered by a status value and deletes task exports through MainApi,
 * reporting to PosterTaskView. Each callback hides the load dialog before touching the view.
 */
package cn.galdevia.poster.mvp.presenter;

import api.MainApi;
import app.core.ApiSubscriber;
import app.view.PosterTaskView;
import cn.galdevia.poster.bean.PosterTask;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class PosterTaskPresenter extends BasePresenter<MainApi, PosterTaskView> {
    @Override
    public MainApi createModel() {
        return new MainApi();
    }

    /**
     * status is passed straight to getPosterTaskList, and the list arrives through showTasks.
     */
    public void loadPosterTasks(int status) {
        addDisposable(model.getPosterTaskList(status, new ApiSubscriber<List<PosterTask>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<PosterTask> data) {
                hideLoadDialog();
                view.showTasks(data);
            }
        }));
    }

    /**
     * Deletes the export with this id. Whatever object the server returns is handed unchanged to
     * onTaskChanged, and errors go to onError.
     */
    public void deleteTask(int id) {
        addDisposable(model.deleteExport(id, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadDialog();
                view.onTaskChanged(data);
            }
        }));
    }
}
