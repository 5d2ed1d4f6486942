/*
 * A document's id, title and content, all read-only with no setters.
 */
package cn.galdevia.poster.bean;

public class DocumentBean {
    private int id;
    private String title;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
