/*
 * Downloads path to filePath through a ".tmp" file and reports the outcome on RxBus: run creates
 * the parent folder, calls download, and posts a DownloadFileEvent carrying filePath on success or
 * an empty path on failure. While bytes stream in, the shared downloadProgressEvent is updated and
 * reposted whenever the whole-number percentage changes, and lastProgress keeps the last value
 * sent across calls. exportImg, saveQ and save write an already open stream, either through a
 * ContentResolver descriptor or to a local file, and post their own success DownloadFileEvent.
 */
package cn.galdevia.poster.http.download;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import app.core.RxBus;
import app.util.IoUtils;
import cn.galdevia.poster.utils.EncryptHelper;
import app.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadFileTask implements DownloadTask {
    /**
     * Body length from OkHttp, which is -1 when the server sends no length.
     */
    private long totalLength;
    /**
     * Starts at 0, so the first progress post happens when the percentage reaches 1.
     */
    private int lastProgress = 0;
    private String path;
    private Context app;
    private int taskId;
    private DownloadProgressEvent downloadProgressEvent;
    String filePath;

    public DownloadFileTask(Context context, String path, int taskId,String filePath) {
        this.path = path;
        // Keeps the application context rather than the caller's, so the task's lifetime is not
        // tied to the caller.
        this.app = context.getApplicationContext();
        this.taskId = taskId;
        this.filePath = filePath;
        // One event object is reused for every progress post of this task, tagged once with
        // taskId.
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    @Override
    public void run() {
        File file;
            file = new File(filePath);
            // mkdir makes only the last missing level of the parent path.
            if (file.getParentFile() != null && !file.getParentFile().exists()) {
                file.getParentFile().mkdir();
            }
            if(download(path,file)){
                RxBus.get().post(new DownloadFileEvent(taskId, true, path, filePath));
            }else {
                RxBus.get().post(new DownloadFileEvent(taskId, false, path, ""));
            }
    }

    @Override
    public String downloadPath() {
        return path;
    }

    /**
     * MD5 of path, so the same URL always maps to the same file name under files/picture.
     */
    private String getFileName() {
        String md5Name = EncryptHelper.toMD5(path);
        File file = new File(App.mApp.getFilesDir() + "/picture", md5Name);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return file.getAbsolutePath();
    }

    public boolean exportImg(InputStream dataInputStream, Context context) {
        return saveQ(dataInputStream, context);
    }

    private boolean save(InputStream dataInputStream, Context context) {
        String fineName = "";
        FileOutputStream fileOutputStream = null;
        try {
            // An empty filePath falls back to the hashed name in app storage.
            if (TextUtils.isEmpty(filePath)) {
                fineName = getFileName();
            } else {
                fineName = filePath;
                File file = new File(fineName);
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdir();
                }
            }
            if (fineName == null)
                return false;
            File file = new File(fineName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] bst = new byte[1024 * 10];
            int length;
            long cache = 0;
            while ((length = dataInputStream.read(bst)) != -1) {
                fileOutputStream.write(bst, 0, length);
                cache += length;
                if (totalLength != 0) {
                    // Percentage of bytes so far: 2500 of 10000 gives 25, and a post happens only
                    // when this differs from lastProgress.
                    int current = (int) (cache * 100 / totalLength);
                    if (lastProgress != current) {
                        downloadProgressEvent.setProgress(current);
                        RxBus.get().post(downloadProgressEvent);
                        lastProgress = current;
                    }
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            IoUtils.close(fileOutputStream);
            return false;
        }
        // The event and the media scan run after the file is closed; failures here are swallowed
        // and the call still returns true.
        try {
            RxBus.get().post(new DownloadFileEvent(taskId, true, path, new File(fineName).getAbsolutePath()));
            MediaScanner mMediaScanner = new MediaScanner(App.mApp);
            mMediaScanner.scanFile(new File(fineName), null);
        } catch (Exception e) {
        }
        return true;
    }


    private boolean saveQ(InputStream dataInputStream, Context context) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        try {
            String fineName = "";
            if (TextUtils.isEmpty(filePath)) {
                // Without filePath, a name made of the current milliseconds plus ".png" is used.
                fineName = System.currentTimeMillis() + ".png";
            } else {
                fineName = filePath;
                File file = new File(fineName);
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdir();
                }
            }
            // The name is parsed as a Uri and opened for writing through the ContentResolver, so
            // filePath is expected to be a content Uri string here.
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(Uri.parse(fineName), "w");
            if (parcelFileDescriptor == null)
                return false;
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            byte[] bst = new byte[1024 * 10];
            int length;
            long cache = 0;
            while ((length = dataInputStream.read(bst)) != -1) {
                fileOutputStream.write(bst, 0, length);
                cache += length;
                if (totalLength != 0) {
                    int current = (int) (cache * 100 / totalLength);
                    if (lastProgress != current) {
                        downloadProgressEvent.setProgress(current);
                        RxBus.get().post(downloadProgressEvent);
                        lastProgress = current;
                    }
                }
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // The success event is posted before finally closes the stream and the descriptor.
            RxBus.get().post(new DownloadFileEvent(taskId, true, path, new File(fineName).getAbsolutePath()));
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.close(fileOutputStream);
            IoUtils.close(parcelFileDescriptor);
        }

        return true;
    }

    private boolean download(String path, File file) {
        InputStream dataInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            File tempFile = new File(file.getPath() + ".tmp");
            if(tempFile.getParentFile() != null && !tempFile.getParentFile().exists()){
                tempFile.getParentFile().mkdir();
            }
            // An existing temp file is deleted so bytes from an earlier attempt are not kept; the
            // FileOutputStream below creates it again empty.
            if(!tempFile.exists()){
                tempFile.createNewFile();
            }else {
                tempFile.delete();
            }
            // Start 0 and end 0 build "bytes=0-", a request for the whole file.
            Response response = DownloadManager.getInstance().syncResponse(path,0,0);
            if(response.code() == 200 || response.code() == 206){
                ResponseBody responseBody = response.body();
                if(responseBody != null){
                    totalLength = responseBody.contentLength();
                    dataInputStream = responseBody.byteStream();
                    fileOutputStream = new FileOutputStream(tempFile);
                    byte [] buf = new byte[1024 * 10];
                    int len;
                    long cache = 0;
                    while ((len = dataInputStream.read(buf)) != -1){
                        fileOutputStream.write(buf,0,len);
                        cache += len;
                        // Unlike save and saveQ, progress here is only computed for a positive
                        // length, so an unknown length of -1 posts nothing.
                        if(totalLength > 0){
                            int current = (int) (cache * 100 / totalLength);
                            if(lastProgress != current){
                                downloadProgressEvent.setProgress(current);
                                RxBus.get().post(downloadProgressEvent);
                                lastProgress = current;
                            }

                        }
                    }
                    fileOutputStream.flush();
                    // Both streams are closed before the rename so the final name holds complete
                    // data; finally closes them again.
                    IoUtils.close(dataInputStream);
                    IoUtils.close(fileOutputStream);
                    tempFile.renameTo(file);
                    return true;

                }
            }
            // Reached for a non-2xx code or a null body, which then fall through to return false.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(dataInputStream);
            IoUtils.close(fileOutputStream);
        }
        return false;
    }
}
