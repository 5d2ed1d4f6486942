/*
 * Callbacks that receive font languages, fonts and font style effects, each as a list, in addition
 * to every BaseView callback.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.FontStyleBean;

import java.util.List;

public interface FontStyleView extends BaseView{
    void showFontLanguage(List<FontLanguageBean> fontLanguageBeans);

    void showFont(List<Font> fonts);

    void onFontEffectsResponse(List<FontStyleBean> fontStyleBeans);
}
