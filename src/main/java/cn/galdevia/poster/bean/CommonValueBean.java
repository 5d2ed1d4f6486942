/*
 * A name paired with an int value, both settable. Neither field is checked.
 */
package cn.galdevia.poster.bean;

public class CommonValueBean {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
