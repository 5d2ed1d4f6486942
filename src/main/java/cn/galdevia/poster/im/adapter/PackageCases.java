/*
 * Pairs a goods name with a list of PackageCase entries and makes the pair Parcelable, writing the
 * name first and then the list.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PackageCases implements Parcelable {
    private String goods_name;
    private List<PackageCase> case_list;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public List<PackageCase> getCase_list() {
        return case_list;
    }

    public void setCase_list(List<PackageCase> case_list) {
        this.case_list = case_list;
    }

    public PackageCases(){

    }

    public PackageCases(Parcel in) {
        goods_name = in.readString();
        // PackageCase.CREATOR rebuilds each element written by writeTypedList, because that form
        // stores no class name per element. A list written as null reads back as null.
        case_list = in.createTypedArrayList(PackageCase.CREATOR);
    }

    public static final Creator<PackageCases> CREATOR = new Creator<PackageCases>() {
        @Override
        public PackageCases createFromParcel(Parcel in) {
            return new PackageCases(in);
        }

        @Override
        public PackageCases[] newArray(int size) {
            return new PackageCases[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(goods_name);
        parcel.writeTypedList(case_list);
    }
}
