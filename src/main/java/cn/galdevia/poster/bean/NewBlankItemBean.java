/*
 * Holds one blank item's dimension strings, numbers and path, and makes it Parcelable.
 * writeToParcel writes thirteen fields and the Parcel constructor reads them back in the same
 * order, which CREATOR relies on when the framework rebuilds an object. Parcel values carry no
 * names, so the two sequences must change together; a mismatch shifts every later read onto the
 * wrong field.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NewBlankItemBean implements Parcelable {
    /**
     * Starts at 1L instead of null. It must be non-null whenever the object is parcelled, because
     * writeToParcel unboxes it for writeLong.
     */
    private Long greendaoId = 1L;
    private String name;
    private int cate;
    private String width;
    private String height;
    private int dpi;
    private String unit;
    private int online;
    private int width_px;

    /**
     * Reads fields in exactly the order writeToParcel writes them. greendaoId comes back as a
     * primitive long and is boxed, so an unparcelled object always has a non-null id.
     */
    public NewBlankItemBean(Parcel in) {

        greendaoId = in.readLong();
        this.name = in.readString();
        this.cate = in.readInt();
        this.width = in.readString();
        this.height = in.readString();
        this.dpi = in.readInt();
        this.unit = in.readString();
        this.online = in.readInt();
        this.width_px = in.readInt();
        this.height_px = in.readInt();
        this.size = in.readString();
        this.ppi = in.readString();
        this.path = in.readString();
    }

    /**
     * Lets Parcel-based APIs such as Intent extras rebuild instances; newArray only allocates an
     * array of nulls of the requested length.
     */
    public static final Creator<NewBlankItemBean> CREATOR = new Creator<NewBlankItemBean>() {
        @Override
        public NewBlankItemBean createFromParcel(Parcel in) {
            return new NewBlankItemBean(in);
        }

        @Override
        public NewBlankItemBean[] newArray(int size) {
            return new NewBlankItemBean[size];
        }
    };

    /**
     * Leaves every field at its Java default except greendaoId, which keeps its 1L initializer.
     */
    public NewBlankItemBean() {
    }

    /**
     * Declaring fields here, after the constructors, has no effect on parcel layout; that layout
     * is set only by writeToParcel and the Parcel constructor.
     */
    private int height_px;
    private String size;
    private String ppi;
    private String path;

    /**
     * Copies every argument as given; a null id is stored and must be replaced before the object
     * is parcelled.
     */
    public NewBlankItemBean(Long id, String name, int cate, String width, String height, int dpi, String unit, int online, int width_px, int height_px, String size, String ppi, String path) {
        this.greendaoId = id;
        this.name = name;
        this.cate = cate;
        this.width = width;
        this.height = height;
        this.dpi = dpi;
        this.unit = unit;
        this.online = online;
        this.width_px = width_px;
        this.height_px = height_px;
        this.size = size;
        this.ppi = ppi;
        this.path = path;
    }

    /**
     * Returns 0 to report no special contents, such as file descriptors, in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getCate() {
        return cate;
    }

    public int getDpi() {
        return dpi;
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public String getHeight() {
        return height;
    }

    public int getHeight_px() {
        return height_px;
    }

    public String getName() {
        return name;
    }

    public int getOnline() {
        return online;
    }

    public String getPath() {
        return path;
    }

    public String getPpi() {
        return ppi;
    }

    public String getSize() {
        return size;
    }

    public String getUnit() {
        return unit;
    }

    public String getWidth() {
        return width;
    }

    public int getWidth_px() {
        return width_px;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHeight_px(int height_px) {
        this.height_px = height_px;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPpi(String ppi) {
        this.ppi = ppi;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setWidth_px(int width_px) {
        this.width_px = width_px;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.greendaoId);
        dest.writeString(this.name);
        dest.writeInt(this.cate);
        dest.writeString(this.width);
        dest.writeString(this.height);
        dest.writeInt(this.dpi);
        dest.writeString(this.unit);
        dest.writeInt(this.online);
        dest.writeInt(this.width_px);
        dest.writeInt(this.height_px);
        dest.writeString(this.size);
        dest.writeString(this.ppi);
        dest.writeString(this.path);

    }
}
