package cn.galdevia.poster.bean;

/**
 * One colour of a text style: key names it (bg_color, color0 ...), level is the effect layer.
 */
public class ValueBean {
    private String key;
    private String value;
    private int level;

    public ValueBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public ValueBean(String key, String value, int level) {
        this.key = key;
        this.value = value;
        this.level = level;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLevel() {
        return level;
    }
}
