/*
 * Carries one gallery picture's metadata (id, name, data, folder path, MIME type, byte size, pixel
 * size and modification time) and a choose flag, and can be passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed order, and the Parcel constructor,
 * which CREATOR calls when unpacking, reads them back in that same order. The no-argument
 * constructor and the setters build a Photo field by field instead.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of the device gallery; data is its file path or content address.
 */
public class Photo implements Parcelable {
    /**
     * Lets the Android framework rebuild Photo objects from a Parcel; newArray only allocates, so
     * every slot of the returned array is null.
     */
    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel parcel) {
            return new Photo(parcel);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    private int id;
    private String name;
    private String data;
    private String dirPath;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private long date_modified;
    /**
     * Has a setter but no getter here, yet it still travels through the Parcel as one byte.
     */
    private boolean choose;

    public Photo() {
    }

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

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public long getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; reordering either side
     * shifts every later value and misreads the rest of the Parcel.
     */
    public Photo(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.data = parcel.readString();
        this.dirPath = parcel.readString();
        this.mimeType = parcel.readString();
        this.size = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.date_modified = parcel.readLong();
        // A boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        this.choose = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(data);
        parcel.writeString(dirPath);
        parcel.writeString(mimeType);
        parcel.writeLong(size);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(date_modified);
        parcel.writeByte((byte) (choose ? 1 : 0));
    }
}
