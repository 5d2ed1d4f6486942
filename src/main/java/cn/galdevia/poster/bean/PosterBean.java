/*
 * Read-only poster record: two int fields, id and tid, a picture path, a back_cover string and
 * pixel width and height, with getters only and nothing in the class assigning them.
 */
package cn.galdevia.poster.bean;

public class PosterBean extends BaseBean {
    private int id;
    private int tid;
    private String path;
    private String back_cover;
    private int width;
    private int height;

    public int getId() {
        return id;
    }

    public int getTid() {
        return tid;
    }

    public String getPath() {
        return path;
    }

    public String getBack_cover() {
        return back_cover;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
