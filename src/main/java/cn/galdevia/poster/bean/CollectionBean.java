/*
 * Read-only fields of a collected picture. BaseBean adds the canLoadMore flag that tells the list
 * whether more pages may follow.
 */
package cn.galdevia.poster.bean;

/**
 * A picture in the user's collection.
 */
public class CollectionBean extends BaseBean {
    private int id;
    private int uid;
    private String path;
    private int width;
    private int height;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
