/*
 * Adds callbacks for LogoBean lists, single logos, CollectionBean lists, and a save result typed
 * as Object, so implementers must cast it.
 */
package app.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;

import java.util.List;

public interface LogoView extends BaseView{
    public void showLogos(List<LogoBean> logos);
    public void showLogo(LogoBean logo);
    void onLogoSaved(Object logoSaved);

    void onCollectionResponse(List<CollectionBean> collections);
}
