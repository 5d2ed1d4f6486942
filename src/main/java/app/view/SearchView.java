/*
 * Adds search callbacks that deliver a TranslateResultBean, a plain-string translation result,
 * CollectionBean and MaterialSearchResultBean lists, and a success flag for deleting a collection.
 */
package app.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;

import java.util.List;

public interface SearchView extends BaseView {
    public void onTranslateResponse(TranslateResultBean result);

    void onYoudaoTranslateResponse(String result);

    void onCollectionResponse(List<CollectionBean> collectionBeans);
    void onMaterialSearchResponse(List<MaterialSearchResultBean> materialSearchResultBeans);

    void onDeleteCollectionResponse(boolean isSuccess);
}
