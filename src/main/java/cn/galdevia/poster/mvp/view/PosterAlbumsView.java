/*
 * Callbacks for albums, a poster search result, a deletion and a copied poster; unlike the copy
 * callback in DesignView, this one carries no list position.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;

import java.util.List;

public interface PosterAlbumsView extends BaseView {
    void showAlbumss(List<PosterAlbumsBean> posterAlbumsBeans);
    void onPosterSearchResponse(PosterSearchRetBean retBean);

    void onDelete();

    void onPosterCopyReponse(Poster poster);
}
