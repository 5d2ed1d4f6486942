/*
 * Adds callbacks that deliver Poster and PosterBean lists, a single Poster, a
 * CreatorPosterDetailBean and a deletion result typed as Object, plus loading, finished and empty
 * notices.
 */
package app.view;

import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;

import java.util.List;

public interface PosterDetailView extends BaseView {
    public void showPosterList(List<Poster> posters);
    public void onPosterDetail(Poster poster);
    public void onPosterDeleted(Object result);

    void onLoadFinished();

    void onStateChanged(boolean isLoading);

    void onEmpty();

    @Override
    void onCreate(Poster poster);

    /**
     * An overload without a method name. BaseView's two-argument version must still be implemented
     * alongside it.
     */
    void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean);

    void showCreatorPosterDetail(CreatorPosterDetailBean creatorPosterDetailBean);

    void showPosterBeans(List<PosterBean> posterBeans);
}
