/*
 * Callbacks for poster search: the search result, poster kinds typed as HomeShowRetBean.KindsBean,
 * and hot keys.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;

import java.util.List;

public interface PosterSearchView extends BaseView {
    void onPosterSearchResponse(PosterSearchRetBean retBean);

    void onPosterKindsResponse(List<HomeShowRetBean.KindsBean> kindsBeans);

    void onPosterHotKeysResponse(List<PosterHotKeysBean> posterHotKeysBeans);
}
