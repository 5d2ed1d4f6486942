/*
 * Fetches two category lists through a MainApi model and hands each result to a CategoryView:
 * loadCategories filters by a name, while loadDaySignCategories takes no argument. Each request's
 * subscription goes to addDisposable, and on failure both methods pass the ApiException's code and
 * message to view.onError. Neither method shows or hides a loading dialog.
 */
package cn.galdevia.poster.mvp.presenter;

import api.MainApi;
import app.core.ApiSubscriber;
import app.view.CategoryView;
import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class CategoryPresenter extends BasePresenter<MainApi, CategoryView> {
    @Override
    public MainApi createModel() {
        return new MainApi();
    }

    /**
     * The name string goes to getCategories unchanged, and the list reaches showCategories as
     * returned.
     */
    public void loadCategories(String name) {
        addDisposable(model.getCategories(name, new ApiSubscriber<List<Category>>() {
            @Override
            public void onSuccess(List<Category> categories) {
                view.showCategories(categories);
            }

            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


    public void loadDaySignCategories() {
        addDisposable(model.getDaySignCategories(new ApiSubscriber<List<DaySignCateBean>>() {
            @Override
            public void onSuccess(List<DaySignCateBean> categories) {
                view.showDaySignCategories(categories);
            }

            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }
}
