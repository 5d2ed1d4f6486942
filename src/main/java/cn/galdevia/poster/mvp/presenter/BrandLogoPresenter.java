/*
 * Drives the brand-logo screen. Each public method asks BrandLogoModule for one logo or collection
 * operation, then passes the result or error to BrandLogoView. The module is created once by
 * createModule while the base class is constructed, and every returned Disposable is handed to
 * addDisposable. Every callback closes the loading dialog before calling the view, and each
 * failure reaches view.onError with the exception's code and message.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.BrandLogoModule;
import cn.galdevia.poster.mvp.view.BrandLogoView;

import java.util.List;
import presenter.BasePresenter;

public class BrandLogoPresenter extends BasePresenter<BrandLogoModule, BrandLogoView> {

    @Override
    protected BrandLogoModule createModule() {
        return new BrandLogoModule();
    }

    /**
     * No dialog is shown before this request, yet both callbacks still call dismissDialog.
     */
    public void getLogos(int type) {
        addDisposable(module.getLogos(type, new ResultSubscribe<List<LogoBean>>() {
            @Override
            public void onSuccess(List<LogoBean> logoBeans) {
                dismissDialog();
                view.onLogosResponse(logoBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void collections(int collection_type) {
        showDialog();
        addDisposable(module.collections(collection_type, new ResultSubscribe<List<CollectionBean>>() {
            @Override
            public void onSuccess(List<CollectionBean> collectionBeans) {
                dismissDialog();
                view.onCollectionResponse(collectionBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void uploadLogo(String filePath, int tag, int dragable) {

        showDialog();

        // tag and dragable are forwarded unchanged, and the single LogoBean from the module goes
        // straight to the view.
        addDisposable(module.uploadLogo(filePath, tag, dragable, new ResultSubscribe<LogoBean>() {
            @Override
            public void onSuccess(LogoBean logoBeans) {
                dismissDialog();
                view.onUploadLogoResponse(logoBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void uploadCollectionTietu(String filePath, int tag_type, int collectioon_type) {
        showDialog();
        // The reply is a list, but the view takes a single logo. The first item is passed on, or a
        // new empty LogoBean when the list is null or empty, so onUploadLogoResponse always
        // receives a non-null value. For example, a list of two logos delivers only the first.
        addDisposable(module.uploadCollectionTietu(filePath, tag_type, collectioon_type, new ResultSubscribe<List<LogoBean>>() {
            @Override
            public void onSuccess(List<LogoBean> logoBeans) {

                dismissDialog();

                if (logoBeans != null && logoBeans.size() > 0) {
                    view.onUploadLogoResponse(logoBeans.get(0));
                } else {
                    view.onUploadLogoResponse(new LogoBean());
                }
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void deleteLogo(int logo_id) {
        showDialog();
        // The raw reply object goes to onDeleteLogoResponse as received.
        addDisposable(module.deleteLogo(logo_id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                view.onDeleteLogoResponse(o);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void deleteLogos(int[] logo_id) {
        showDialog();
        // Sends all the ids in one request and reports through the same onDeleteLogoResponse as
        // deleteLogo.
        addDisposable(module.deleteLogos(logo_id, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                view.onDeleteLogoResponse(o);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void deleteCollections(int[] ids) {
        showDialog();
        addDisposable(module.deleteCollections(ids, new ResultSubscribe<Object>() {
            @Override
            public void onSuccess(Object o) {
                dismissDialog();
                // The reply object is not passed on; the view gets the constant true through the
                // same callback the logo deletes use.
                view.onDeleteLogoResponse(true);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }
}
