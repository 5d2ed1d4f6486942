/*
 * An entry in the filter list: a resource number, a name, the FilterType it stands for and an id.
 * All four are given once to the constructor and are read-only afterwards.
 */
package cn.galdevia.poster.bean;

import image.filter.FilterType;

public class FilterBean {
    private int res;
    private String name;
    private FilterType type;
    private int id;

    public FilterBean(int res, String name, FilterType type, int id) {
        this.res = res;
        this.name = name;
        this.type = type;
        this.id = id;
    }

    public int getRes() {
        return res;
    }

    public String getName() {
        return name;
    }

    public FilterType getType() {
        return type;
    }

    public int getId() {
        return id;
    }
}
