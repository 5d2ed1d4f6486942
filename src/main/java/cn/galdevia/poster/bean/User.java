/*
 * Models a user account as a mutable bean that Android can pass between components through a
 * Parcel. Most members are plain accessors, but isVip and getVip_expire apply a rule: an admin, or
 * an account whose role is 3, always reads as VIP with a fixed expiry, whatever the stored fields
 * say. writeToParcel and the Parcel constructor must list the fields in the same order and with
 * the same types. The nested OSSToken carries Gson names for capitalised JSON keys and is
 * parcelled inside User in the same way.
 */
package cn.galdevia.poster.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class User implements Parcelable {
    private String avatar;
    private String phone;
    private String token;
    private String username;
    private long id;
    private long vip_expire;
    private long join_at;
    private long no;
    private boolean vip;
    private boolean admin;
    private boolean guest;
    private long role;
    private String email;
    private String country;
    private String biz;
    private String endpoint;
    /**
     * oss_token stays null until it is set; writeToParcel passes it to writeParcelable, and the
     * constructor reads it back using OSSToken's class loader.
     */
    private OSSToken oss_token;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBiz() {
        return biz;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public long getId() {
        return id;
    }

    public long getJoin_at() {
        return join_at;
    }

    public long getNo() {
        return no;
    }

    public OSSToken getOss_token() {
        return oss_token;
    }

    public String getPhone() {
        return phone;
    }

    public long getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getUsername() {
        return username;
    }

    public long getVip_expire() {
        // For an admin or role 3 the constant 1470000000000L replaces vip_expire; for example
        // admin=false, role=2, vip_expire=5 gives 5, while role=3 gives the constant whatever
        // vip_expire holds.
        return !admin && role != 3 ? vip_expire : 1470000000000L;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isGuest() {
        return guest;
    }

    public boolean isVip() {
        // The stored vip flag counts only when the account is neither admin nor role 3; for
        // example admin=false, role=3, vip=false still gives true, and admin=false, role=1,
        // vip=false gives false.
        return !admin && role != 3 ? vip : true;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setJoin_at(long join_at) {
        this.join_at = join_at;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public void setOss_token(OSSToken oss_token) {
        this.oss_token = oss_token;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(long role) {
        this.role = role;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * setVip and setVip_expire change only the stored values; for an admin or role 3 account the
     * getters keep returning the override.
     */
    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVip_expire(long vip_expire) {
        this.vip_expire = vip_expire;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw fields are written, not the getter results, so the admin and role 3 override is
        // applied again by the getters after reading rather than stored in the parcel.
        dest.writeString(this.avatar);
        dest.writeString(this.phone);
        dest.writeString(this.token);
        dest.writeString(this.username);
        dest.writeLong(this.id);
        dest.writeLong(this.vip_expire);
        dest.writeLong(this.join_at);
        dest.writeLong(this.no);
        // Each boolean is written as a single byte, 1 for true and 0 for false, and any nonzero
        // byte reads back as true.
        dest.writeByte(this.vip ? (byte) 1 : (byte) 0);
        dest.writeByte(this.admin ? (byte) 1 : (byte) 0);
        dest.writeByte(this.guest ? (byte) 1 : (byte) 0);
        dest.writeLong(this.no);
        dest.writeLong(this.role);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.biz);
        dest.writeString(this.endpoint);
        dest.writeParcelable(this.oss_token, flags);
    }

    public User() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them, long for long and string for
     * string; reordering or adding a field on one side only shifts every later value and corrupts
     * the object.
     */
    public User(Parcel in) {
        this.avatar = in.readString();
        this.phone = in.readString();
        this.token = in.readString();
        this.username = in.readString();
        this.id = in.readLong();
        this.vip_expire = in.readLong();
        this.join_at = in.readLong();
        this.no = in.readLong();
        this.vip = in.readByte() != 0;
        this.admin = in.readByte() != 0;
        this.guest = in.readByte() != 0;
        this.no = in.readLong();
        this.role = in.readLong();
        this.email = in.readString();
        this.country = in.readString();
        this.biz = in.readString();
        this.endpoint = in.readString();
        this.oss_token = in.readParcelable(OSSToken.class.getClassLoader());
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public static class OSSToken implements  Parcelable {
        @SerializedName(value = "AccessKeyId")
        private String accessKeyId;
        @SerializedName(value = "AccessKeySecret")
        private String accessKeySecret;
        @SerializedName(value = "Expiration")
        private String expiration;
        @SerializedName(value = "SecurityToken")
        private String securityToken;
        @SerializedName(value = "StatusCode")
        private int statusCode;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getExpiration() {
            return expiration;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        /**
         * statusCode is an int, so getStatusCode boxes it and setStatusCode unboxes its argument;
         * passing null to setStatusCode throws a NullPointerException.
         */
        public Integer getStatusCode() {
            return statusCode;
        }

        public void setAccessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
        }

        public void setAccessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public void setSecurityToken(String securityToken) {
            this.securityToken = securityToken;
        }

        public void setStatusCode(Integer statusCode) {
            this.statusCode = statusCode;
        }

        /**
         * The parcel order is statusCode, accessKeySecret, accessKeyId, expiration, securityToken,
         * which differs from the declaration order; writeToParcel uses the same sequence, and the
         * two must change together.
         */
        public OSSToken(Parcel source) {
            statusCode = source.readInt();
            accessKeySecret = source.readString();
            accessKeyId = source.readString();
            expiration = source.readString();
            securityToken = source.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(statusCode);
            dest.writeString(accessKeySecret);
            dest.writeString(accessKeyId);
            dest.writeString(expiration);
            dest.writeString(securityToken);
        }

        public static final Creator<OSSToken> CREATOR = new Creator<OSSToken>() {

            @Override
            public OSSToken createFromParcel(Parcel source) {
                return new OSSToken(source);
            }

            @Override
            public OSSToken[] newArray(int size) {
                return new OSSToken[size];
            }
        };

    }
}
