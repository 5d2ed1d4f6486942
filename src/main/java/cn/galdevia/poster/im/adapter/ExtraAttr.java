/*
 * Holds extra data for a message: an id, a role, the content, the sender fields from and
 * from_peer, and two ChatUser objects, userInfo and supplerInfo. Parcel support writes the three
 * strings, then both users, then the two sender strings. The Parcel constructor reads them back in
 * that same order.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraAttr implements Parcelable {
    private String id;
    private String role;
    private String content;

    private String from;
    private String from_peer;

    public ExtraAttr() {
    }

    public ExtraAttr(Parcel in) {
        id = in.readString();
        role = in.readString();
        content = in.readString();
        // The ChatUser class loader lets readParcelable find the class named in the parcel. A user
        // written as null comes back as null.
        userInfo = in.readParcelable(ChatUser.class.getClassLoader());
        supplerInfo = in.readParcelable(ChatUser.class.getClassLoader());
        from = in.readString();
        from_peer = in.readString();
    }

    public static final Creator<ExtraAttr> CREATOR = new Creator<ExtraAttr>() {
        @Override
        public ExtraAttr createFromParcel(Parcel in) {
            return new ExtraAttr(in);
        }

        @Override
        public ExtraAttr[] newArray(int size) {
            return new ExtraAttr[size];
        }
    };

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(role);
        dest.writeString(content);
        // writeParcelable puts each user's class name in front of its data, which is what
        // readParcelable in the constructor expects. The flags are passed on to the nested
        // objects.
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(supplerInfo, flags);
        dest.writeString(from);
        dest.writeString(from_peer);
    }

    public String getContent() {
        return content;
    }

    public String getFrom() {
        return from;
    }

    public String getFrom_peer() {
        return from_peer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setFrom_peer(String from_peer) {
        this.from_peer = from_peer;
    }

    private ChatUser userInfo;
    private ChatUser supplerInfo;

    public ChatUser getUserInfo() {
        return userInfo;
    }

    public ChatUser getSupplerInfo() {
        return supplerInfo;
    }

    public void setUserInfo(ChatUser userInfo) {
        this.userInfo = userInfo;
    }

    public void setSupplerInfo(ChatUser supplerInfo) {
        this.supplerInfo = supplerInfo;
    }
}
