/*
 * Downloads an image URL and stores it in one of two places. Below Android 10 it writes to
 * <filesDir>/picture/<md5 of url>; from Android 10 on it creates a MediaStore image named <md5 of
 * url>.png under Pictures/Poster. run fetches with DownloadManager.requestUrl and passes the body
 * stream to saveStream, which picks the writer by SDK level. The writers post
 * DownloadProgressEvent percentages during the copy and a DownloadPictureEvent with the saved path
 * on success, then start a media scan. run posts the failure events and unregisters the task from
 * DownloadManager in its finally block.
 */
package download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadPictureEvent;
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

public class PictureDownloadTask implements DownloadTask {

    public String url;
    public int taskId;
    public Context appContext;
    /**
     * The body length from the response, or -1 if unknown. The MediaStore writer reports progress
     * only when this value is positive.
     */
    public long contentLength;
    public DownloadProgressEvent progressEvent;
    /**
     * Defaults to true; the four-argument constructor stores the caller's value.
     */
    public boolean reportResult = true;
    public int lastProgress = 0;

    public PictureDownloadTask(Context appContext, String url, int taskId) {
        this.url = url;
        this.appContext = appContext.getApplicationContext();
        this.taskId = taskId;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    public PictureDownloadTask(Context appContext, String url, int taskId, boolean reportResult) {
        this.url = url;
        this.appContext = appContext.getApplicationContext();
        this.taskId = taskId;
        this.reportResult = reportResult;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    /**
     * The name is the MD5 of the URL, so a repeat download of the same URL truncates and
     * overwrites the earlier copy.
     */
    private String getPictureFilePath(){
        String md5 = HashUtils.md5(url);
        File file = new File(App.instance.getFilesDir() + "/picture",md5);
        if (file.getParentFile() != null && file.getParentFile().exists() == false) {
            file.getParentFile().mkdir();
        }
        return file.getAbsolutePath();
    }

    /**
     * Copies the stream into the private picture path and returns false on any exception during
     * the copy. Posting the success event and scanning happen afterwards and cannot turn the
     * result to false.
     */
    private boolean writeStreamToFile(InputStream stream, Context context) {
        String path ;
        FileOutputStream outputStream = null;
        try {
            path = getPictureFilePath();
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
                    // For example, three reads of 10240 bytes out of 40960 give 75. Nothing is
                    // posted while the value stays the same.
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
        boolean published = false;
        FileOutputStream outputStream = null;
        try {
            // The URL hash gives the same requested display name for a given URL.
            fileName = HashUtils.md5(url)+".png";

            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE,"image/png");
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH,"Pictures/Poster");
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,contentValues);
            if(uri!=null){
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                if(pfd==null){
                    return false;
                }
                // AutoCloseOutputStream closes the descriptor together with the stream, so the
                // descriptor needs no close of its own.
                outputStream = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);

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
                contentValues.clear();
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri,contentValues,null,null);
                // From here on the image is visible, so a later exception must not delete it.
                published = true;
                // The reported path is built from the relative path, with the file name read back
                // from the provider (a second download of one URL gets a suffixed name).
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DISPLAY_NAME}, null, null, null);
                // If the query returns no cursor, no row or a null name, the requested md5 name is
                // kept.
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        fileName = cursor.getString(0);
                    }
                    cursor.close();
                }
                String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/" + fileName;
                RxBus.getInstance().post(new DownloadPictureEvent(taskId, true, url, savedPath));

                MediaScanner mediaScanner = new MediaScanner(App.instance);
                mediaScanner.startScan(new File(savedPath), null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only an unpublished, still-pending row is removed, so no half-written entry is left
            // behind.
            if (uri != null && !published) {
                context.getContentResolver().delete(uri, null, null);
            }
            return false;
        } finally {
            // Closes the stream on every exit. On the success path this repeats the explicit
            // close.
            IoUtils.close(outputStream);
        }
        // Reached only when insert returned null.
        return false;
    }

    /**
     * Uses the MediaStore path, which needs API 29, and the file writer below that.
     */
    public boolean saveStream(InputStream stream,Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return writeStreamToFile(stream, context);
        }
        return writeStreamToMediaStore(stream, context);
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Success is posted inside the writer; only failures are posted here. A missing body posts
     * nothing.
     */
    @Override
    public void run() {
        InputStream inputStream = null;
        try {
            Response response = DownloadManager.getInstance().requestUrl(url);
            // Any status other than 200 or 206 counts as a failure.
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                if (body != null) {
                    contentLength = body.contentLength();
                    inputStream = body.byteStream();
                    // A writer failure makes saveStream return false, and it is reported here with
                    // an empty path.
                    if (saveStream(inputStream,appContext) == false) {
                        RxBus.getInstance().post(new DownloadPictureEvent(taskId, false, url, ""));
                    }
                }
            } else {
                response.close();
                RxBus.getInstance().post(new DownloadPictureEvent(taskId, false, url, ""));
            }
        } catch (IOException e) {
            RxBus.getInstance().post(new DownloadPictureEvent(taskId, false, url, ""));
            e.printStackTrace();
        } finally {
            // Runs on every exit, so the URL is free to be enqueued again; the input stream is
            // closed afterwards.
            DownloadManager.getInstance().onTaskFinished(this);
            IoUtils.close(inputStream);
        }
    }
}
