/*
 * Downloads one image URL and saves it into the device's public pictures, reporting progress and
 * outcome on the event bus. run fetches the URL through DownloadManager, stores the body length in
 * totalBytes and hands the body stream to saveStream. saveStream writes through MediaStore on
 * Android Q and later, or straight to a file path on older versions. Both writers copy in 10 KB
 * chunks, post the shared progressEvent whenever the whole percent changes, then post a
 * DownloadFileEvent and start a media scan. run then posts an ExportDownloadEvent with the result
 * when notify is set, and its finally block calls onTaskFinished on every path.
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
import cn.galdevia.poster.bean.DownloadFileEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.ExportDownloadEvent;

import app.util.MediaScanner;
import app.util.FileUtil2;
import app.util.IoUtils;
import app.core.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask2 implements DownloadTask{

    public String url;
    public Context context;
    public int taskId;
    /**
     * Set by run from the response's content length before saveStream is called; both writers
     * divide by it to turn bytes copied into a percent.
     */
    public long totalBytes;
    /**
     * A single event object, tagged with taskId in every constructor, reused for every progress
     * post of this task.
     */
    public DownloadProgressEvent progressEvent;
    public boolean notify = true;
    /**
     * Last percent that was posted; a new progress event goes out only when the whole-number
     * percent differs from it, so one download posts at most about 101 events.
     */
    public int lastProgress = 0;
    /**
     * When nonzero, written as both EXIF resolution values after the image is saved; zero skips
     * the EXIF step.
     */
    public int extra;

    /**
     * Keeps the application context rather than the one passed in, so a task that outlives a
     * screen does not hold on to that screen.
     */
    public DownloadTask2(Context context, String url, int taskId) {
        this.url = url;
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    /**
     * Same as the basic constructor, but also sets extra so the saved image gets EXIF resolution
     * values.
     */
    public DownloadTask2(Context context, String url, int taskId,int extra) {
        this.url = url;
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
        this.extra = extra;
    }


    /**
     * Passing notify as false stops run from posting ExportDownloadEvent in its normal paths;
     * progress and DownloadFileEvent posts still happen.
     */
    public DownloadTask2(Context context, String url, int taskId, boolean notify) {
        this.url = url;
        this.context = context.getApplicationContext();
        this.taskId = taskId;
        this.notify = notify;
        progressEvent = new DownloadProgressEvent();
        progressEvent.setTaskId(taskId);
    }

    @Override
    public void run() {
        InputStream in = null;
        try {
            Response response = DownloadManager.getInstance().requestUrl(url);
            // Both a full response (200) and a partial one (206) are written out; any other code
            // closes the response and counts as a failure.
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                // A missing body is reported as a failure; the early return still goes through
                // finally, so the manager is told the task ended.
                if (body == null) {
                    if (notify) {
                        RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
                    }
                    return;
                }
                // Must be stored before saveStream runs, because the writers read it to compute
                // progress.
                totalBytes = body.contentLength();
                in = body.byteStream();

                if (saveStream(in, context)) {
                    if (notify) {
                        RxBus.getInstance().post(new ExportDownloadEvent(taskId, true));
                    }
                } else {
                    if (notify) {
                        RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
                    }
                }
            } else {
                response.close();
                if (notify) {
                    RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
                }
            }
        } catch (IOException e) {
            RxBus.getInstance().post(new ExportDownloadEvent(taskId, false));
            e.printStackTrace();
        } finally {
            // Runs on every exit path, including the early returns, so the manager always learns
            // that this task ended.
            DownloadManager.getInstance().onTaskFinished(this);
            IoUtils.close(in);
        }

    }

    /**
     * Pre-Q writer: copies the stream into a new file at the path from getSavePath. It returns
     * false if no path is available or any step of the copy throws; once the copy finishes, errors
     * in the EXIF, event and scan steps are swallowed and it still returns true.
     */
    private boolean writeFileLegacy(InputStream is, Context context) {
        String savePath;
        FileOutputStream fos = null;
        try {
            savePath = getSavePath();
            if (savePath == null) {
                return false;
            }

            File file = new File(savePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            byte[] bytes = new byte[10240];
            int len;
            int total = 0;
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
                total += len;
                if (totalBytes != 0) {
                    // 100L makes the product a long, so large files cannot overflow int; for
                    // example 5,120 bytes copied of 10,240 gives 100 * 5120 / 10240 = 50 percent.
                    int current = (int) (100L * total / totalBytes);
                    if (lastProgress != current) {
                        progressEvent.setProgress(current);
                        RxBus.getInstance().post(progressEvent);
                        lastProgress = current;
                    }
                }

            }
            fos.flush();
            fos.close();
        } catch (Exception e) {
            IoUtils.close(fos);
            e.printStackTrace();
            return false;
        }
        // Errors from here on are ignored, because the file is already fully written.
        try {
            if (extra != 0) {
                FileUtil2.writeExifResolution(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Poster/" + savePath, "" + extra, "" + extra);
            }
            RxBus.getInstance().post(new DownloadFileEvent(taskId, true, url, new File(savePath).getAbsolutePath()));
            MediaScanner sc = new MediaScanner(App.instance);
            sc.startScan(new File(savePath), null);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Q-and-later writer: inserts a new image row named by the current millisecond time with a
     * .png suffix under Pictures/Poster, streams the data into that row's file descriptor, then
     * marks the row finished. It returns true only after the row is finished and the event and
     * scan have run.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private boolean writeToMediaStore(InputStream is, Context context) {
        Uri pending = null;
        try {
            String displayName = System.currentTimeMillis() + ".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES.concat("/Poster"));
            // IS_PENDING set to 1 keeps the entry hidden while bytes are still being written.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                // Remembers the new row so that the catch block can delete a half-written entry if
                // a later step throws.
                pending = uri;
                ParcelFileDescriptor fileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");

                if (fileDescriptor == null) {
                    return false;
                }
                FileOutputStream fos = new FileOutputStream(fileDescriptor.getFileDescriptor());
                try {
                byte[] bytes = new byte[10240];
                int len = 0;
                int total = 0;
                while ((len = is.read(bytes)) != -1) {
                    fos.write(bytes, 0, len);
                    total += len;
                    // Skips progress when the length is unknown or zero, which also avoids
                    // dividing by zero.
                    if (totalBytes > 0) {
                        int current = (int) (100L * total / totalBytes);
                        if (lastProgress != current) {
                            progressEvent.setProgress(current);
                            RxBus.getInstance().post(progressEvent);
                            lastProgress = current;
                        }
                    }
                }
                fos.flush();
                fos.close();
                } finally {
                    IoUtils.close(fos);
                    IoUtils.close(fileDescriptor);
                }
                // clear the pending flag so the image becomes visible to other apps
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
                // Cleared once the row is finished, so an exception in the EXIF or scan steps
                // below cannot delete a completed image.
                pending = null;
                // Rebuilds the absolute file path from the storage root plus the same
                // Pictures/Poster relative path and display name used for the insert.
                String savedPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Poster/" + displayName;
                if (extra != 0) {
                    FileUtil2.writeExifResolution(savedPath, "" + extra, "" + extra);
                }
                RxBus.getInstance().post(new DownloadFileEvent(taskId, true, url, savedPath));
                MediaScanner sc = new MediaScanner(App.instance);
                sc.startScan(new File(savedPath), null);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (pending != null) {
                context.getContentResolver().delete(pending, null, null);
            }
        }
        // Reached when insert returns no URI or after an exception.
        return false;
    }

    public boolean saveStream(InputStream in, Context context) {
        // Android Q is API 29; older devices get the direct file write and newer ones the
        // MediaStore insert.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return writeFileLegacy(in, context);
        }
        return writeToMediaStore(in, context);
    }


    /**
     * Picks the public Pictures folder when external storage is mounted, otherwise the public
     * Downloads folder. It then puts the file in a "poster" subfolder, or in the base folder if
     * that subfolder cannot be created. Files are named by the current millisecond time with a
     * .jpg suffix. It returns null only if both public folders come back null.
     */
    private String getSavePath() {
        File saveFolder;
        String storageState = Environment.getExternalStorageState();
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            saveFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            saveFolder = null;
        }

        if (saveFolder == null) {
            saveFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

        if (saveFolder == null) {
            return null;
        }
        File appFolder = new File(saveFolder, "poster");

        if (!appFolder.exists()) {
            boolean succ = appFolder.mkdir();
            if (succ) {
                return appFolder.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            } else {
                return saveFolder.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
            }
        }

        return appFolder.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    @Override
    public String getUrl() {
        return url;
    }
}
