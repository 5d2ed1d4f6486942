/*
 * Groups photos under a folder name and directory path with a selected flag, and can be passed
 * through an Android Parcel. writeToParcel and the Parcel constructor both handle name, dirPath,
 * photoList and selected in that one order. The list goes out as typed Photo entries and the flag
 * as a single byte, so both sides must change together.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Folder implements Parcelable {
    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel parcel) {
            return new Folder(parcel);
        }

        @Override
        public Folder[] newArray(int i) {
            return new Folder[i];
        }
    };
    private String dirPath;
    private String name;
    /**
     * Null until set or read from a Parcel.
     */
    private List<Photo> photoList;
    private boolean selected;

    public Folder() {
    }

    /**
     * Reads mirror writeToParcel field for field; photoList is rebuilt through Photo.CREATOR, and
     * selected is true for any nonzero byte.
     */
    public Folder(Parcel parcel) {
        this.name = parcel.readString();
        this.dirPath = parcel.readString();
        this.photoList = parcel.createTypedArrayList(Photo.CREATOR);
        this.selected = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDirPath() {
        return this.dirPath;
    }

    public String getName() {
        return this.name;
    }

    public List<Photo> getPhotoList() {
        return this.photoList;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.dirPath);
        parcel.writeTypedList(this.photoList);
        // The flag goes out as byte 1 or 0 to match the readByte check in the Parcel constructor.
        parcel.writeByte(this.selected ? (byte) 1 : 0);
    }
}
