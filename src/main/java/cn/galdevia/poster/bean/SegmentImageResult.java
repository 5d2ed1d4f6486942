/*
 * Wraps one path string, exposed only through a getter.
 */
package cn.galdevia.poster.bean;

public class SegmentImageResult {
    private String path;

    public String getPath() {
        return path;
    }
}
