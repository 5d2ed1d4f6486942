/*
 * Holds three strings, id, name and avatar, and moves between Android components as a Parcelable.
 * writeToParcel writes them in the order id, name, avatar, and the Parcel constructor, which
 * CREATOR calls, reads them back in that order. The empty constructor and the setters build one by
 * hand.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One side of a chat as kept in a conversation's userInfo or supplierInfo attribute: id, name and
 * avatar.
 */
public class ChatUser implements Parcelable {
    private String id;
    private String name;
    private String avatar;

    public ChatUser() {
    }

    /**
     * The reads must match writeToParcel's order; swapping two of them would, for example, put the
     * name into id.
     */
    public ChatUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    /**
     * Lets the framework rebuild ChatUser objects from a Parcel; newArray returns an array of
     * nulls of the requested size.
     */
    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatar);
    }
}
