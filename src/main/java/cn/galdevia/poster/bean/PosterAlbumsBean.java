/*
 * Holds one album entry: its own id, the album_id and tpl_id it points to, text, cover and
 * back_cover strings, int width and height, and a sort value, each behind a plain getter and
 * setter with no checks, so unset strings stay null and numbers stay 0.
 */
package cn.galdevia.poster.bean;

public class PosterAlbumsBean {

    private int id;
    private int album_id;
    private int tpl_id;
    private String text;
    private String cover;
    private String back_cover;
    private int width;
    private int height;
    /**
     * sort has package access, unlike the private fields above, so classes in this package can
     * write it without going through setSort.
     */
    int sort;

    public int getAlbum_id() {
        return album_id;
    }

    public String getBack_cover() {
        return back_cover;
    }

    public String getCover() {
        return cover;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public String getText() {
        return text;
    }

    public int getTpl_id() {
        return tpl_id;
    }

    public int getWidth() {
        return width;
    }

    public void setAlbum_id(int album_id) {
        this.album_id = album_id;
    }

    public void setBack_cover(String back_cover) {
        this.back_cover = back_cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTpl_id(int tpl_id) {
        this.tpl_id = tpl_id;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
