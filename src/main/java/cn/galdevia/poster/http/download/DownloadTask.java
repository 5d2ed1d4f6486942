/*
 * A Runnable download job exposing its source path, which DownloadManager hashes as its task key.
 */
package cn.galdevia.poster.http.download;

public interface DownloadTask extends Runnable {
    String downloadPath();

}
