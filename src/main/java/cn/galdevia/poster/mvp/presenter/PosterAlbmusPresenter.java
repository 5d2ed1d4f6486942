/*
 * Presenter for poster albums: it loads albums, deletes and copies posters, and runs a filtered
 * poster search through PosterAlbumsModule. Each request's subscription is registered with
 * addDisposable. Every callback closes the dialog before passing the result or the server error to
 * PosterAlbumsView.
 */
package cn.galdevia.poster.mvp.presenter;

import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;
import cn.galdevia.poster.http.ApiException;
import cn.galdevia.poster.http.ResultSubscribe;
import cn.galdevia.poster.mvp.module.PosterAlbumsModule;
import cn.galdevia.poster.mvp.view.PosterAlbumsView;

import java.util.List;
import presenter.BasePresenter;

public class PosterAlbmusPresenter extends BasePresenter<PosterAlbumsModule,PosterAlbumsView> {
    @Override
    protected PosterAlbumsModule createModule() {
        return new PosterAlbumsModule();
    }

    /**
     * Orientation, album name and album id are passed unchanged as strings. This method does not
     * show the dialog before the request, though its callbacks dismiss it.
     */
    public void getAlbums(String orientation,String albumName,String albumId){
        addDisposable(module.getAlbums(orientation,albumName,albumId,new ResultSubscribe<List<PosterAlbumsBean>>() {
            @Override
            public void onSuccess(List<PosterAlbumsBean> posterAlbumsBeans) {
                dismissDialog();
                view.showAlbumss(posterAlbumsBeans);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode() ,e.getMsg());
            }
        }));
    }

    /**
     * The returned Poster is ignored. The view only learns through onDelete that the removal
     * succeeded.
     */
    public void delete(int posterId){
        showDialog();
        addDisposable(module.deletePoster(posterId, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onDelete();
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode() ,e.getMsg());
            }
        }));
    }

    /**
     * The copy created on the server comes back as a Poster and is passed to onPosterCopyReponse.
     */
    public void posterCopy(int posterId){
        showDialog();
        addDisposable(module.posterCopy(posterId, new ResultSubscribe<Poster>() {
            @Override
            public void onSuccess(Poster poster) {
                dismissDialog();
                view.onPosterCopyReponse(poster);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode() ,e.getMsg());
            }
        }));
    }

    /**
     * All six filters, including page and the isFreeOnly flag, go to the module in this order. No
     * dialog is shown here, and the whole PosterSearchRetBean reaches the view unchanged.
     */
    public void posterSearch(String keyword, int page, String category, String orientation, String type, boolean isFreeOnly){
        addDisposable(module.posterSearch(keyword, page, category, orientation, type, isFreeOnly, new ResultSubscribe<PosterSearchRetBean>() {
            @Override
            public void onSuccess(PosterSearchRetBean posterSearchRetBean) {
                dismissDialog();
                view.onPosterSearchResponse(posterSearchRetBean);
            }

            @Override
            public void onFail(ApiException e) {
                dismissDialog();
                view.onError(e.getCode(), e.getMsg());
            }
        }));
    }

}
