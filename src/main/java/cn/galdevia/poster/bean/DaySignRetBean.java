/*
 * Holds the day-sign answer's posters under data, read-only.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class DaySignRetBean {
    private List<Poster> data;

    public List<Poster> getData() {
        return data;
    }
}
