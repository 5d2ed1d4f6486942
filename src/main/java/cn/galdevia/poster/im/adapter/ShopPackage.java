/*
 * Groups a list of PackageGroup trees under a user_id, a company and a post_num. It is Parcelable,
 * so the whole set can pass through one Parcel, with each group and its children written by
 * PackageGroup.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShopPackage implements Parcelable {

    private String user_id;
    private int post_num;
    private String company;
    private ArrayList<PackageGroup> packages;

    public ShopPackage(){

    }

    public ShopPackage(Parcel in) {
        user_id = in.readString();
        post_num = in.readInt();
        company = in.readString();
        // createTypedArrayList pairs with writeTypedList in writeToParcel. The elements carry no
        // class name, so PackageGroup.CREATOR rebuilds each one, and a list written as null reads
        // back as null.
        packages = in.createTypedArrayList(PackageGroup.CREATOR);
    }

    public static final Creator<ShopPackage> CREATOR = new Creator<ShopPackage>() {
        @Override
        public ShopPackage createFromParcel(Parcel in) {
            return new ShopPackage(in);
        }

        @Override
        public ShopPackage[] newArray(int size) {
            return new ShopPackage[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public ArrayList<PackageGroup> getPackages() {
        return packages;
    }

    public void setPackages(ArrayList<PackageGroup> packages) {
        this.packages = packages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(user_id);
        parcel.writeInt(post_num);
        parcel.writeString(company);
        // The order user_id, post_num, company, packages must match the Parcel constructor.
        parcel.writeTypedList(packages);
    }
}
