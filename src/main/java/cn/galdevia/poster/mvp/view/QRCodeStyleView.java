/*
 * Callbacks for QR code styles, MyQRCodeBean entries, and a boolean telling whether a deletion
 * succeeded.
 */
package cn.galdevia.poster.mvp.view;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;

import java.util.List;

public interface QRCodeStyleView extends BaseView{
    void onQrstyleResponse(List<QRCodeStyleBean> qrCodeStyleBeans);

    void onMyQrstyleResponse(List<MyQRCodeBean> myQRCodeBeans);

    void onDleteMyQrstyleResponse(boolean delSuc);
}
