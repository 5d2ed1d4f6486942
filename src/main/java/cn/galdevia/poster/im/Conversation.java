/*
 * Plain data record for one chat conversation as shown in a list: ids, display name, avatar, type,
 * last message text, time, count, the replying user's name and the local client id. It is a
 * mutable bean with getters and setters. cId and uId each have two accessor pairs that read and
 * write the same fields.
 */
package cn.galdevia.poster.im;

import androidx.annotation.NonNull;

public class Conversation {
  /**
   * A boxed Long, so it can be null for a record that has no id yet.
   */
  private Long id;
  private String cId;
  private String uId;
  private String name;
  private String avatar;
  private int type;
  private long time;
  private String message;
  private int number;
  private String reply;
  private String selfId;
  public Conversation(Long id, @NonNull String cId, String uId, String name, String avatar, int type, long time,
          String message, int number, String reply, String selfId) {
      this.id = id;
      this.cId = cId;
      this.uId = uId;
      this.name = name;
      this.avatar = avatar;
      this.type = type;
      this.time = time;
      this.message = message;
      this.number = number;
      this.reply = reply;
      this.selfId = selfId;
  }
  public Conversation() {
  }
  public String getAvatar() {
      if (avatar != null && avatar.contains("https://avatar-old.example/")) {
          avatar = avatar.replace("https://avatar-old.example/", "https://avatar-cdn.example/");
      } else if (avatar != null && avatar.contains("https://static-cdn.example/")) {
          avatar = avatar.replace("https://static-cdn.example/", "https://avatar-cdn.example/");
      }
      return avatar;
  }
  /**
   * getCId and getcId return the same field; setCId and setcId both write it.
   */
  public String getCId() {
      return this.cId;
  }
  public Long getId() {
      return this.id;
  }
  public String getMessage() {
      return this.message;
  }
  public String getName() {
      return this.name;
  }
  public int getNumber() {
      return this.number;
  }
  public String getReply() {
      return this.reply;
  }
  public String getSelfId() {
      return this.selfId;
  }
  public long getTime() {
      return this.time;
  }
  public int getType() {
      return this.type;
  }
  /**
   * getUId and getuId, and likewise setUId and setuId, share the uId field.
   */
  public String getUId() {
      return this.uId;
  }
  @NonNull
  public String getcId() {
    return this.cId;
 
}

public String getuId() {
    return this.uId;
}
public void setAvatar(String avatar) {
      this.avatar = avatar;
  }
  public void setCId(String cId) {
      this.cId = cId;
  }
  public void setId(Long id) {
      this.id = id;
  }
  public void setMessage(String message) {
      this.message = message;
  }
  public void setName(String name) {
      this.name = name;
  }
  public void setNumber(int number) {
      this.number = number;
  }
  public void setReply(String reply) {
      this.reply = reply;
  }
  public void setSelfId(String selfId) {
      this.selfId = selfId;
  }
  public void setTime(long time) {
      this.time = time;
  }
  public void setType(int type) {
      this.type = type;
  }
  public void setUId(String uId) {
      this.uId = uId;
  }
  public void setcId(@NonNull String cId) {
    this.cId = cId;
}
public void setuId(String uId) {
    this.uId = uId;
}

}
