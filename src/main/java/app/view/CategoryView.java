/*
 * Adds callbacks that deliver a Category list and a DaySignCateBean list, each through its own
 * method.
 */
package app.view;

import cn.galdevia.poster.bean.Category;
import cn.galdevia.poster.bean.DaySignCateBean;

import java.util.List;

public interface CategoryView extends BaseView {
    public void showCategories(List<Category> categories);

    void showDaySignCategories(List<DaySignCateBean> daySignCateBeans);
}
