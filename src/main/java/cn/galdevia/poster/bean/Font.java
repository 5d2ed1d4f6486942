/*
 * Holds one font entry's data as plain fields with getters and setters. It can be filled field by
 * field after the no-argument constructor, or all at once through the twelve-argument constructor.
 * getName is the only getter that changes what it returns, by trimming a trailing extension; every
 * other accessor returns or stores its field unchanged.
 */
package cn.galdevia.poster.bean;

import android.util.Log;

public class Font {

    private int id;
    private String name;
    private String cover;
    /**
     * Starts as an empty string rather than null, so an object from the no-argument constructor
     * has a non-null path until a setter or the full constructor replaces it; the full constructor
     * can still store null.
     */
    private String path = "";
    private int size;
    private int fontType;
    private String typeText;
    /**
     * Starts as "default" for objects built without arguments; the full constructor overwrites it
     * with whatever it receives, null included.
     */
    private String language = "default";
    private String postscript;
    private String sub_font;
    private String fullname;
    private long sort_id;

    public Font() {
    }

    public Font(int id, String name, String cover, String path, int size, int fontType, String typeText, String language, String postscript, String sub_font, String fullname, long sort_id) {
        this.id = id;
        this.name = name;
        this.cover = cover;
        this.path = path;
        this.size = size;
        this.fontType = fontType;
        this.typeText = typeText;
        this.language = language;
        this.postscript = postscript;
        this.sub_font = sub_font;
        this.fullname = fullname;
        this.sort_id = sort_id;
    }

    public String getCover() {
        return cover;
    }

    public int getFontType() {
        return fontType;
    }

    public String getFullname() {
        return fullname;
    }

    public int getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Cuts the name at its last dot, so "Roboto-Bold.ttf" becomes "Roboto-Bold" and "a.b.otf"
     * becomes "a.b". A name without a dot, or null, comes back as stored, and a name whose only
     * dot is its first character, such as ".ttf", gives an empty string. The stored field itself
     * is never changed.
     */
    public String getName() {
        if (name != null && name.contains(".")) {
            // Logs the untrimmed name at info level under the tag "Test" on every call that finds
            // a dot, before trimming.
            Log.i("Test", name);
            return name.substring(0, name.lastIndexOf("."));
        }
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPostscript() {
        return postscript;
    }

    public int getSize() {
        return size;
    }

    public long getSort_id() {
        return sort_id;
    }

    public String getSub_font() {
        return sub_font;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFontType(int fontType) {
        this.fontType = fontType;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSort_id(long sort_id) {
        this.sort_id = sort_id;
    }

    public void setSub_font(String sub_font) {
        this.sub_font = sub_font;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }
}
