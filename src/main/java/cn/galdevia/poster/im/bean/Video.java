/*
 * Mutable record of one video: id, name, data, path, folder path, MIME type, byte size, pixel
 * width and height, duration, modification time and a choose flag. Every field except choose has
 * both a getter and a setter. Unlike Photo and VideoPhoto, it does not implement Parcelable, so it
 * cannot be written into a Parcel as one object.
 */
package cn.galdevia.poster.im.bean;

public class Video {
    private int id;
    private String name;
    private String data;
    private String path;
    private String dirPath;
    private String mime_type;
    private long size;
    private int width;
    private int height;
    private long duration;
    private long date_modified;
    /**
     * Write-only in this class: setChoose stores it but no getter reads it, and it defaults to
     * false.
     */
    private boolean choose;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
