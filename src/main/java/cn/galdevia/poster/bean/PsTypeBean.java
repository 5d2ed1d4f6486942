/*
 * Holds a name, path and action string together with three int limits, min_size, max_size and
 * max_file_size, through plain accessors.
 */
package cn.galdevia.poster.bean;

public class PsTypeBean {

    private String action;
    private int max_size;
    private int max_file_size;
    private String name;
    /**
     * Nothing checks that min_size is at most max_size, and an unset limit reads as 0, so callers
     * must treat 0 with care.
     */
    private int min_size;
    private String path;

    public String getAction() {
        return action;
    }

    public int getMax_file_size() {
        return max_file_size;
    }

    public int getMax_size() {
        return max_size;
    }

    public int getMin_size() {
        return min_size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setMax_file_size(int max_file_size) {
        this.max_file_size = max_file_size;
    }

    public void setMax_size(int max_size) {
        this.max_size = max_size;
    }

    public void setMin_size(int min_size) {
        this.min_size = min_size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
