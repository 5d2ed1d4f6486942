/*
 * Adds callbacks that deliver NewBlankBean templates and a created Poster; BlankPosterView
 * declares the same create signature.
 */
package app.view;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface PosterCreateView extends BaseView {
    public void showBlankTemplates(List<NewBlankBean> templates);

    void onPosterCreateReponse(Poster poster);
}
