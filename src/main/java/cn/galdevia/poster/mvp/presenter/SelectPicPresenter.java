/*
 * Presenter for picking a starting picture: it loads the blank template list and creates a poster
 * from a template id, two cover images and a type, through SelectPicModule. Both methods close the
 * dialog on success and failure but do not open it, so the caller shows it before calling.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.SelectPicModule;
import cn.galdevia.poster.mvp.view.SelectPicView;

import java.util.List;
import presenter.BasePresenter;

public class SelectPicPresenter extends BasePresenter<SelectPicModule, SelectPicView> {
    @Override
    protected SelectPicModule createModule() {
        return new SelectPicModule();
    }

    /**
     * The id, both cover values and the type are forwarded to the module unchanged. The poster the
     * server creates goes to onPosterCreateReponse.
     */
    public void createPoster(int id, String background_cover, String background_cover_2, int type) {
        addDisposable(module.createPoster(id, background_cover, background_cover_2, type, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster data) {
                dismissDialog();
                view.onPosterCreateReponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

    /**
     * Takes no parameters; the blank template list goes to onNewBlankReponse, and a failure goes
     * to onError.
     */
    public void getBlanktpl() {
        addDisposable(module.getBlanktpl(new ResultSubscribe<List<NewBlankBean>>() {
            @Override
            public void onSuccess(List<NewBlankBean> data) {
                dismissDialog();
                view.onNewBlankReponse(data);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
