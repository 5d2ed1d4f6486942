/*
 * Each FontView callback is implemented here as a default method that passes its list unchanged to
 * the screen's own method. A class implementing this interface writes only showFonts,
 * showFontStyles and showFontLanguages.
 */
package app.view;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;

import java.util.List;

/**
 * The table edit screen's names for the FontView callbacks.
 */
public interface BxhTableEditView extends FontView {
    void showFonts(List<Font> data);

    void showFontStyles(List<FontStyleBean> data);

    void showFontLanguages(List<FontLanguageBean> data);

    @Override
    default void showFont(List<Font> fonts) {
        showFonts(fonts);
    }

    @Override
    default void showFontLanguage(List<FontLanguageBean> fontLanguageBeans) {
        showFontLanguages(fontLanguageBeans);
    }

    /**
     * The font effects answer reaches the screen as showFontStyles.
     */
    @Override
    default void onFontEffectsResponse(List<FontStyleBean> result) {
        showFontStyles(result);
    }
}
