/*
 * Drives the logo screens through PosterCollectionApi: loading collections, loading logos by
 * style, fetching one logo or the first search match, and changing the collection by logo id. Most
 * methods show the loading dialog before the request and dismiss it in both callbacks; loadLogos
 * only dismisses it, so the caller shows it if needed. Failures go to view.onError with the API
 * code and message, except in loadCollections, whose error path only dismisses the dialog.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.http.ApiException;

import api.PosterCollectionApi;
import app.core.ApiSubscriber;
import app.view.LogoView;

import java.util.List;

public class LogoPresenter extends BasePresenter<PosterCollectionApi, LogoView> {

    @Override
    public PosterCollectionApi createModel() {
        return new PosterCollectionApi();
    }

    /**
     * version is passed to the API as given, and the collection list goes to onCollectionResponse.
     */
    public void loadCollections(int version) {
        showLoadDialog2();

        addDisposable(model.getCollections(version, new ApiSubscriber<List<CollectionBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
            }

            @Override
            public void onSuccess(List<CollectionBean> data) {
                hideLoadDialog();

                view.onCollectionResponse(data);
            }
        }));
    }

    public void loadLogos(int style) {
        addDisposable(model.getLogos(style, new ApiSubscriber<List<LogoBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<LogoBean> data) {
                hideLoadDialog();
                view.showLogos(data);
            }
        }));
    }

    /**
     * Fetches a single LogoBean from uploadLogo for the given keywords, page and style.
     */
    public void loadLogo(String keywords, int page, int style) {
        showLoadDialog2();
        addDisposable(model.uploadLogo(keywords, page, style, new ApiSubscriber<LogoBean>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(LogoBean data) {
                hideLoadDialog();
                view.showLogo(data);
            }
        }));
    }

    /**
     * Only the first result is shown. A null or empty list produces a new, empty LogoBean, so
     * showLogo is still called, and the view has to treat an empty bean as no match.
     */
    public void searchLogo(String keywords, int page, int style) {
        showLoadDialog2();
        addDisposable(model.uploadLogoList(keywords, page, style, new ApiSubscriber<List<LogoBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<LogoBean> data) {
                hideLoadDialog();
                if(data != null && data.size() > 0) {
                    view.showLogo(data.get(0));
                } else {
                    view.showLogo(new LogoBean());
                }
            }
        }));
    }

    /**
     * Calls removeCollection with the single id and forwards the raw response to onLogoSaved.
     */
    public void collectLogo(int logoId) {
        showLoadDialog2();

        addDisposable(model.removeCollection(logoId, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadDialog();
                view.onLogoSaved(data);
            }
        }));
    }

    /**
     * Passes the constant true to onLogoSaved instead of the response, while the other two methods
     * forward the response object, so onLogoSaved receives both kinds of argument.
     */
    public void deleteLogos(int[] ids) {
        showLoadDialog2();

        addDisposable(model.removeCollections(ids, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadDialog();
                view.onLogoSaved(true);
            }
        }));
    }


    /**
     * Sends the whole id array in one deleteByIds request.
     */
    public void uncollectLogos(int[] ids) {
        showLoadDialog2();

        addDisposable(model.deleteByIds(ids, new ApiSubscriber<Object>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadDialog();
                view.onLogoSaved(data);
            }
        }));
    }
}
