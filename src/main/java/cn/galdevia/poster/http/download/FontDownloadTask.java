/*
 * Downloads a font to a given path with resume support. Bytes go to a sibling .tmp file, whose
 * current length is passed to syncResponse as the start offset. On 206 writing continues at that
 * offset; on 200 the temp file is truncated and rewritten. The .tmp file is renamed into place
 * when finished. A FontDownloadEvent carrying the URL is always posted, whether the download
 * succeeded or failed.
 */
package cn.galdevia.poster.http.download;

import cn.galdevia.poster.bean.FontDownloadEvent;
import app.core.RxBus;
import app.util.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FontDownloadTask implements DownloadTask {
    private String path;
    private String savePath;
    public FontDownloadTask(String path,String savePath) {
        this.path = path;
        this.savePath=savePath;
    }

    @Override
    public void run() {
        InputStream is = null;
        RandomAccessFile randomAccessFile = null;
        Response response = null;
        try {

            // A leftover .tmp file from an interrupted run is kept so its length can serve as the
            // resume offset.
            File tempFile = new File(savePath+".tmp");
            long startsPoint = 0;
            if (tempFile.exists()) {
                startsPoint = tempFile.length();
            } else {
                tempFile.getParentFile().mkdirs();
                tempFile.createNewFile();
            }
            response = DownloadManager.getInstance().syncResponse(path, startsPoint, 0);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body != null) {

                    is = body.byteStream();
                    // Mode "rwd" writes content synchronously to the device, so an interruption
                    // leaves the temp length matching the bytes actually stored.
                    randomAccessFile = new RandomAccessFile(tempFile, "rwd");
                    // A 200 means the server sent the whole file instead of a range, so existing
                    // partial bytes are discarded and writing restarts at 0.
                    if (response.code() == 200) {
                        startsPoint = 0;
                        randomAccessFile.setLength(0);
                    }
                    randomAccessFile.seek(startsPoint);

                    byte[] buffer = new byte[1024];
                    int readLength;
                    while ((readLength = is.read(buffer)) != -1) {
                        randomAccessFile.write(buffer, 0, readLength);

                    }
                    IoUtils.close(randomAccessFile);

                    tempFile.renameTo(new File(savePath));
                }
            } else if (response.code() == 416 && startsPoint > 0) {
                tempFile.renameTo(new File(savePath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //完成就移除
            DownloadManager.getInstance().removeTask(this);
            RxBus.get().post(new FontDownloadEvent(path));
            IoUtils.close(is);
            IoUtils.close(randomAccessFile);
            if (response != null) {
                response.close();
            }
        }

    }

    @Override
    public String downloadPath() {
        return path;
    }

}
