/*
 * Loads font data through FontStyleModule: the font languages, the fonts for a page and language,
 * and the effect styles of one font. Each method hands its Disposable to addDisposable and sends
 * its result or error to FontStyleView. None of them opens the loading dialog; only the effects
 * callbacks call dismissDialog.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.FontStyleModule;
import cn.galdevia.poster.mvp.view.FontStyleView;

import java.util.List;
import presenter.BasePresenter;

public class FontStylePresenter extends BasePresenter<FontStyleModule, FontStyleView> {
    @Override
    protected FontStyleModule createModule() {
        return new FontStyleModule();
    }

    /**
     * Neither callback touches the dialog, so a failure here only reaches view.onError.
     */
    public void getFontLanguage() {
        addDisposable(module.getFontLanguage(new ResultSubscribe<List<FontLanguageBean>>() {
            @Override
            public void onSuccess(List<FontLanguageBean> fontLanguageBeans) {
                view.showFontLanguage(fontLanguageBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void getFontList(int page, String lang) {
        // page and lang pass through to module.getFonts unchanged, and the list goes to showFont
        // as received.
        addDisposable(module.getFonts(page, lang, new ResultSubscribe<List<Font>>() {
            @Override
            public void onSuccess(List<Font> fontBeans) {
                view.showFont(fontBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }

    public void getFontEffects(int font_id) {
        // Both callbacks close the loading dialog before notifying the view, even though this
        // method does not open it.
        addDisposable(module.getFontEffects(font_id, new ResultSubscribe<List<FontStyleBean>>() {
            @Override
            public void onSuccess(List<FontStyleBean> fontEffectBeans) {
                dismissDialog();

                view.onFontEffectsResponse(fontEffectBeans);
            }

            @Override
            public void onFail(ApiException ex) {
                dismissDialog();
                view.onError(ex.getCode(), ex.getMsg());
            }
        }));
    }
}
