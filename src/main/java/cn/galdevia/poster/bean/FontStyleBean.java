package cn.galdevia.poster.bean;

/**
 * A text style: data is its effects as JSON (an ElementEffectsBean).
 */
public class FontStyleBean extends BaseBean {
    private int id;
    private String path;
    private String data;

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getData() {
        return data;
    }
}
