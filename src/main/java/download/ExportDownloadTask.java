/*
 * Downloads one URL and saves the bytes as an image. Below Android 10 it writes to a given file
 * path; from Android 10 on it creates a new MediaStore image under Pictures/Poster. run fetches
 * through DownloadManager.requestUrl, and saveStream picks the writer by SDK level. The writers
 * post DownloadProgressEvent updates while copying and a DownloadPictureEvent with the saved path
 * on success. run then posts an ExportDownloadEvent when reportResult is set and unregisters the
 * task from DownloadManager in its finally block.
 */
package download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.ExportDownloadEvent;

import app.util.IoUtils;
import app.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import app.core.RxBus;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ExportDownloadTask implements DownloadTask {

    public String url;
    public String path;
    public int taskId;
    public Context appContext;
    /**
     * The body length from the response, or -1 when the server sent none; it drives the progress
     * percentage.
     */
    public long contentLength;
    /**
     * One event object is reused for every progress post; only its progress value changes.
     */
    public DownloadProgressEvent progressEvent;
    /**
     * When false, run posts no ExportDownloadEvent for either result of saveStream. An IOException
     * in run still posts a failure.
     */
    public boolean reportResult = true;
    /**
     * The last percentage posted. Because it starts at 0, a 0% value is never posted, and each
     * later value is posted once.
     */
    public int lastProgress = 0;

    public ExportDownloadTask(Context appContext, String url, String path, int taskId) {
        this.url = url;
        this.path = path;
        // Only the application context is kept, so the task holds no reference to the caller's
        // Activity or other short-lived context.
        this.appContext = appContext.getApplicationContext();
        this.taskId = taskId;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    public ExportDownloadTask(Context appContext, String url, String path, int taskId, boolean reportResult) {
        this.url = url;
        this.path = path;
        this.appContext = appContext.getApplicationContext();
        this.taskId = taskId;
        this.reportResult = reportResult;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    private String getFilePath(){
        return path;
    }


    /**
     * Used below Android 10. Copies the stream into path, truncating any existing file, then
     * announces the file. Returns false for a null path or for any exception during the copy.
     */
    private boolean writeStreamToFile(InputStream stream, Context context) {
        String path ;
        FileOutputStream outputStream = null;
        try {
            path = getFilePath();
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
                    // Integer percent of the bytes so far: 10240 of 40960 gives 25, which is
                    // posted only when it differs from lastProgress.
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
            e.printStackTrace();
            return false;
        }
        // The file is already complete at this point, so a failure while posting or scanning is
        // swallowed and the result stays true.
        try {
            RxBus.getInstance().post(new DownloadPictureEvent(taskId, true, url, new File(path).getAbsolutePath()));
            MediaScanner mediaScanner = new MediaScanner(App.instance);
            mediaScanner.startScan(new File(path),null);
        } catch (Exception e) {
        }
        return true;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private boolean writeStreamToMediaStore(InputStream stream, Context context) {
        String fileName = "";
        Uri uri = null;
        ParcelFileDescriptor pfd = null;
        FileOutputStream outputStream = null;
        try {
            // The display name is the current time in milliseconds, so each export gets its own
            // new entry instead of reusing a name.
            fileName = System.currentTimeMillis()+".png";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,"Pictures/Poster");
            // IS_PENDING 1 keeps the new item hidden from other apps until the write finishes and
            // the flag is set back to 0.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            if(uri!=null){
                pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                if(pfd==null){
                    return false;
                }
                outputStream = new FileOutputStream(pfd.getFileDescriptor());

                byte[] buffer = new byte[1024 * 10];
                int length = 0;
                long currentLength = 0;
                while ((length = stream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    currentLength = currentLength + length;
                    if(contentLength>0) {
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
                pfd.close();
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri,contentValues,null,null);
                // Cleared after publishing, so the catch block no longer deletes the finished
                // image.
                uri = null;
                // The path is assembled from the external storage root plus the same relative path
                // and display name given to insert. It is not read back from the provider.
                String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/" + fileName;
                RxBus.getInstance().post(new DownloadPictureEvent(taskId, true, url, savedPath));

                MediaScanner mediaScanner = new MediaScanner(App.instance);
                mediaScanner.startScan(new File(savedPath), null);
                return true;
            }
        } catch (Exception e) {
            IoUtils.close(outputStream);
            IoUtils.close(pfd);
            try {
                if (uri != null) {
                    context.getContentResolver().delete(uri, null, null);
                }
            } catch (Exception ignored) {
            }
            return false;
        }
        // Reached only when insert returned null.
        return false;
    }

    public boolean saveStream(InputStream stream,Context context){
        // RELATIVE_PATH and IS_PENDING need API 29, so older devices write to the file path
        // directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return writeStreamToFile(stream, context);
        }
        return writeStreamToMediaStore(stream, context);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            Response response = DownloadManager.getInstance().requestUrl(url);
            // Both 200 and 206 carry a body. Any other status closes the response and posts
            // nothing.
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                // A null body posts no event either.
                if (body != null) {
                    contentLength = body.contentLength();
                    inputStream = body.byteStream();
                    if (saveStream(inputStream,appContext)) {
                        if (reportResult == true) {
                            RxBus.getInstance().post(new ExportDownloadEvent(taskId, true));
                        }
                    } else {
                        if (reportResult == true) {
                            RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
                        }
                    }
                }
            } else {
                response.close();
            }
        } catch (IOException e) {
            // Request or network failures are posted here. Failures inside the writers come back
            // as false from saveStream instead.
            RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
            e.printStackTrace();
        } finally {
            // Runs on every exit path, so the URL can be enqueued again.
            DownloadManager.getInstance().onTaskFinished(this);
            IoUtils.close(inputStream);
        }
    }
}
