/*
 * Fetches font lists and font-language lists from PosterService and pushes each result to the
 * FontListView. Both requests hand their subscriptions to addDisposable.
 */
package cn.galdevia.poster.mvp.presenter;

import api.PosterService;
import app.core.ApiSubscriber;
import app.view.FontListView;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.http.ApiException;

import java.util.List;

public class FontPresenter2 extends BasePresenter<PosterService, FontListView> {
    @Override
    public PosterService createModel() {
        return new PosterService();
    }

    /**
     * Forwards api and typeIdStr to getFonts unchanged. On success the whole list goes to
     * showFont, while an API error reaches no view method at all.
     */
    public void loadFonts(int api, String typeIdStr) {
        addDisposable(model.getFonts(api, typeIdStr, new ApiSubscriber<List<Font>>() {
            @Override
            public void onApiError(ApiException e) {
            }

            @Override
            public void onSuccess(List<Font> data) {
                view.showFont(data);
            }
        }));
    }

    /**
     * Same shape as loadFonts but without parameters, delivering the language list to
     * showFontLanguage.
     */
    public void loadFontLanguages() {
        addDisposable(model.getFontLanguages(new ApiSubscriber<List<FontLanguageBean>>() {
            @Override
            public void onApiError(ApiException e) {
            }

            @Override
            public void onSuccess(List<FontLanguageBean> data) {
                view.showFontLanguage(data);
            }
        }));
    }
}
