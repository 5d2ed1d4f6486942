/*
 * Wraps one font path string, set at construction, in a public mutable field.
 */
package cn.galdevia.poster.bean;

public class FontDownloadEvent {
    public String path;
    public FontDownloadEvent(String fontPath) {
        this.path = fontPath;
    }
}
