/*
 * Callbacks for a home screen: poster kinds, a home layout with albums, festivals, the user, app
 * version info for display and for the update check, and created posters.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.FestivalBean;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.Poster;
import cn.galdevia.poster.bean.PosterCodeRetBean;
import cn.galdevia.poster.bean.PosterKind;
import cn.galdevia.poster.bean.User;

import java.util.List;

public interface HomeView extends BaseView {
    void showHome(List<PosterKind> posterKindBeans);
    void appVersion(AppInfo appInfoBean);
    void onUser(User userBean);
    void onPosterCreateReponse(Poster Poster);

    void showNewHome(HomeShowRetBean homeShowRet);
    void showHomeAlbums(List<HomeShowRetBean.AlbumsBean> albumsBeans);

    void showFestival(List<FestivalBean> festivalBeans);
    /**
     * Same signature as BaseView.onCreate, so this adds no second method and one implementation
     * satisfies both.
     */
    void onCreate(Poster posterBean);

    /**
     * Overloads the two-argument BaseView version that also takes a tab, so an implementor must
     * provide both methods.
     */
    void showPosterCodeResponse(PosterCodeRetBean posterCodeRetBean);

    void checkUpdate(AppInfo appInfoBean);
}
