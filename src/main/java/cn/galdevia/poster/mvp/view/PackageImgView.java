/*
 * Callbacks for an image-package screen: package and material lists, collections, uploads,
 * translation, logo deletion and material search results.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;

import java.util.List;

public interface PackageImgView extends BaseView {
    void onPackageImgsResponse(List<PackageBean> packageBeans);

    void onMaterialsResponse(List<MaterialBean> materialBeans);

    void onCollectionResponse(List<CollectionBean> collectionBeans);

    /**
     * The upload result arrives as a list of LogoBean, not CollectionBean.
     */
    void onUploadCollectionResponse(List<LogoBean> logoBeans);

    void onTranslateResponse(TranslateResultBean translateResultBean);

    /**
     * The deletion result is typed only as Object, so an implementation must cast it to use it.
     */
    void onDeleteLogoResponse(Object o);

    void onSearchMaterialsResponse(SearchMaterialsRetBean retBean);
}
