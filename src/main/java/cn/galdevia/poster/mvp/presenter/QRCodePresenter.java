package cn.galdevia.poster.mvp.presenter;

/**
 * The QR code screens' names for the QR style calls of MyQrStylePresenter.
 */
public class QRCodePresenter extends MyQrStylePresenter {
    public void loadStyles() {
        loadQrStyles();
    }

    public void loadMyStyles() {
        loadMyQrStyles();
    }

    public void deleteStyle(int id) {
        deleteMyQrStyle(id);
    }
}
