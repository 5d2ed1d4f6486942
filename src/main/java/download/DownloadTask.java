/*
 * A runnable download job that is identified by its URL for duplicate tracking.
 */
package download;

public interface DownloadTask extends Runnable {
    /**
     * 下载的链接
     */
    String getUrl();
}
