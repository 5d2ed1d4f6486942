/*
 * Describes an element's frame and can be passed through an Android Parcel. It holds a path, a
 * mode string, a ratio, a width ratio, a calculation status and a list of stretch-area integers.
 * writeToParcel and the Parcel constructor move five of these fields in one fixed order, and
 * stretchArea is not included.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ElementFrame implements Parcelable {
    public static final Creator<ElementFrame> CREATOR = new Creator<ElementFrame>() {
        @Override
        public ElementFrame createFromParcel(Parcel parcel) {
            return new ElementFrame(parcel);
        }

        @Override
        public ElementFrame[] newArray(int i) {
            return new ElementFrame[i];
        }
    };
    /**
     * Package-private and 0 by default, and it travels through the Parcel as an int.
     */
    int calculateStatus = 0;
    private String mode = "";
    private String path = "";
    private float ratio;
    /**
     * Not written to the Parcel, so an instance rebuilt by CREATOR gets the empty list from this
     * initializer.
     */
    private ArrayList<Integer> stretchArea = new ArrayList<>();
    /**
     * Width ratio defaults to 1.0f, while ratio starts at 0.
     */
    private float width_ratio = 1.0f;

    public ElementFrame() {
    }

    /**
     * Reads must follow writeToParcel's order exactly (path, mode, ratio, width_ratio,
     * calculateStatus), or values land in the wrong fields.
     */
    public ElementFrame(Parcel parcel) {
        this.path = parcel.readString();
        this.mode = parcel.readString();
        this.ratio = parcel.readFloat();
        this.width_ratio = parcel.readFloat();
        this.calculateStatus = parcel.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parceled contents hold no file descriptors.
        return 0;
    }

    public int getCalculateStatus() {
        return this.calculateStatus;
    }

    public String getMode() {
        return this.mode;
    }

    public String getPath() {
        return this.path;
    }

    public float getRatio() {
        return this.ratio;
    }

    public ArrayList<Integer> getStretchArea() {
        return this.stretchArea;
    }

    public float getWidth_ratio() {
        return this.width_ratio;
    }

    public void setCalculateStatus(int calculateStatus) {
        this.calculateStatus = calculateStatus;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setStretchArea(ArrayList<Integer> stretchArea) {
        this.stretchArea = stretchArea;
    }

    public void setWidth_ratio(float width_ratio) {
        this.width_ratio = width_ratio;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeString(this.mode);
        parcel.writeFloat(this.ratio);
        parcel.writeFloat(this.width_ratio);
        parcel.writeInt(this.calculateStatus);
    }
}
