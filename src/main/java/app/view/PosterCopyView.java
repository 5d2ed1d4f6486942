/*
 * Adds callbacks that deliver a Poster list and a copied Poster with an int mode, plus onDelete.
 */
package app.view;

import cn.galdevia.poster.bean.Poster;

import java.util.List;

public interface PosterCopyView extends BaseView{
    void showPosters(List<Poster> posters);

    void onPosterCopyReponse(Poster newPoster,int mode);

    void onDelete();
}
