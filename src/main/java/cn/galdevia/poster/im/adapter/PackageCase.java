package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One case of a goods package, as PackageCases reads and writes its list of them. It carries no
 * fields of its own that any caller reads.
 */
public class PackageCase implements Parcelable {

    public PackageCase() {
    }

    public PackageCase(Parcel in) {
    }

    public static final Creator<PackageCase> CREATOR = new Creator<PackageCase>() {
        @Override
        public PackageCase createFromParcel(Parcel in) {
            return new PackageCase(in);
        }

        @Override
        public PackageCase[] newArray(int size) {
            return new PackageCase[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
