/*
 * Groups a name and a cate number with a list of NewBlankItemBean entries.
 */
package cn.galdevia.poster.bean;

import java.util.ArrayList;
import java.util.List;

public class NewBlankBean {
    String name;
    int cate;
    /**
     * Starts as an empty list, so getData is non-null on a fresh object, but setData can install
     * null. The getter returns this list itself, not a copy.
     */
    List<NewBlankItemBean> data = new ArrayList<>();

    public int getCate() {
        return cate;
    }

    public List<NewBlankItemBean> getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setData(List<NewBlankItemBean> data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
