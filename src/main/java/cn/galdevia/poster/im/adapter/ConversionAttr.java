/*
 * Carries a conversation's title, ids, avatar, name, type, log and description as strings, so they
 * can be passed through a Parcel. writeToParcel and the Parcel constructor must use the same field
 * order, which here differs from the order of the declarations. Android uses CREATOR to rebuild
 * the object.
 */
package cn.galdevia.poster.im.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversionAttr implements Parcelable {
    private String title;
    private String conversationId;
    private String avatar;
    private String name;
    private String id;
    private String type;
    private String log;
    private String desc;

    public ConversionAttr() {

    }

    /**
     * Reads the fields in the order title, name, id, conversationId, avatar, type, log, desc. A
     * field read out of turn picks up its neighbour's value, so a new field must go at the same
     * place here and in writeToParcel.
     */
    public ConversionAttr(Parcel in) {
        title = in.readString();
        name = in.readString();
        id = in.readString();
        conversationId = in.readString();
        avatar = in.readString();
        type = in.readString();
        log = in.readString();
        desc = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(conversationId);
        dest.writeString(avatar);
        dest.writeString(type);
        dest.writeString(log);
        dest.writeString(desc);
    }

    /**
     * Android finds this static field by name when it unparcels the object, and newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<ConversionAttr> CREATOR = new Creator<ConversionAttr>() {
        @Override
        public ConversionAttr createFromParcel(Parcel in) {
            return new ConversionAttr(in);
        }

        @Override
        public ConversionAttr[] newArray(int size) {
            return new ConversionAttr[size];
        }
    };

    public String getAvatar() {
        return avatar;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }

    public String getLog() {
        return log;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
