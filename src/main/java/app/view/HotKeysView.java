/*
 * Adds callbacks that deliver the kinds list from HomeShowRetBean, a PosterSearchRetBean from a
 * hot-key search, and a PosterHotKeysBean list.
 */
package app.view;

import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.bean.PosterHotKeysBean;
import cn.galdevia.poster.bean.PosterSearchRetBean;

import java.util.List;

public interface HotKeysView extends BaseView {
    public void showKinds(List<HomeShowRetBean.KindsBean> kinds);
    public void onHotKeySearch(PosterSearchRetBean searchRetBean);

    void showHotKeys(List<PosterHotKeysBean> posterHotKeysBeans);
}
