/*
 * Adds callbacks that deliver PosterAlbumsBean lists, an added Poster and a PosterSearchRetBean,
 * plus a no-argument onDelete.
 */
package app.view;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;

import java.util.List;

public interface PosterAlbumView extends BaseView {
    public void showAlbums(List<PosterAlbumsBean> posterAlbumsBeans);

    void onPosterAdded(Poster poster);

    void onPosterSearch(PosterSearchRetBean posterSearchRetBean);

    void onDelete();
}
