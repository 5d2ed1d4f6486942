/*
 * Each QrStyleView answer is forwarded by a default method, with its list or flag unchanged. An
 * implementer only overrides showStyles, showMyStyles and onDeleteSuccess.
 */
package app.view;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;

import java.util.List;

/**
 * The QR code screens' names for the QrStyleView callbacks.
 */
public interface QRCodeView extends QrStyleView {
    void showStyles(List<QRCodeStyleBean> data);

    void showMyStyles(List<MyQRCodeBean> data);

    void onDeleteSuccess(boolean success);

    @Override
    default void onQrstyleResponse(List<QRCodeStyleBean> data) {
        showStyles(data);
    }

    @Override
    default void onMyQrstyleResponse(List<MyQRCodeBean> data) {
        showMyStyles(data);
    }

    /**
     * The delete answer's flag is passed on as given, both for true and for false.
     */
    @Override
    default void onDleteMyQrstyleResponse(boolean isSuccess) {
        onDeleteSuccess(isSuccess);
    }
}
