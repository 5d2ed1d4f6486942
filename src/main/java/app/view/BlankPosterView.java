/*
 * Adds callbacks that deliver a list of NewBlankBean templates and a created Poster.
 */
package app.view;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface BlankPosterView extends BaseView {
    void showBlankPosterTemplates(List<NewBlankBean> newBlankBeans);

    void onPosterCreateReponse(Poster poster);
}
