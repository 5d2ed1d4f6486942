/*
 * Wraps a single path string, readable only through its getter.
 */
package cn.galdevia.poster.bean;

public class OutlineRetBean {
    private String path;

    public String getPath() {
        return path;
    }
}
