/*
 * Holds one long timestamp, readable only through its getter.
 */
package cn.galdevia.poster.im.bean;

public class SeriesMsgBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
