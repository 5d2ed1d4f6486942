/*
 * Read-only fields of one poster, with no setters, so values can only be filled into the fields
 * directly. size is text, kept apart from the int width, height and dpi.
 */
package cn.galdevia.poster.bean;

/**
 * A poster the user made or submitted, as the server keeps it. poster_create_at is in seconds.
 */
public class CreatorPosterDetailBean {
    private int uid;
    private String name;
    private String cover;
    private String back_cover;
    private String layout;
    private String size;
    private int width;
    private int height;
    private int dpi;
    private int layer_count;
    private int status;
    private int source;
    /**
     * To show this value with TimeUtils.formatTime, which takes milliseconds, multiply it by 1000
     * first.
     */
    private long poster_create_at;

    public int getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getBack_cover() {
        return back_cover;
    }

    public String getLayout() {
        return layout;
    }

    public String getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDpi() {
        return dpi;
    }

    public int getLayer_count() {
        return layer_count;
    }

    public int getStatus() {
        return status;
    }

    public int getSource() {
        return source;
    }

    public long getPoster_create_at() {
        return poster_create_at;
    }
}
