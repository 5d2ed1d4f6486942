package cn.galdevia.poster.mvp.presenter;

/**
 * Presenter of the table edit screen: the font calls of FontPresenter.
 */
public class BxhTableEditPresenter extends FontPresenter {
}
