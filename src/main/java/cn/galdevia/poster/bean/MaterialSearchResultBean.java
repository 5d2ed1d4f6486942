/*
 * One search hit with two picture addresses, small and original, and its pixel width and height,
 * all readable through getters only.
 */
package cn.galdevia.poster.bean;

public class MaterialSearchResultBean extends BaseBean {
    private String small;
    private String original;
    private int width;
    private int height;

    public String getSmall() {
        return small;
    }

    public String getOriginal() {
        return original;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
