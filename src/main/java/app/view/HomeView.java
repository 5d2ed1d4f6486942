/*
 * Adds callbacks that deliver PosterKind, album, festival and HomeShowRetBean data, AppInfo, a
 * User and created Posters.
 */
package app.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;

import java.util.List;

public interface HomeView extends BaseView{
    void showHome(List<PosterKind> kinds);
    void showHomeAlbums(List<HomeShowRetBean.AlbumsBean> albumsBeans);
    void showFestival(List<FestivalBean> festivals);
    void checkUpdate(AppInfo appInfo);
    void appVersion(AppInfo appInfo);
    @Override
    void onCreate(Poster poster);
    void onPosterCreateReponse(Poster poster);
    /**
     * A one-argument overload. Implementers must also provide BaseView's two-argument
     * showPosterCodeResponse, which this does not replace.
     */
    void showPosterCodeResponse(PosterCodeRetBean resData);
    public void onUser(User user);

    void showNewHome(HomeShowRetBean homeShowRetBean);
}
