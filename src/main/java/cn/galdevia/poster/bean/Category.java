/*
 * A category's id and name, both read-only, with no setters.
 */
package cn.galdevia.poster.bean;

public class Category {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
