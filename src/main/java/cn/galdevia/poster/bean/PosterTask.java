/*
 * Holds one task record: id, name, path, the settings ppi, format, kind_name and size, a long
 * create_at, a download_link, an int status, the poster_id it belongs to and int width and height,
 * all through plain accessors with no checks.
 */
package cn.galdevia.poster.bean;

public class PosterTask {

    private int id;
    private String name;
    private String path;
    /**
     * ppi through size, and download_link below, have package access, so same-package code can set
     * them without the setters.
     */
    String ppi;
    String format;
    String kind_name;
    String size;
    private long create_at;
    String download_link;
    /**
     * status is a bare int; nothing here limits its values, so any code comparing it decides what
     * each number means.
     */
    private int status;
    private int poster_id;
    /**
     * width and height are ints here while PosterCopy keeps them as floats, so moving values
     * between the two needs a cast.
     */
    private int width;
    private int height;

    public long getCreate_at() {
        return create_at;
    }

    public String getDownload_link() {
        return download_link;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getKind_name() {
        return kind_name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public String getPpi() {
        return ppi;
    }

    public String getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDownload_link(String download_link) {
        this.download_link = download_link;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
