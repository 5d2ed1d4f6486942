/*
 * Callbacks for a poster detail screen: the poster, collected and series posters, update outcomes,
 * email success, creator details and poster codes.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CreatorPosterDetailBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.bean.PosterCodeRetBean;

import java.util.List;

public interface PosterDetailView extends BaseView {
    void onPosterDetailResponse(Poster PosterBean);

    void showCollectionPosterResponse(Object o);

    /**
     * Reports the update outcome as a flag; updatePosterFail below is a separate failure callback
     * that takes no arguments.
     */
    void updatePoster(boolean status);

    /**
     * Overloads the two-argument BaseView version that also takes a tab, so an implementor must
     * provide both.
     */
    void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean);

    void showMyCollectionPosterResponse(List<PosterBean> posterBeans);

    void postEmailSuccess();

    /**
     * Same signature as BaseView.onCreate, so this adds no separate method.
     */
    void onCreate(Poster posterBean);

    void onSeriesPosterResponse(List<Poster> testPosterBeans);

    void onCreatorPosterDetail(CreatorPosterDetailBean creatorPosterDetailBean);

    void updatePosterFail();
}
