/*
 * Callbacks for a NewBlankBean list and a newly created poster; SelectPicView declares the same
 * two signatures.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface NewBlankView extends BaseView {
    void onNewBlankReponse(List<NewBlankBean> newBlankBeans);

    void onPosterCreateReponse(Poster Poster);
}
