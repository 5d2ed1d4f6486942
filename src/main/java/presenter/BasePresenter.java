package presenter;

import api.PosterApi;

import cn.galdevia.poster.mvp.module.BaseModule;
import cn.galdevia.poster.mvp.view.BaseView;

/**
 * Base for the presenters that work through a module (cn.galdevia.poster.mvp.module) rather than
 * an api wrapper. It is a cn.galdevia.poster.mvp.presenter.BasePresenter, so the same screens
 * attach and detach it; its model is a plain PosterApi for the shared calls of that class.
 */
public abstract class BasePresenter<M extends BaseModule, V extends BaseView> extends cn.galdevia.poster.mvp.presenter.BasePresenter<PosterApi, V> {
    protected M module;

    protected abstract M createModule();

    public BasePresenter() {
        module = createModule();
    }

    @Override
    public PosterApi createModel() {
        return new PosterApi();
    }

    public void showDialog() {
        showLoadDialog2();
    }

    public void dismissDialog() {
        hideLoadDialog();
    }

    public void getUser() {
        loadUserInfo();
    }

    public void checkPosterCode(String posterid, int infoId) {
        loadPosterCode(posterid, infoId);
    }
}
