/*
 * Adds callbacks that deliver PackageBean, MaterialBean, LogoBean and CollectionBean lists, a
 * TranslateResultBean, and a SearchMaterialsRetBean.
 */
package app.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.LogoBean;
import cn.galdevia.poster.bean.MaterialBean;
import cn.galdevia.poster.bean.PackageBean;
import cn.galdevia.poster.bean.SearchMaterialsRetBean;
import cn.galdevia.poster.bean.TranslateResultBean;

import java.util.List;

public interface MaterialView extends BaseView {
    public void showPackages(List<PackageBean> packages);
    public void showMaterials(List<MaterialBean> materials);

    /**
     * The save result is typed as Object, so an implementer has to cast it to whatever type the
     * caller passes.
     */
    void onMaterialSaved(Object materialSaved);

    void showMaterialLogos(List<LogoBean> logoBeans);

    void onTranslateResponse(TranslateResultBean translateResultBean);

    void onCollectionResponse(List<CollectionBean> collectionBeans);

    void showMaterialSearch(SearchMaterialsRetBean searchMaterialsRetBean);
}
