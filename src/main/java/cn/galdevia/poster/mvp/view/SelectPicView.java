/*
 * Declares the same two callbacks as NewBlankView: a NewBlankBean list and a created poster, on
 * top of BaseView.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface SelectPicView extends BaseView {
    void onNewBlankReponse(List<NewBlankBean> newBlankBeans);

    void onPosterCreateReponse(Poster Poster);
}
