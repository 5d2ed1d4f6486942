/*
 * Downloads a URL into path.tmp, resuming with HTTP ranges, and renames the file to path once it
 * is complete. Each run asks for bytes from the temp file's current length onward, writes them at
 * that offset, and on success moves the file into place. A run that fails or stops early leaves
 * the temp file for the next run to continue. The task removes itself from DownloadManager's
 * tracking in its finally block.
 */
package download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import app.util.IoUtils;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResumableDownloadTask implements DownloadTask {
    public String url;
    public String path;

    public ResumableDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        RandomAccessFile raf = null;
        InputStream inputStream = null;
        Response response = null;
        try {
            File tempFile = new File(path + ".tmp");
            // 断点续传：从临时文件已有的长度继续下载
            long position = 0;
            if (tempFile.exists()) {
                position = tempFile.length();
            } else {
                // mkdirs creates every missing directory level before the empty temp file is made.
                tempFile.getParentFile().mkdirs();
                tempFile.createNewFile();
            }
            // For example, a 4096-byte temp file sends "bytes=4096-", and a 206 response is
            // written from offset 4096.
            response = DownloadManager.getInstance().requestRange(url, position, 0);
            if (response.code() == 200 || response.code() == 206) {
                if (response.code() == 200) {
                    // The server sent the full body, so write it from the start.
                    position = 0;
                }
                ResponseBody body = response.body();
                if (body != null) {
                    inputStream = body.byteStream();
                    // Mode "rwd" writes each block's content synchronously to storage, so the temp
                    // file's length reflects the data already written.
                    raf = new RandomAccessFile(tempFile, "rwd");
                    raf.seek(position);
                    byte[] buffer = new byte[1024];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        raf.write(buffer, 0, length);
                    }
                    IoUtils.close(raf);
                    tempFile.renameTo(new File(path));
                }
            } else if (response.code() == 416 && position > 0) {
                // The temp file already holds the whole body.
                tempFile.renameTo(new File(path));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            DownloadManager.getInstance().onTaskFinished(this);
            IoUtils.close(inputStream);
            IoUtils.close(raf);
            // Closing the response releases the connection even when no body was read, such as
            // after a 416 or another status.
            IoUtils.close(response);
        }
    }
}
