/*
 * Callbacks for poster template lists, a day-sign result and created posters.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface PosterTplView extends BaseView {
    void showPosterTpls(List<Poster> posterBeans);

    void showDaySignPosterTpls(DaySignRetBean daySignRetBean);

    /**
     * Same signature as BaseView.onCreate, so no extra method is added.
     */
    void onCreate(Poster posterBean);
}
