package app.view;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterSearchRetBean;

/**
 * The albums screen's view: PosterAlbumView, with the poster a copy added named onCopySuccess. The
 * screen starts no poster search.
 */
public interface PosterAlbumsView extends PosterAlbumView {
    void onCopySuccess(Poster poster);

    @Override
    default void onPosterAdded(Poster poster) {
        onCopySuccess(poster);
    }

    @Override
    default void onPosterSearch(PosterSearchRetBean posterSearchRetBean) {
    }
}
