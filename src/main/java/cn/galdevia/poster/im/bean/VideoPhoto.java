/*
 * Carries one gallery item, picture or video, with its metadata, a video flag, a preview path, a
 * compressed-file path and a choose flag, and is Parcelable so it can travel between Android
 * components. writeToParcel writes fourteen fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The no-argument constructor and the
 * setters fill one in by hand.
 */
package cn.galdevia.poster.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture or a video of the device gallery, for the feedback chat; videoThum is a video's
 * preview picture and compressPath the file made smaller for sending.
 */
public class VideoPhoto implements Parcelable {
    /**
     * Lets the framework rebuild VideoPhoto objects from a Parcel; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<VideoPhoto> CREATOR = new Creator<VideoPhoto>() {
        @Override
        public VideoPhoto createFromParcel(Parcel parcel) {
            return new VideoPhoto(parcel);
        }

        @Override
        public VideoPhoto[] newArray(int size) {
            return new VideoPhoto[size];
        }
    };

    private int id;
    private String name;
    /**
     * Write-only in this class: setData stores it and the Parcel carries it, but nothing here
     * reads it out.
     */
    private String data;
    private String path;
    private String mimeType;
    private long size;
    private int width;
    private int height;
    private long date_modified;
    private long duration;
    private String videoThum;
    private String compressPath;
    /**
     * True marks a video and false a picture; it defaults to false until setVideo(true) is called.
     */
    private boolean video;
    private boolean choose;

    public VideoPhoto() {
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

    public void setData(String data) {
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getVideoThum() {
        return videoThum;
    }

    public void setVideoThum(String videoThum) {
        this.videoThum = videoThum;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * Must read in exactly writeToParcel's order: id, name, data, path, mimeType, size, width,
     * height, date_modified, duration, videoThum, compressPath, video, choose. A new field has to
     * be added at the same place on both sides, or every later value is misread.
     */
    public VideoPhoto(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.data = parcel.readString();
        this.path = parcel.readString();
        this.mimeType = parcel.readString();
        this.size = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.date_modified = parcel.readLong();
        this.duration = parcel.readLong();
        this.videoThum = parcel.readString();
        this.compressPath = parcel.readString();
        // Each boolean is one byte; any nonzero byte reads as true, and writeToParcel only writes
        // 1 or 0.
        this.video = parcel.readByte() != 0;
        this.choose = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings survive the round trip, because writeString records null and readString returns
     * it, so an item without a videoThum or compressPath comes back unchanged.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(data);
        parcel.writeString(path);
        parcel.writeString(mimeType);
        parcel.writeLong(size);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeLong(date_modified);
        parcel.writeLong(duration);
        parcel.writeString(videoThum);
        parcel.writeString(compressPath);
        parcel.writeByte((byte) (video ? 1 : 0));
        parcel.writeByte((byte) (choose ? 1 : 0));
    }
}
