/*
 * Callbacks for logos: one uploaded logo, the logo list, collection entries and a logo deletion
 * result, in addition to every BaseView callback.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;

import java.util.List;

public interface BrandLogoView extends BaseView{
    void onUploadLogoResponse(LogoBean logo);

    void onLogosResponse(List<LogoBean> logoBeans);

    void onCollectionResponse(List<CollectionBean> collectionBeans);

    /**
     * The deletion result is typed only as Object, so an implementation must cast it to use it.
     */
    void onDeleteLogoResponse(Object o);
}
