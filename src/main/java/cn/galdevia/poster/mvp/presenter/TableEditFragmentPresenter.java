/*
 * Feeds the table editor's font picker: font languages, and the fonts for a category and language
 * code, come from TableEditFragModule and go straight to the view.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.TableEditFragModule;
import cn.galdevia.poster.mvp.view.TableEditFragmentView;

import java.util.List;
import presenter.BasePresenter;

public class TableEditFragmentPresenter extends BasePresenter<TableEditFragModule, TableEditFragmentView> {

    @Override
    protected TableEditFragModule createModule() {
        return new TableEditFragModule();
    }

    /**
     * onFail is empty, so a failed request leaves the view's current list in place and shows no
     * error.
     */
    public void getFontLanguage(){
        addDisposable(module.getFontLanguage(new ResultSubscribe<List<FontLanguageBean>>() {
            @Override
            public void onSuccess(List<FontLanguageBean> fontLanguageBeans) {
                view.showFontLanguage(fontLanguageBeans);
            }

            @Override
            public void onFail(ApiException e) {

            }
        }));
    }

    /**
     * Passes category and langCode unchanged to getFonts. As in getFontLanguage, no dialog is used
     * and a failure produces no callback.
     */
    public void getFontList(int category, String langCode){
        addDisposable(module.getFonts(category, langCode, new ResultSubscribe<List<Font>>() {
            @Override
            public void onSuccess(List<Font> fonts) {
                view.showFont(fonts);
            }

            @Override
            public void onFail(ApiException e) {

            }
        }));
    }
}
