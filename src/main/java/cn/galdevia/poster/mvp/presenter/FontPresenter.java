/*
 * Loads font styles for a bundle, the list of font languages, and the fonts for a bundle and
 * language from FontApi, then forwards each list or error to a FontView. Only the style request
 * dismisses the loading dialog; the language and font requests leave it as it is. None of the
 * requests shows the dialog, so a caller that wants one opens it before calling.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.http.ApiException;

import api.FontApi;
import app.core.ApiSubscriber;
import app.view.FontView;

import java.util.List;

public class FontPresenter extends BasePresenter<FontApi, FontView> {

    @Override
    public FontApi createModel() {
        return new FontApi();
    }

    /**
     * The style list is passed on without filtering; errors report the API code and message
     * through view.onError.
     */
    public void loadFontEffects(int bundleId) {
        addDisposable(model.getFontStyles(bundleId, new ApiSubscriber<List<FontStyleBean>>() {
            @Override
            public void onApiError(ApiException e) {
                hideLoadDialog();
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<FontStyleBean> data) {
                hideLoadDialog();

                view.onFontEffectsResponse(data);
            }
        }));
    }

    public void loadFontLanguages() {
        addDisposable(model.getFontLanguages(new ApiSubscriber<List<FontLanguageBean>>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<FontLanguageBean> data) {
                view.showFontLanguage(data);
            }
        }));
    }

    /**
     * bundleId and language go to FontApi.getFonts as given, and the list that comes back goes
     * straight to view.showFont.
     */
    public void loadFonts(int bundleId, String language) {
        addDisposable(model.getFonts(bundleId, language, new ApiSubscriber<List<Font>>() {
            @Override
            public void onApiError(ApiException e) {
                view.onError(e.getCode(), e.getMsg());
            }

            @Override
            public void onSuccess(List<Font> data) {
                view.showFont(data);
            }
        }));
    }
}
