/*
 * Read-only feedback entry: a title, an int status and an updatedAt string, all exposed through
 * getters.
 */
package cn.galdevia.poster.im.bean;

public class FeedBackBean {
    private String title;
    private int status;
    private String updatedAt;

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }
}
