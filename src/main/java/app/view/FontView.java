/*
 * Adds Font and FontLanguageBean list callbacks with the same signatures as FontListView's, plus a
 * FontStyleBean list for font effects.
 */
package app.view;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;

import java.util.List;

public interface FontView extends BaseView{
    void showFont(List<Font> fonts);

    void showFontLanguage(List<FontLanguageBean> fontLanguageBeans);

    void onFontEffectsResponse(List<FontStyleBean> result);
}
