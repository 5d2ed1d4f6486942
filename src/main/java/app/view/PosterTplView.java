/*
 * Adds callbacks that deliver Poster template lists and a DaySignRetBean, and redeclares onCreate
 * without changing its contract.
 */
package app.view;

import cn.galdevia.poster.bean.DaySignRetBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface PosterTplView extends BaseView {
    @Override
    void onCreate(Poster poster);

    void showDaySignPosterTpls(DaySignRetBean daySignRetBean);

    public void showPosterTpls(List<Poster> posters);

}
