/*
 * Describes a poster as a mutable bean: sizes, timestamps, counts, tags and two layer lists, plus
 * a nested PosterBoard that carries a background colour. Most fields are read and written through
 * plain accessors. The exceptions are cover and layout: their getters turn a relative path into a
 * full address by prefixing AppConfig.getCdnUrl of that same path, while their setters store
 * whatever text they receive. Only PosterBoard can be written into an Android Parcel, and it
 * writes and reads just its one colour string.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import app.util.AppConfig;

public class SimplePoster extends BaseBean {
    int dpi;
    String kind_name;
    long create_at;
    int pages;
    String size;
    long update_at;
    String name;
    private int online;
    String ppi;
    private int use_num;
    private String layout;
    private String cover;
    private String tags;
    private int kind;
    /**
     * width starts at 1 while height starts at 0, so getWidth returns 1 until setWidth is called;
     * a height-over-width ratio for an unset bean is therefore 0/1 = 0 rather than a division by
     * zero.
     */
    private int width=1;
    private int height;
    /**
     * board is created here, so getBoard returns a PosterBoard with colour "000000" until setBoard
     * replaces it; after setBoard(null), getBoard returns null.
     */
    PosterBoard board = new PosterBoard();
    /**
     * Both layer lists start null and are kept by reference, so the getters hand back the same
     * list object and edits through it change this bean.
     */
    private ArrayList<Element> layers;
    private ArrayList<Element> layers_1;
    private String back_cover;
    private String uid;
    private int is_recommend;
    private int series_id;
    private String title;
    private int id;
    private int version;

    /**
     * Unlike getCover and getLayout, back_cover is returned exactly as stored, with no address
     * prefix added.
     */
    public String getBack_cover() {
        return back_cover;
    }

    public PosterBoard getBoard() {
        return board;
    }

    /**
     * A value not starting with "http" (which also covers "https") gets
     * AppConfig.getCdnUrl(cover) placed in front. For example, "a/b.png" becomes
     * resolveUrl("a/b.png") + "a/b.png". Null or empty is returned unchanged, and the stored field
     * is never rewritten.
     */
    public String getCover() {
        // isEmpty is checked first so that a null cover never reaches startsWith, which would
        // throw a NullPointerException.
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http"))
            return AppConfig.getCdnUrl(cover) + cover;
        return cover;
    }

    public long getCreate_at() {
        return create_at;
    }

    public int getDpi() {
        return dpi;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public int getKind() {
        return kind;
    }

    public String getKind_name() {
        return kind_name;
    }

    public ArrayList<Element> getLayers() {
        return layers;
    }

    public ArrayList<Element> getLayers_1() {
        return layers_1;
    }

    /**
     * Resolves layout the same way getCover resolves cover: "a/b" becomes
     * AppConfig.getCdnUrl("a/b") + "a/b", while a value beginning with http, or one that is null
     * or empty, passes through untouched.
     */
    public String getLayout() {
        if (!TextUtils.isEmpty(layout) && !layout.startsWith("http"))
            return AppConfig.getCdnUrl(layout) + layout;
        return layout;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public int getPages() {
        return pages;
    }

    public String getPpi() {
        return ppi;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getSize() {
        return size;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public int getUse_num() {
        return use_num;
    }

    public int getVersion() {
        return version;
    }

    public int getWidth() {
        return width;
    }

    public void setBack_cover(String back_cover) {
        this.back_cover = back_cover;
    }

    public void setBoard(PosterBoard board) {
        this.board = board;
    }

    /**
     * Stores the raw value, so for a relative path the string passed in differs from what getCover
     * later returns.
     */
    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public void setLayers(ArrayList<Element> layers) {
        this.layers = layers;
    }

    public void setLayers_1(ArrayList<Element> layers_1) {
        this.layers_1 = layers_1;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Background settings for the poster; bg_color defaults to the text "000000" and is kept as
     * given, with no check on its form.
     */
    public static class PosterBoard implements Parcelable {
        String bg_color = "000000";

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Only bg_color goes into the parcel, and PosterBoard(Parcel) reads exactly one string
            // back, so a new field must be written and read at the same position on both sides.
            parcel.writeString(this.bg_color);
        }

        public PosterBoard() {
        }

        public PosterBoard(Parcel parcel) {
            this.bg_color = parcel.readString();
        }

        /**
         * CREATOR is the static field Android looks up to rebuild PosterBoard objects and arrays
         * from a Parcel.
         */
        public static final Creator<PosterBoard> CREATOR = new Creator<PosterBoard>() {
            @Override
            public PosterBoard createFromParcel(Parcel parcel) {
                return new PosterBoard(parcel);
            }

            @Override
            public PosterBoard[] newArray(int i) {
                return new PosterBoard[i];
            }
        };
    }
}
