package cn.galdevia.poster.bean;

/**
 * A QR code style the user saved: style is its JSON, path its preview picture.
 */
public class MyQRCodeBean {
    private int id;
    private String path;
    private String style;
    private boolean deleteChoose;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getStyle() {
        return style;
    }

    public boolean isDeleteChoose() {
        return deleteChoose;
    }

    public void setDeleteChoose(boolean deleteChoose) {
        this.deleteChoose = deleteChoose;
    }
}
