/*
 * Presenter for the poster tab screen: it loads poster categories by type and the daily-sign
 * categories through PosterModule. The results go to showCates and showDaySignCates. Neither
 * method opens or closes a dialog, and failures reach the view only through onError.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterModule;
import cn.galdevia.poster.mvp.view.PosterTabView;

import java.util.List;
import presenter.BasePresenter;

public class PosterTabPresenter extends BasePresenter<PosterModule, PosterTabView> {
    @Override
    protected PosterModule createModule() {
        return new PosterModule();
    }

    /**
     * type is passed unchanged to the module as the category filter. The returned list goes
     * straight to the view, whatever its size.
     */
    public void getCate(String type) {
        addDisposable(module.getCate(type, new ResultSubscribe<List<Category>>() {
            @Override
            public void onSuccess(List<Category> category) {
                view.showCates(category);
            }

            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void getDaySign() {
        addDisposable(module.getDaySign(new ResultSubscribe<List<DaySignCateBean>>() {
            @Override
            public void onSuccess(List<DaySignCateBean> data) {
                view.showDaySignCates(data);
            }
            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }


}
