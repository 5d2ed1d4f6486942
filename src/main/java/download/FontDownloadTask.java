/*
 * Downloads a font to a given path, resuming from a partial "<path>.tmp" file, and renames that
 * file to the final path once it is complete. The finally block reports to DownloadManager and
 * posts a FontDownloadEvent carrying the URL on every exit, whether the download succeeded or not.
 */
package download;

import cn.galdevia.poster.bean.FontDownloadEvent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.core.RxBus;
import app.util.IoUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FontDownloadTask implements DownloadTask {

    public String url;
    public String path;

    public FontDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        InputStream in = null;
        RandomAccessFile raf = null;
        Response response = null;
        try {
            File cacheFile = new File(path + ".tmp");
            // resume from the end of a partially downloaded temp file
            long start = 0;
            if (cacheFile.exists()) {
                start = cacheFile.length();
            } else {
                cacheFile.getParentFile().mkdirs();
                cacheFile.createNewFile();
            }
            // Passes the temp file's current length as the range start, so an earlier partial
            // download continues where it stopped.
            response = DownloadManager.getInstance().requestRange(url, start, 0);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body == null) {
                    return;
                }
                in = body.byteStream();
                // "rwd" mode makes every write to the file content synchronous.
                raf = new RandomAccessFile(cacheFile, "rwd");
                // A 200 reply carries the whole file, so the temp file is truncated and written
                // from offset zero rather than appended to.
                if (response.code() == 200) {
                    start = 0;
                    raf.setLength(0);
                }
                raf.seek(start);
                byte[] bytes = new byte[1024];
                int len;
                while ((len = in.read(bytes)) != -1) {
                    raf.write(bytes, 0, len);
                }
                IoUtils.close(raf);
                cacheFile.renameTo(new File(path));
            } else if (response.code() == 416 && start > 0) {
                cacheFile.renameTo(new File(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            DownloadManager.getInstance().onTaskFinished(this);
            RxBus.getInstance().post(new FontDownloadEvent(url));
            IoUtils.close(in);
            IoUtils.close(raf);
            IoUtils.close(response);
        }
    }
}
