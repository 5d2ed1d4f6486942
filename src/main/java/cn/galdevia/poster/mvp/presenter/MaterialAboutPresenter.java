/*
 * Backs the material screen: translating query text, searching materials by category and page,
 * loading collections page by page and deleting collections. Results go to MaterialAboutView. A
 * translate failure is reported as a null response rather than an error. The two collection calls
 * show the presenter's dialog before the request and dismiss it in both callbacks.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.MaterialAboutModule;
import cn.galdevia.poster.mvp.view.MaterialAboutView;

import java.util.List;
import presenter.BasePresenter;

public class MaterialAboutPresenter extends BasePresenter<MaterialAboutModule, MaterialAboutView> {
    @Override
    protected MaterialAboutModule createModule() {
        return new MaterialAboutModule();
    }


    /**
     * On failure the view receives null through the same onTranslateResponse callback, so its
     * handler has to accept a null result.
     */
    public void translate(String q, String target) {
        addDisposable(module.translate(q, target, new ResultSubscribe<TranslateResultBean>() {
            @Override
            public void onSuccess(TranslateResultBean data) {
                view.onTranslateResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                view.onTranslateResponse(null);
            }
        }));
    }

    /**
     * The page number is passed through unchanged; a successful search only forwards the list,
     * while a failed one reports through onError and then dismisses the dialog.
     */
    public void materialSearch(String q, String cateId, int Page) {
        addDisposable(module.materialSearch(q, cateId, Page, new ResultSubscribe<List<MaterialSearchResultBean>>() {
            @Override
            public void onSuccess(List<MaterialSearchResultBean> data) {
                view.onMaterialSearchResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
                dismissDialog();
            }
        }));
    }

    /**
     * A failed page load only closes the dialog; the view gets no callback in that case.
     */
    public void collections(int Page) {
        showDialog();
        addDisposable(module.collections(Page, new ResultSubscribe<List<CollectionBean>>() {
            @Override
            public void onSuccess(List<CollectionBean> data) {
                dismissDialog();
                view.onCollectionResponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
            }
        }));
    }

    /**
     * The int array is handed to the module as given; success is reported to the view as true, and
     * a failure only dismisses the dialog without calling the view.
     */
    public void deleteCollections(int[] strings) {
        showDialog();
        addDisposable(module.deleteCollections(strings, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object data) {
                dismissDialog();
                view.onDeleteCollectionResponse(true);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
            }
        }));
    }
}
