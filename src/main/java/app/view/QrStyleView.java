/*
 * Adds callbacks that deliver QRCodeStyleBean and MyQRCodeBean lists and a success flag for
 * deleting a saved QR style.
 */
package app.view;

import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.bean.QRCodeStyleBean;

import java.util.List;

public interface QrStyleView extends BaseView{
    public void onQrstyleResponse(List<QRCodeStyleBean> data);
    public void onMyQrstyleResponse(List<MyQRCodeBean> data);
    public void onDleteMyQrstyleResponse(boolean isSuccess);

}
