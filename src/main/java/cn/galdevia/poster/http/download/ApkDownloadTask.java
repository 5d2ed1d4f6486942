/*
 * Downloads path into a "savePath.tmp" file, asking the server to resume from the temp file's
 * current length, and renames it to savePath once the body is fully read. It runs on the
 * DownloadManager pool and unregisters itself from the manager in finally, whether it succeeded,
 * failed or got a non-2xx status.
 */
package cn.galdevia.poster.http.download;

import app.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloadTask implements DownloadTask {
    private String path;
    private String savePath;

    public ApkDownloadTask(String path, String savePath) {
        this.path = path;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        InputStream dataInputStream = null;
        RandomAccessFile rf = null;
        try {
            File file;
            long downloadSize = 0;
            file = new File(savePath + ".tmp");
            if (file.exists()) {
                downloadSize = file.length();
            } else {
                // mkdir creates only the immediate parent, so a deeper missing folder makes
                // createNewFile throw, which lands in the IOException handler.
                file.getParentFile().mkdir();
                file.createNewFile();
            }
            String url = path;
            // Resume from the size already written to the temp file
            Response response = DownloadManager.getInstance().syncResponse(url, downloadSize, 0);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    dataInputStream = responseBody.byteStream();
                    rf = new RandomAccessFile(file, "rwd");
                    // A 206 means the Range was honoured, so writing continues after the kept
                    // bytes; a 200 carries the full body, so the file is truncated to zero and
                    // rewritten. Example: the temp file holds 5000 bytes and a 206 gives
                    // setLength(5000) and seek(5000).
                    long start = response.code() == 206 ? downloadSize : 0;
                    rf.setLength(start);
                    rf.seek(start);
                    byte[] bst = new byte[1024];
                    int length;
                    while ((length = dataInputStream.read(bst)) != -1) {
                        rf.write(bst, 0, length);
                    }
                    // Closed before the rename so the handle is released; "rwd" mode has already
                    // written each chunk through to storage.
                    IoUtils.close(rf);
                    file.renameTo(new File(savePath));
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            DownloadManager.getInstance().removeTask(this);
            IoUtils.close(dataInputStream);
            IoUtils.close(rf);
        }
    }

    @Override
    public String downloadPath() {
        return path;
    }
}
