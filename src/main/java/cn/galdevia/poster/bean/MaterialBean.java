/*
 * Holds one material entry's fields on top of whatever BaseBean provides, with plain getters and
 * setters. getDownload_file is the one accessor with logic: it falls back to path when
 * download_file is empty.
 */
package cn.galdevia.poster.bean;

import android.text.TextUtils;

public class MaterialBean extends BaseBean{
    private String id ;
    private String path ;
    private String tags ;
    private int width ;
    private int height ;
    private int pack_id ;
    private boolean vip ;

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or empty download_file yields path,
     * which may itself be null. Any other value, even whitespace, is returned as it is.
     */
    public String getDownload_file() {
        if (TextUtils.isEmpty(download_file)) {
            return path;
        } else {
            return download_file;
        }
    }

    /**
     * Package-private, unlike the fields above, so classes in this package can read it directly
     * and so bypass the path fallback in getDownload_file.
     */
    String download_file ;

   String thumb ;
   String filetype ;
   public String getFiletype() {
        return filetype;
    }
    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }
    public void setDownload_file(String download_file) {
        this.download_file = download_file;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }



    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPack_id() {
        return pack_id;
    }

    public void setPack_id(int pack_id) {
        this.pack_id = pack_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }



    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
