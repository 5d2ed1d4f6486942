/*
 * Describes one goods package: a name, ids, a serial, a float total, a main picture, a
 * description, a post count and attribute text. It may also hold child PackageGroup objects,
 * forming a tree. writeToParcel writes the fields in one fixed order and the Parcel constructor
 * reads them back in the same order. Children are rebuilt through readList and this same
 * constructor, so a whole tree travels in one Parcel.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PackageGroup implements Parcelable {

    private String goods_name;
    private String supplier_user_id;
    private String goods_id;
    private String goods_sn;
    private float total;
    private String main_pic;
    private String id;
    private String goods_desc;
    private int post_num;
    /**
     * Child groups of the same type, and each child may hold children of its own.
     */
    private ArrayList<PackageGroup> child_package;
    private String goods_attr;

    public PackageGroup(){

    }

    public PackageGroup(Parcel in) {
        goods_name = in.readString();
        supplier_user_id = in.readString();
        goods_id = in.readString();
        goods_sn = in.readString();
        total = in.readFloat();
        main_pic = in.readString();
        id = in.readString();
        goods_desc = in.readString();
        post_num = in.readInt();
        // The list is created before readList fills it, so a rebuilt group has a non-null list in
        // this field.
        child_package = new ArrayList<>();
        // writeList stores each child together with its class name, so the PackageGroup class
        // loader is needed to find that class and its CREATOR.
        in.readList(child_package, PackageGroup.class.getClassLoader());
        goods_attr = in.readString();
    }

    public static final Creator<PackageGroup> CREATOR = new Creator<PackageGroup>() {
        @Override
        public PackageGroup createFromParcel(Parcel in) {
            return new PackageGroup(in);
        }

        @Override
        public PackageGroup[] newArray(int size) {
            return new PackageGroup[size];
        }
    };

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getSupplier_user_id() {
        return supplier_user_id;
    }

    public void setSupplier_user_id(String supplier_user_id) {
        this.supplier_user_id = supplier_user_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getMain_pic() {
        return main_pic;
    }

    public void setMain_pic(String main_pic) {
        this.main_pic = main_pic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public int getPost_num() {
        return post_num;
    }

    public void setPost_num(int post_num) {
        this.post_num = post_num;
    }

    public ArrayList<PackageGroup> getChild_package() {
        return child_package;
    }

    public void setChild_package(ArrayList<PackageGroup> child_package) {
        this.child_package = child_package;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(goods_name);
        parcel.writeString(supplier_user_id);
        parcel.writeString(goods_id);
        parcel.writeString(goods_sn);
        parcel.writeFloat(total);
        parcel.writeString(main_pic);
        parcel.writeString(id);
        parcel.writeString(goods_desc);
        parcel.writeInt(post_num);
        // This must stay between post_num and goods_attr to match the constructor. Unlike the
        // typed list in ShopPackage, this form records the class of each element.
        parcel.writeList(child_package);
        parcel.writeString(goods_attr);
    }
}
