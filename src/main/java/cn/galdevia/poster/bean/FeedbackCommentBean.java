/*
 * Holds a path and its MIME type string as a plain pair, with no checks on either value.
 */
package cn.galdevia.poster.bean;

public class FeedbackCommentBean {

    String mime_type;
    String path;

    public String getMime_type() {
        return mime_type;
    }

    public void setMime_type(String mime_type) {
        this.mime_type = mime_type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
