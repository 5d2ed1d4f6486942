/*
 * A day-sign category's name and its link, both read-only.
 */
package cn.galdevia.poster.bean;

public class DaySignCateBean {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
