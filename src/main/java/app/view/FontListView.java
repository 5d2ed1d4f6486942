/*
 * Adds callbacks that deliver Font and FontLanguageBean lists; FontView declares the same two
 * signatures.
 */
package app.view;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;

import java.util.List;

public interface FontListView extends BaseView{
    void showFont(List<Font> fonts);

    void showFontLanguage(List<FontLanguageBean> fontLanguageBeans);
}
