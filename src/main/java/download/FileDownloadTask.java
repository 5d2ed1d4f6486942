/*
 * Downloads a URL to a fixed save path through a temporary .tmp file and reports the result on
 * RxBus as a DownloadFileEvent. run ensures the parent directory exists. downloadToFile then
 * requests the whole body as an open byte range, copies it into the temp file while posting
 * DownloadProgressEvent percentages, and renames the temp file onto the target. Separate writers
 * copy an already open stream into an app-private picture file, into savePath, or into a content
 * Uri, and each posts progress and a success event of its own.
 */
package download;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;

import app.util.HashUtils;
import app.util.IoUtils;
import app.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.RxBus;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileDownloadTask implements DownloadTask {

    public String url;
    public int taskId;
    public Context appContext;
    /**
     * The body length from the response, or -1 when unknown. A copy loop posts percentages only
     * when its own check on this value passes.
     */
    public long contentLength;
    public DownloadProgressEvent progressEvent;
    /**
     * Starts at 0, and only changes are posted, so each new percentage is posted once.
     */
    public int lastProgress = 0;
    /**
     * The target path for run and downloadToFile. The stream writers treat an empty value as a
     * request for a default name.
     */
    public String savePath;

    public FileDownloadTask(Context appContext, String url, int taskId, String savePath) {
        this.url = url;
        this.appContext = appContext.getApplicationContext();
        this.taskId = taskId;
        this.savePath = savePath;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    /**
     * Returns true once the body has been copied and the rename attempted. Returns false for a
     * status other than 200 or 206, a null body, or an IOException. The finally block closes both
     * streams again, which repeats the explicit closes on the success path.
     */
    public final boolean downloadToFile(String url, File saveFile) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // The download lands in "<saveFile>.tmp" first, so saveFile itself appears only after
            // the rename.
            File tempFile = new File(saveFile.getPath()+".tmp");
            // mkdir creates only the last directory level. If a higher level is missing,
            // createNewFile below throws and the method takes the IOException path.
            if(tempFile.getParentFile()!=null&&tempFile.getParentFile().exists() == false) {
                tempFile.getParentFile().mkdir();
            }
            // A temp file left by an earlier attempt is deleted. FileOutputStream below creates it
            // fresh in either case.
            if (tempFile.exists() == false) {
                tempFile.createNewFile();
            }else{
                tempFile.delete();
            }
            // Begin 0 and end 0 send "bytes=0-", which asks for the entire body.
            Response response = DownloadManager.getInstance().requestRange(url, 0, 0);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body != null) {
                    contentLength = body.contentLength();
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(tempFile);
                    byte[] buffer = new byte[1024 * 10];
                    int length = 0;
                    long currentLength = 0;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                        currentLength = currentLength + length;
                        if(contentLength>0) {
                            // For example, 5120 of 20480 bytes gives 25. The multiplication is
                            // done in long, so large files do not overflow int.
                            int progress = (int) ((currentLength * 100) / contentLength);
                            if (lastProgress != progress) {
                                progressEvent.setProgress(progress);
                                RxBus.getInstance().post(progressEvent);
                                lastProgress = progress;
                            }
                        }
                    }
                    outputStream.flush();
                    IoUtils.close(inputStream);
                    IoUtils.close(outputStream);
                    // 移动文件
                    tempFile.renameTo(saveFile);
                    return true;
                }
            }
            // Reached for a status other than 200 or 206, or for a null body. The response is
            // closed before returning false.
            response.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(outputStream);
        }
        return false;
    }

    public boolean saveStream(InputStream stream,Context context){
        return writeStreamToUri(stream, context);
    }

    /**
     * Builds <filesDir>/picture/<md5 of url> and creates the picture directory if needed, so a
     * given URL always maps to the same file.
     */
    public final String getPictureFilePath(){
        String md5 = HashUtils.md5(url);
        File file = new File(App.instance.getFilesDir() + "/picture",md5);
        if (file.getParentFile() != null && file.getParentFile().exists() == false) {
            file.getParentFile().mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies a stream into savePath, or into the picture path when savePath is empty, then posts a
     * success event and asks the media scanner to index the file. Returns false if the copy
     * throws. Failures while posting or scanning after the copy are ignored.
     */
    public final boolean writeStreamToFile(InputStream stream, Context context) {
        String path ;
        FileOutputStream outputStream = null;
        try {
            if(TextUtils.isEmpty(savePath)){
                path = getPictureFilePath();
            }else{
                path = savePath;
                File file = new File(path);
                if (file.getParentFile() != null && file.getParentFile().exists() == false) {
                    file.getParentFile().mkdir();
                }
            }
            if (path == null) {
                return false;
            }
            File file = new File(path);
            if (file.exists() == false) {
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 10];
            int length = 0;
            long currentLength = 0;
            while ((length = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                currentLength = currentLength + length;
                if(contentLength!=0) {
                    int progress = (int) ((currentLength * 100) / contentLength);
                    if (lastProgress != progress) {
                        progressEvent.setProgress(progress);
                        RxBus.getInstance().post(progressEvent);
                        lastProgress = progress;
                    }
                }
            }
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            IoUtils.close(outputStream);
            return false;
        }
        try {
            RxBus.getInstance().post(new DownloadFileEvent(taskId, true, url, new File(path).getAbsolutePath()));
            MediaScanner mediaScanner = new MediaScanner(App.instance);
            mediaScanner.startScan(new File(path),null);
        } catch (Exception e) {
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public final boolean writeStreamToUri(InputStream stream, Context context) {
        String path ;
        ParcelFileDescriptor pfd = null;
        try {
            if(TextUtils.isEmpty(savePath)){
                path = System.currentTimeMillis()+".png" ;
            }else{
                path = savePath;
                File file = new File(path);
                if (file.getParentFile() != null && file.getParentFile().exists() == false) {
                    file.getParentFile().mkdir();
                }
            }
            // Writes go through the ContentResolver in "w" mode. A null descriptor returns false.
            pfd = context.getContentResolver().openFileDescriptor(Uri.parse(path), "w");
            if(pfd==null){
                return false;
            }
            FileOutputStream outputStream = new FileOutputStream(pfd.getFileDescriptor());
            byte[] buffer = new byte[1024 * 10];
            int length = 0;
            long currentLength = 0;
            while ((length = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
                currentLength = currentLength + length;
                if(contentLength!=0) {
                    int progress = (int) ((currentLength * 100) / contentLength);
                    if (lastProgress != progress) {
                        progressEvent.setProgress(progress);
                        RxBus.getInstance().post(progressEvent);
                        lastProgress = progress;
                    }
                }
            }
            outputStream.flush();
            outputStream.close();
            // The reported path is File(path).getAbsolutePath() built from the same string that
            // was parsed as a Uri.
            RxBus.getInstance().post(new DownloadFileEvent(taskId, true, url, new File(path).getAbsolutePath()));
        } catch (Exception e) {
            return false;
        } finally {
            // Once opened, the descriptor is closed on every exit from the try block.
            IoUtils.close(pfd);
        }
        return true;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        // savePath must be set for run: it is the target of the rename and the path reported on
        // success.
        File saveFile = new File(savePath);
        if (saveFile.getParentFile() != null && saveFile.getParentFile().exists() == false) {
            saveFile.getParentFile().mkdir();
        }
        if (downloadToFile(url, saveFile)) {
            // Success reports savePath as given; failure reports an empty path.
            RxBus.getInstance().post(new DownloadFileEvent(taskId, true, url, savePath));
        } else {
            RxBus.getInstance().post(new DownloadFileEvent(taskId, false, url, ""));
        }
    }
}
