/*
 * Holds an id, a path and an int free flag for one entry.
 */
package cn.galdevia.poster.bean;

/**
 * 马赛克
 */

public class MosaicBean {

    private int id;
    private String path;
    /**
     * Starts at 1 on a new object; setFree stores any int without checks.
     */
    private int free = 1;

    public int getFree() {
        return free;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
