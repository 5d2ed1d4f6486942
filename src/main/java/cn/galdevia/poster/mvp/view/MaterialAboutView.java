/*
 * Callbacks for material search, collections, two kinds of translation result and the outcome of
 * deleting a collection.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.MaterialSearchResultBean;
import cn.galdevia.poster.bean.TranslateResultBean;

import java.util.List;

public interface MaterialAboutView extends BaseView {
    void onMaterialSearchResponse(List<MaterialSearchResultBean> materialSearchResultBeans);

    void onCollectionResponse(List<CollectionBean> collectionBeans);

    void onTranslateResponse(TranslateResultBean translateResultBean);

    /**
     * Receives the translated text as a plain String, whereas onTranslateResponse receives a
     * TranslateResultBean.
     */
    void onYoudaoTranslateResponse(String text);

    void onDeleteCollectionResponse(boolean isSuccess);
}
