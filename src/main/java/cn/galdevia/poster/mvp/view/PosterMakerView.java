/*
 * Callbacks for the poster editor: adding, querying and deleting collections, fonts and font
 * languages, QR styles, outline data, update and export outcomes, the user, deletion, and endpoint
 * info.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;

import java.util.List;

public interface PosterMakerView extends BaseView {
    void onAddCollectionResponse(CollectionBean collectionBean);

    void showFont(List<Font> fonts);

    void showFontLanguage(List<FontLanguageBean> fontLanguageBeans);

    void onQrstyleResponse(List<QRCodeStyleBean> qrCodeStyleBeans);

    void onShowOutline(OutlineRetBean retBean);

    void onQueryCollection(CollectionBean collectionBean);

    /**
     * The deletion result is typed only as Object.
     */
    void onDeleteCollection(Object o);

    /**
     * Gives the update outcome as a boolean; updatePosterFail is a separate callback that takes no
     * arguments.
     */
    void updatePoster(boolean status);

    void exportSuccess();

    void onUser(User user);

    void onDelete();

    void updatePosterFail();

    /**
     * Delivers the endpoint data and a status flag together in one call.
     */
    void onPosterEndpoint(PosterEndpointBean posterEndpointBean, boolean status);
}
