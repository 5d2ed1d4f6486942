/*
 * Describes one poster: ids, layout and cover paths, size and print fields, two lists of
 * ElementCopy layers and a PosterBoard, and lets it pass between Android components as a
 * Parcelable. getCover and getLayout turn relative paths into full addresses by prefixing
 * AppConfig.getCdnUrl, while the setters and the parcel keep the raw strings. writeToParcel and
 * the Parcel constructor move the same fields in the same order, so a field added to one must go
 * at the same position in the other.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

import app.util.AppConfig;

public class PosterCopy extends BaseBean implements Parcelable {


    private int id;
    private String layout;
    private String cover;
    private int kind;
    private int use_num;
    private int version;
    /**
     * width starts at 1.0f while height starts at 0, so a fresh instance reports that pair until a
     * setter or the parcel replaces them.
     */
    private float width = 1.0f;
    private float height;
    private String uid;
    private ArrayList<ElementCopy> layers;
    private ArrayList<ElementCopy> layers_1;
    private int online;
    private String back_cover;
    private String title;
    private String tags;
    private int series_id;
    private int is_recommend;
    /**
     * These fields and those on the next three lines have package access, so classes in this
     * package can change them without the accessors.
     */
    String kind_name, name, ppi, size;
    int pages, dpi;
    long update_at, create_at;
    /**
     * Created eagerly so getBoard returns a board on a newly built instance; setBoard and the
     * Parcel constructor can replace it.
     */
    PosterBoard board = new PosterBoard();

    public PosterCopy() {

    }

    /**
     * Unlike getCover and getLayout, back_cover is returned exactly as stored, with no host
     * prefix.
     */
    public String getBack_cover() {
        return back_cover;
    }

    public PosterBoard getBoard() {
        return board;
    }

    /**
     * Returns cover unchanged when it is null, empty or starts with "http"; otherwise puts
     * AppConfig.getCdnUrl(cover) in front, passing it the path itself. For cover "img/a.png" the
     * result is getCdnUrl("img/a.png") followed by "img/a.png".
     */
    public String getCover() {

        // relative paths get the resource host prefixed
        if (!TextUtils.isEmpty(cover) && !cover.startsWith("http")) {
            return AppConfig.getCdnUrl(cover) + cover;
        } else {
            return cover;
        }

    }

    public long getCreate_at() {
        return create_at;
    }

    public int getDpi() {
        return dpi;
    }

    public float getHeight() {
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

    /**
     * Returns the live list, not a copy; after the Parcel constructor it is the list that
     * constructor created.
     */
    public ArrayList<ElementCopy> getLayers() {
        return layers;
    }

    public ArrayList<ElementCopy> getLayers_1() {
        return layers_1;
    }

    /**
     * Resolves layout by the same rule as getCover: a non-empty value not starting with "http"
     * gets AppConfig.getCdnUrl(layout) in front, anything else comes back unchanged.
     */
    public String getLayout() {
        if (!TextUtils.isEmpty(layout) && !layout.startsWith("http")) {
            return AppConfig.getCdnUrl(layout) + layout;
        } else {
            return layout;
        }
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

    public float getWidth() {
        return width;
    }

    public void setBack_cover(String back_cover) {
        this.back_cover = back_cover;
    }

    public void setBoard(PosterBoard board) {
        this.board = board;
    }

    /**
     * Stores the value as given, so passing in what getCover returned stores the full address
     * instead of the relative path.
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

    public void setHeight(float height) {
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

    public void setLayers(ArrayList<ElementCopy> layers) {
        this.layers = layers;
    }

    public void setLayers_1(ArrayList<ElementCopy> layers_1) {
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

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Returns 0 because no field written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.layout);
        dest.writeString(this.cover);
        dest.writeInt(this.kind);
        dest.writeInt(this.use_num);
        dest.writeInt(this.version);
        dest.writeFloat(this.width);
        dest.writeFloat(this.height);
        dest.writeString(this.uid);
        dest.writeList(this.layers);
        dest.writeList(this.layers_1);
        dest.writeInt(this.online);
        dest.writeString(this.back_cover);
        dest.writeString(this.title);
        dest.writeString(this.tags);
        dest.writeInt(this.series_id);
        dest.writeInt(this.is_recommend);
        dest.writeString(this.kind_name);
        dest.writeString(this.name);
        dest.writeString(this.ppi);
        dest.writeString(this.size);
        dest.writeInt(this.pages);
        dest.writeLong(this.update_at);
        dest.writeLong(this.create_at);
        dest.writeInt(this.dpi);
        dest.writeParcelable(this.board, flags);
    }

    public PosterCopy(Parcel in) {
        this.id = in.readInt();
        this.layout = in.readString();
        this.cover = in.readString();
        this.kind = in.readInt();
        this.use_num = in.readInt();
        this.version = in.readInt();
        this.width = in.readFloat();
        this.height = in.readFloat();
        this.uid = in.readString();
        // Both lists are created before reading because readList adds into an existing list rather
        // than returning one; ElementCopy's class loader lets it rebuild the elements.
        this.layers = new ArrayList<>();
        this.layers_1 = new ArrayList<>();
        in.readList(this.layers, ElementCopy.class.getClassLoader());
        in.readList(this.layers_1, ElementCopy.class.getClassLoader());
        this.online = in.readInt();
        this.back_cover = in.readString();
        this.title = in.readString();
        this.tags = in.readString();
        this.series_id = in.readInt();
        this.is_recommend = in.readInt();
        this.kind_name = in.readString();
        this.name = in.readString();
        this.ppi = in.readString();
        this.size = in.readString();
        this.pages = in.readInt();
        this.update_at = in.readLong();
        this.create_at = in.readLong();
        this.dpi = in.readInt();
        // PosterBoard's class loader is passed so the nested board, written last, can be rebuilt
        // through its CREATOR.
        this.board = in.readParcelable(PosterBoard.class.getClassLoader());
    }

    /**
     * Android's Parcelable machinery uses this CREATOR to rebuild PosterCopy objects and arrays
     * from a parcel.
     */
    public static final Creator<PosterCopy> CREATOR = new Creator<PosterCopy>() {
        @Override
        public PosterCopy createFromParcel(Parcel source) {
            return new PosterCopy(source);
        }

        @Override
        public PosterCopy[] newArray(int size) {
            return new PosterCopy[size];
        }
    };

    /**
     * Holds the poster background colour as a string and parcels its one field itself, so
     * PosterCopy can nest it with writeParcelable.
     */
    public static class PosterBoard implements Parcelable {

        /**
         * Defaults to "000000" for a new board; the Parcel constructor overwrites it with whatever
         * string was written.
         */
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
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bg_color);
        }

        public PosterBoard() {
        }

        public PosterBoard(Parcel in) {
            this.bg_color = in.readString();
        }

        public static final Parcelable.Creator<PosterBoard> CREATOR = new Parcelable.Creator<PosterBoard>() {
            @Override
            public PosterBoard createFromParcel(Parcel source) {
                return new PosterBoard(source);
            }

            @Override
            public PosterBoard[] newArray(int size) {
                return new PosterBoard[size];
            }
        };
    }
}
