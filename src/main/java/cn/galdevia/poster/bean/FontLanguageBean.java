/*
 * Read-only pair of id and verbose strings; no constructor or setter in the class assigns them.
 */
package cn.galdevia.poster.bean;

public class FontLanguageBean {
    private String id;
    private String verbose;

    public String getId() {
        return id;
    }

    public String getVerbose() {
        return verbose;
    }
}
