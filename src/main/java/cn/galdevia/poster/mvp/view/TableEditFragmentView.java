package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;

import java.util.List;

/**
 * Callbacks for font languages and fonts; FontStyleView and PosterMakerView declare these same two
 * signatures.
 */
public interface TableEditFragmentView extends BaseView {
    void showFontLanguage(List<FontLanguageBean> fontLanguageBeans);

    void showFont(List<Font> fonts);
}
