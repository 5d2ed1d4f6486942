/*
 * Manages a SearchView's collected materials, material search and text translation through
 * MaterialApi requests, each registered with addDisposable. Loading and deleting collections wrap
 * the request in the base-class showLoadDialog2/hideLoadDialog pair. Search and translate open no
 * dialog. Error handling differs per method: collection calls stay silent to the view, search
 * reports onError, and translate signals failure with a null result.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.http.ApiException;

import api.MaterialApi;
import app.core.ApiSubscriber;
import app.view.SearchView;

import java.util.List;

public class CollectionPresenter extends BasePresenter<MaterialApi, SearchView> {

    /**
     * Opens the base-class dialog with showLoadDialog2 and closes it in both callbacks; a failure
     * only closes the dialog, so the view receives nothing on error.
     */
    public void loadCollections(int from) {
        showLoadDialog2();
        addDisposable(model.getCollections(from, new ApiSubscriber<List<CollectionBean>>() {

            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
            }

            @Override
            public void onSuccess(List<CollectionBean> collectionBeanList) {
                hideLoadDialog();
                view.onCollectionResponse(collectionBeanList);
            }
        }));
    }

    @Override
    public MaterialApi createModel() {
        return new MaterialApi();
    }

    /**
     * Removes the given ids; failure is silent to the view as in loading, and success always
     * reports true because the response body is ignored.
     */
    public void deleteCollections(int[] ids) {
        showLoadDialog2();

        addDisposable(model.removeCollections(ids, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadDialog();
                view.onDeleteCollectionResponse(true);
            }
        }));
    }

    /**
     * Opens no dialog; on error the view is notified before hideLoadDialog, and on success the
     * list goes straight to onMaterialSearchResponse.
     */
    public void searchMaterials(String keyword, String language, int page) {
        addDisposable(model.searchMaterials(keyword, language, page, new ApiSubscriber<List<MaterialSearchResultBean>>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
                hideLoadDialog();
            }

            @Override
            public void onSuccess(List<MaterialSearchResultBean> searchMaterialsRetBean) {
                view.onMaterialSearchResponse(searchMaterialsRetBean);

            }
        }));
    }

    /**
     * Failure is reported as onTranslateResponse(null), so the view must treat a null result as a
     * failed translation; no error code reaches it.
     */
    public void translate(String text, String language) {
        addDisposable(model.translateText(text, language, new ApiSubscriber<TranslateResultBean>() {
            @Override
            public void onApiError(ApiException e) {
                view.onTranslateResponse(null);
            }

            @Override
            public void onSuccess(TranslateResultBean translateResultBean) {

                view.onTranslateResponse(translateResultBean);
            }
        }));
    }
}
