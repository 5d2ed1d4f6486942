/*
 * Loads blank templates and creates posters for NewBlankView. getBlanktpl fetches the template
 * list and createPoster requests a new Poster. Both methods dismiss the dialog in either callback
 * before forwarding the list, the created Poster, or the error code and message.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.NewBlankBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.NewBlankModule;
import cn.galdevia.poster.mvp.view.NewBlankView;

import java.util.List;
import presenter.BasePresenter;

public class NewBlankPresenter extends BasePresenter<NewBlankModule, NewBlankView> {
    @Override
    protected NewBlankModule createModule() {
        return new NewBlankModule();
    }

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

    /**
     * All four arguments are passed to the module unchanged; the created Poster goes to
     * onPosterCreateReponse and a failure goes to onError.
     */
    public void createPoster(int widthType, String code, String fileName, int id) {
        addDisposable(module.createPoster(widthType, code, fileName, id, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onPosterCreateReponse(poster);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
