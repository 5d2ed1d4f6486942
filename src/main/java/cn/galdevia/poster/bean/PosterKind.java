/*
 * A named group of posters: a name, a size string and a list of Poster items, all read-only.
 */
package cn.galdevia.poster.bean;

import java.util.List;

public class PosterKind {
    private String name;
    private String size;
    private List<Poster> items;

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public List<Poster> getItems() {
        return items;
    }
}
