/*
 * Serves a MaterialView with collected materials, material lists by tag, packages, logos, search
 * and translation, all through MaterialApi2 requests registered with addDisposable. Methods that
 * start with showLoadDialog2 close the dialog with hideLoadDialog in both callbacks. loadPackages
 * and searchMaterials close the dialog without opening one. Apart from loading collections,
 * failures here reach the view through onError.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.http.ApiException;

import api.MaterialApi2;
import app.core.ApiSubscriber;
import app.view.MaterialView;

import java.util.List;

public class MaterialPresenter extends BasePresenter<MaterialApi2, MaterialView> {
    /**
     * A failure only closes the dialog; the view is not notified.
     */
    public void loadCollectedMaterials(int from) {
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
    public MaterialApi2 createModel() {
        return new MaterialApi2();
    }

    /**
     * 删除收藏
     */
    public void deleteCollectedMaterials(int[] ids) {
        // Deletes the given ids with deleteCollections; success is reported as
        // onMaterialSaved(true) because the response body is ignored.
        showLoadDialog2();

        addDisposable(model.deleteCollections(ids, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object o) {
                hideLoadDialog();
                view.onMaterialSaved(true);
            }
        }));
    }

    /**
     * tags_id is passed unchanged to getMaterials, and the list goes to showMaterials.
     */
    public void loadMaterials(int tags_id) {
        showLoadDialog2();
        addDisposable(model.getMaterials(tags_id, new ApiSubscriber<List<MaterialBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<MaterialBean> materialBeans) {
                hideLoadDialog();
                view.showMaterials(materialBeans);
            }
        }));
    }

    public void loadPackages(int from) {
        addDisposable(model.getPackages(from, new ApiSubscriber<List<PackageBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<PackageBean> packagesList) {
                hideLoadDialog();
                view.showPackages(packagesList);
            }
        }));
    }

    /**
     * Takes no page argument, and the result is a single SearchMaterialsRetBean rather than a
     * list.
     */
    public void searchMaterials(String keyword, String language) {
        addDisposable(model.searchMaterials(keyword, language, new ApiSubscriber<SearchMaterialsRetBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(SearchMaterialsRetBean searchMaterialsRetBean) {
                hideLoadDialog();
                view.showMaterialSearch(searchMaterialsRetBean);

            }
        }));
    }

    /**
     * On failure the view receives onTranslateResponse(null) and then onError, in that order.
     */
    public void translate(String text, String language) {
        addDisposable(model.translateText(text, language, new ApiSubscriber<TranslateResultBean>() {
            @Override
            public void onApiError(ApiException e) {
                view.onTranslateResponse(null);
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(TranslateResultBean translateResultBean) {

                view.onTranslateResponse(translateResultBean);
            }
        }));
    }

    /**
     * 获取商标
     */
    public void loadLogos(String type, int tag_id, int page, int page_size) {
        // The type and the three paging and filter values go to the model's uploadCollection
        // request, whose List<LogoBean> result is shown through showMaterialLogos.
        showLoadDialog2();
        addDisposable(model.uploadCollection(type, tag_id, page, page_size, new ApiSubscriber<List<LogoBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<LogoBean> logoRetBean) {
                hideLoadDialog();
                view.showMaterialLogos(logoRetBean);
            }
        }));
    }


}
