/*
 * Groups an id with layout, version, cover and back_cover in one constructor call; the fields are
 * public and not final, so holders can change them afterwards.
 */
package cn.galdevia.poster.bean;

public class PosterLayoutChange {

    public long id;
    public String layout;
    public int version;
    public String cover;
    public String back_cover;

    public PosterLayoutChange(long id, String layout, int version, String cover, String back_cover) {
        this.id = id;
        this.layout = layout;
        this.version = version;
        this.cover = cover;
        this.back_cover = back_cover;
    }
}
