/*
 * Holds one poster's data: ids, sizes, page and version numbers, cover and layout locations, two
 * Element layer lists, a nested PosterBoard and an endpoint object. The class is Parcelable:
 * writeToParcel writes most fields in a fixed order, the Parcel constructor reads them back in
 * that same order, and CREATOR hands that constructor to the framework. getCover and getLayout
 * build full URLs from relative values at read time through AppConfig.getCdnUrl, while the stored
 * strings stay raw.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.AppConfig;

public class Poster extends BaseBean implements Parcelable {

    private int id;
    private String back_cover;
    private String cover;
    private int version;
    private String layout;
    String size;
    int pages;
    int dpi;
    int minimalVersion;

    /**
     * Not parcelled, so it reads 0 after a round trip through a Parcel.
     */
    int layer_count;
    /**
     * The getter is isLandscape and the setter is setLandscape; the value travels through a Parcel
     * as one byte.
     */
    boolean isLandscape;

    /**
     * Not parcelled; it reads 0 after a round trip.
     */
    int status ;

    /**
     * Starts at 1 while height starts at 0 on an object built without arguments; the Parcel
     * constructor overwrites both.
     */
    private float width = 1;

    private float height;

    private int use_num;

    private String uid;

    /**
     * Created with the Poster, so getBoard is non-null on a fresh object unless setBoard installs
     * null.
     */
    PosterBoard board = new PosterBoard();

    /**
     * Has no initializer, so it is null after the no-argument constructor until setLayers runs.
     */
    private ArrayList<Element> layers;

    private ArrayList<Element> layers_1;

    private int online;

    private String title;

    private String tags;

    private int series_id;
    String kind_name;
    String name;
    String ppi;
    long update_at;
    long create_at;
    /**
     * Not parcelled, and null until setDevices runs.
     */
    List<String> devices ;
    String share_link;
    boolean is_like;
    /**
     * Not parcelled; it comes back null after a round trip.
     */
    PosterEndpointBean endpoint;

    public Poster(){
    }

    /**
     * Reads each value in exactly the order writeToParcel writes it; inserting or moving a read
     * here without the matching write shifts every later field.
     */
    public Poster(Parcel in) {
        id = in.readInt();
        layout = in.readString();
        cover = in.readString();
        use_num = in.readInt();
        version = in.readInt();
        width = in.readFloat();
        height = in.readFloat();
        uid = in.readString();
        // Both lists are created before readList fills them, so after unparcelling neither is
        // null, though either may be empty.
        layers = new ArrayList<>();
        layers_1 = new ArrayList<>();
        in.readList(layers, Element.class.getClassLoader());
        in.readList(layers_1, Element.class.getClassLoader());
        online = in.readInt();
        back_cover = in.readString();
        title = in.readString();
        tags = in.readString();
        series_id = in.readInt();
        kind_name = in.readString();
        name = in.readString();
        ppi = in.readString();
        size = in.readString();
        pages = in.readInt();
        minimalVersion = in.readInt();
        update_at = in.readLong();
        create_at = in.readLong();
        dpi = in.readInt();
        // readParcelable needs PosterBoard's class loader to locate PosterBoard.CREATOR when
        // rebuilding the board.
        board = in.readParcelable(PosterBoard.class.getClassLoader());
        // Booleans travel as one byte each; any non-zero byte reads back as true, matching the 1
        // or 0 that writeToParcel writes.
        isLandscape = in.readByte() != 0;
        share_link = in.readString();
        is_like = in.readByte() != 0;
    }

    /**
     * Relative values are prefixed with AppConfig.getCdnUrl(cover), so "img/a.png" becomes
     * resolveUrl("img/a.png") + "img/a.png". Values starting with "http" (which includes "https"),
     * empty values and null come back unchanged. The raw field is what gets parcelled, so a round
     * trip never prefixes twice.
     */
    public String getCover() {
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            return AppConfig.getCdnUrl(cover) + cover;
        } else {
            return cover;
        }
    }

    public float getWidth() {
        return width;
    }

    public int getDpi() {
        return dpi;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public float getHeight() {
        return height;
    }

    public PosterBoard getBoard() {
        return board;
    }

    /**
     * Unlike getCover, returns the stored value with no CDN prefix, so a relative back_cover stays
     * relative.
     */
    public String getBack_cover() {
        return back_cover;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getTags() {
        return tags;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so edits through it change this Poster; null on a fresh
     * object until setLayers runs.
     */
    public ArrayList<Element> getLayers() {
        return layers;
    }

    public ArrayList<Element> getLayers_1() {
        return layers_1;
    }

    public int getOnline() {
        return online;
    }

    public int getPages() {
        return pages;
    }

    public int getSeries_id() {
        return series_id;
    }

    public String getSize() {
        return size;
    }

    public int getUse_num() {
        return use_num;
    }

    public int getVersion() {
        return version;
    }

    public String getKind_name() {
        return kind_name;
    }

    public int getMinimalVersion() {
        return minimalVersion;
    }

    public long getUpdate_at() {
        return update_at;
    }

    public String getName() {
        return name;
    }

    public String getPpi() {
        return ppi;
    }

    public String getTitle() {
        return title;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Uses the same rule as getCover: "tpl/a.json" becomes AppConfig.getCdnUrl("tpl/a.json") +
     * "tpl/a.json". The startsWith check is case-sensitive, so a value beginning "HTTP" counts as
     * relative and is prefixed.
     */
    public String getLayout() {
        if (!TextUtils.isEmpty(layout) && !layout.startsWith("http")) {
            return AppConfig.getCdnUrl(layout) + layout;
        } else {
            return layout;
        }
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLandscape(boolean landscape) {
        isLandscape = landscape;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setMinimalVersion(int minimalVersion) {
        this.minimalVersion = minimalVersion;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    public void setKind_name(String kind_name) {
        this.kind_name = kind_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setLayer_count(int layer_count) {
        this.layer_count = layer_count;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public int getLayer_count() {
        return layer_count;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setBoard(PosterBoard board) {
        this.board = board;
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

    public void setOnline(int online) {
        this.online = online;
    }

    public void setSeries_id(int series_id) {
        this.series_id = series_id;
    }

    public void setUse_num(int use_num) {
        this.use_num = use_num;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setBack_cover(String back_cover) {
        this.back_cover = back_cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public PosterEndpointBean getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(PosterEndpointBean endpoint) {
        this.endpoint = endpoint;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Nested Parcelable that holds only a background colour string. Poster writes it with
     * writeParcelable and reads it with readParcelable, which together record and resolve its
     * class so that CREATOR here can rebuild it.
     */
    public static class PosterBoard implements Parcelable{
        /**
         * Starts as "000000" on a board built without arguments; the Parcel constructor replaces
         * it with the parcelled value.
         */
        String bg_color = "000000";

        public PosterBoard() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Reads the single string that writeToParcel below writes.
         */
        public PosterBoard(Parcel in) {
            bg_color = in.readString();
        }

        public String getBg_color() {
            return bg_color;
        }

        public void setBg_color(String bg_color) {
            this.bg_color = bg_color;
        }

        public static final Creator<PosterBoard> CREATOR = new Creator<PosterBoard>() {
            @Override
            public PosterBoard createFromParcel(Parcel in) {
                return new PosterBoard(in);
            }

            @Override
            public PosterBoard[] newArray(int size) {
                return new PosterBoard[size];
            }
        };

        @Override
        public void writeToParcel( Parcel dest, int flags) {
            dest.writeString(this.bg_color);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.layout);
        dest.writeString(this.cover);
        dest.writeInt(this.use_num);
        dest.writeInt(this.version);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeString(this.uid);
        // writeList stores each Element through Parcel.writeValue, so Element must be a type that
        // Parcel can write; the reading side needs Element's class loader.
        dest.writeList(this.layers);
        dest.writeList(this.layers_1);
        dest.writeInt(this.online);
        dest.writeString(this.back_cover);
        dest.writeString(this.title);
        dest.writeString(this.tags);
        dest.writeInt(this.series_id);
        dest.writeString(this.kind_name);
        dest.writeString(this.name);
        dest.writeString(this.ppi);
        dest.writeString(this.size);
        dest.writeInt(this.pages);
        dest.writeInt(this.minimalVersion);
        dest.writeLong(this.update_at);
        dest.writeLong(this.create_at);
        dest.writeInt(this.dpi);
        // Passes flags on to the board; PosterBoard's own writeToParcel ignores them.
        dest.writeParcelable(this.board, flags);
        dest.writeByte(this.isLandscape ? (byte) 1 : (byte) 0);
        dest.writeString(this.share_link);
        dest.writeByte(this.is_like ? (byte) 1 : (byte) 0);
    }

    /**
     * Lets Parcel-based APIs rebuild a Poster through the Parcel constructor; newArray only
     * allocates an array of nulls of the requested length.
     */
    public static final Creator<Poster> CREATOR = new Creator<Poster>() {
        @Override
        public Poster createFromParcel(Parcel in) {
            return new Poster(in);
        }

        @Override
        public Poster[] newArray(int size) {
            return new Poster[size];
        }
    };
}
