/*
 * Mutable record of a saved logo: int id and uid, a picture path, pixel width and height, and the
 * deleteChoose flag, each with its own getter and setter.
 */
package cn.galdevia.poster.bean;

/**
 * A logo of the user; deleteChoose marks it for deletion on the device.
 */
public class LogoBean extends BaseBean {
    private int id;
    private int uid;
    private String path;
    /**
     * Width and height stay 0 until their setters are called.
     */
    private int width;
    private int height;
    /**
     * Defaults to false, so every logo starts unmarked until setDeleteChoose(true) is called.
     */
    private boolean deleteChoose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isDeleteChoose() {
        return deleteChoose;
    }

    public void setDeleteChoose(boolean deleteChoose) {
        this.deleteChoose = deleteChoose;
    }
}
