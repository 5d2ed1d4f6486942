/*
 * Callbacks for a poster list, a deletion notice, and a copied poster together with its list
 * position.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface DesignView extends BaseView {
    void showPosters(List<Poster> posterBeans);
    void onDelete();

    void onPosterCopyReponse(Poster poster, int pos);
}
