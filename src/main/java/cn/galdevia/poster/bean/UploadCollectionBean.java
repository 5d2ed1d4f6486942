package cn.galdevia.poster.bean;

/**
 * A picture added to the collection, as sent to the server.
 */
public class UploadCollectionBean {
    private String path;
    private int width;
    private int height;
    private int source;

    public void setPath(String path) {
        this.path = path;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
