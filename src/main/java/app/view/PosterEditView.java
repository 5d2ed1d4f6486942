/*
 * Adds editor callbacks for a save result typed as Object, a PosterEndpointBean with a flag, an
 * OutlineRetBean, collection additions and removals, edit-state and empty notices, QRCodeStyleBean
 * lists and a User.
 */
package app.view;

import cn.galdevia.poster.bean.CollectionBean;
import cn.galdevia.poster.bean.Font;
import cn.galdevia.poster.bean.FontLanguageBean;
import cn.galdevia.poster.bean.OutlineRetBean;
import cn.galdevia.poster.bean.PosterEndpointBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;
import cn.galdevia.poster.bean.User;

import java.util.List;

public interface PosterEditView extends BaseView{

    public void onPosterSaved(Object poster);

    public void showEndpoint(PosterEndpointBean posterEndpointBean,boolean flag);

    public void onFinish2();
    public void showOutline(OutlineRetBean outlineRetBean);
    /**
     * These match FontView's showFont and showFontLanguage signatures, so one method body can
     * serve both interfaces.
     */
    void showFont(List<Font> fonts);
    void showFontLanguage(List<FontLanguageBean> fontLanguages);
    void onDelete();
    void onCollectionAdded(CollectionBean collectionBean);

    void onCollectionRemoved(CollectionBean collectionBean);

    void onEditStateChanged(boolean edited);

    void onEditEmpty();

    void onQrstyleResponse(List<QRCodeStyleBean> qrCodeStyleBeans);
    public void onUser(User user);
}
