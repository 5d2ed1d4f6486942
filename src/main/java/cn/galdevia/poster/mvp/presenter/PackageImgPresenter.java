/*
 * Presenter that forwards material, package-image, translation and collection requests to
 * PackageImgModule and sends each asynchronous result back to PackageImgView. Every request wraps
 * its callback in a ResultSubscribe and hands the returned subscription to addDisposable, so
 * BasePresenter holds all pending calls. On success the typed payload goes to a view method for
 * that request. Failures mostly go to view.onError with the server code and message. Some requests
 * open the loading dialog themselves with showDialog, while others only dismiss it in their
 * callbacks.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PackageImgModule;
import cn.galdevia.poster.mvp.view.PackageImgView;

import java.util.List;
import presenter.BasePresenter;

public class PackageImgPresenter extends BasePresenter<PackageImgModule, PackageImgView> {

    @Override
    protected PackageImgModule createModule() {
        return new PackageImgModule();
    }

    /**
     * This method does not open the dialog itself, yet both callbacks call dismissDialog, which
     * closes any dialog already shown. The page number is passed to the module unchanged.
     */
    public void getPackageImgs(int page) {
        addDisposable(module.getPackageImgs(page, new ResultSubscribe<List<PackageBean>>() {
            @Override
            public void onSuccess(List<PackageBean> packageBeans) {
                dismissDialog();
                view.onPackageImgsResponse(packageBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    public void getMaterials(int category) {
        showDialog();
        addDisposable(module.getMaterials(category, new ResultSubscribe<List<MaterialBean>>() {
            @Override
            public void onSuccess(List<MaterialBean> materialBeans) {
                dismissDialog();
                view.onMaterialsResponse(materialBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Neither opens nor closes the dialog. On failure the view first gets
     * onTranslateResponse(null) and then onError, so onTranslateResponse is called once whichever
     * way the request ends.
     */
    public void translate(String name, String target) {
        addDisposable(module.translate(name, target, new ResultSubscribe<TranslateResultBean>() {
            @Override
            public void onSuccess(TranslateResultBean translateBean) {
                view.onTranslateResponse(translateBean);
            }

            @Override
            public void onFail(ApiException e) {
                view.onTranslateResponse(null);
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * keyword and type go to the module as given. Like getPackageImgs, this only dismisses the
     * dialog and never shows it.
     */
    public void searchMaterials(String keyword, String type) {
        addDisposable(module.searchMaterials(keyword, type, new ResultSubscribe<SearchMaterialsRetBean>() {
            @Override
            public void onSuccess(SearchMaterialsRetBean searchMaterialsRetBean) {
                dismissDialog();
                view.onSearchMaterialsResponse(searchMaterialsRetBean);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));

    }

    //素材库
    public void collections(int page) {
        showDialog();
        addDisposable(module.collections(page, new ResultSubscribe<List<CollectionBean>>() {
            @Override
            public void onSuccess(List<CollectionBean> collectionBeans) {
                dismissDialog();
                view.onCollectionResponse(collectionBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
            }
        }));
    }

    //上传图片到素材库
    public void uploadCollectionTietu(String path, int width, int height, int type) {
        showDialog();
        addDisposable(module.uploadCollectionTietu(path, width, height, type, new ResultSubscribe<List<LogoBean>>() {
            @Override
            public void onSuccess(List<LogoBean> logoBeans) {
                dismissDialog();
                view.onUploadCollectionResponse(logoBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    //删除logo
    public void deleteCollections(int[] id) {
        showDialog();
        addDisposable(module.deleteCollections(id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                view.onDeleteLogoResponse(true);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
