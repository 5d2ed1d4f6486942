/*
 * Callbacks for two category lists, one of Category entries and one of DaySignCateBean entries.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;

import java.util.List;

public interface PosterTabView extends BaseView {
    void showCates(List<Category> categories);

    void showDaySignCates(List<DaySignCateBean> daySignCateBeans);
}
