package cn.galdevia.poster.mvp.presenter;

/**
 * Presenter of the albums screen: the album calls of PosterListPresenter.
 */
public class PosterAlbumsPresenter extends PosterListPresenter {
}
