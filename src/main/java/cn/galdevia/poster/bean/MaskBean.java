/*
 * Holds two strings, cover and path; only path can be changed after creation, through its setter.
 */
package cn.galdevia.poster.bean;

public class MaskBean extends BaseBean {
    private String cover;
    private String path;

    public String getCover() {
        return cover;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
