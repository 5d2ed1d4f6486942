/*
 * Downloads one image from a URL and saves it to shared storage. On devices below Android 10 it
 * writes a file under the public Pictures folder (or Downloads); on Android 10 and above it
 * inserts a MediaStore entry. run() fetches the response, stores its content length in totalLength
 * and hands the stream to exportImg(), which picks save() or saveQ(). Both copy loops share
 * totalLength and lastProgress to post percentage updates through RxBus. Successful saves also
 * post a DownloadPictureEvent. run() posts an ExportDownloadEvent with the outcome and always
 * removes the task from DownloadManager.
 */
package cn.galdevia.poster.http.download;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.ExportDownloadEvent;
import app.core.RxBus;
import app.util.IoUtils;
import app.util.FileUtil2;
import app.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class ExportDownloadTask implements DownloadTask {
    private String path;
    /**
     * Holds the application context, not the caller's, so a long download does not keep an
     * Activity alive.
     */
    private Context app;
    private int taskId;
    private DownloadProgressEvent downloadProgressEvent;
    /**
     * Set by run() before exportImg() is called; a value of 0 turns off progress reporting in both
     * copy loops.
     */
    private long totalLength;
    /**
     * When false, run() posts no ExportDownloadEvent for a finished or failed save; the
     * IOException path still posts a failure event.
     */
    private boolean isShowTip = true;
    /**
     * The last percentage posted, so one event is sent per change of whole percent rather than per
     * buffer.
     */
    private int lastProgress = 0;
    /**
     * Zero, the default from the other constructors, means no EXIF resolution is written after
     * saving.
     */
    int ppi ;
    public ExportDownloadTask(final Context app, final String path, int taskId) {
        this.path = path;
        this.app = app.getApplicationContext();
        this.taskId = taskId;
        // One progress event object is created per task and updated in place for every progress
        // post.
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    public ExportDownloadTask(final Context app, final String path, int taskId, int ppi) {
        this.path = path;
        this.app = app.getApplicationContext();
        this.taskId = taskId;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
        this.ppi = ppi;
    }

    public ExportDownloadTask(final Context app, final String path, int taskId,boolean isShowTip) {
        this.path = path;
        this.app = app.getApplicationContext();
        this.taskId = taskId;
        this.isShowTip = isShowTip;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    @Override
    public void run() {
        InputStream is = null;
        try {
            String path=this.path;
            Response response = DownloadManager.getInstance().syncResponse(path);

            // 206 is accepted alongside 200 because syncResponse may return a partial-content
            // reply.
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody body = response.body();
                // With a null body no event is posted, so listeners waiting on this taskId receive
                // nothing.
                if (body != null) {
                    totalLength = body.contentLength();//获取图片文件的长度
                    is = body.byteStream();
                    if (exportImg(is,app)) {
                        if (isShowTip) {
                            RxBus.get().post(new ExportDownloadEvent(taskId, true));
                        }
                    } else if (isShowTip) {
                        RxBus.get().post(new ExportDownloadEvent(taskId, false));
                    }
                }
            } else {
                // For any other status the response is closed and no result event is posted.
                response.close();
            }
        } catch (IOException e) {
            RxBus.get().post(new ExportDownloadEvent(taskId, false));
            e.printStackTrace();
        } finally {
            //完成就移除
            DownloadManager.getInstance().removeTask(this);
            IoUtils.close(is);
        }

    }

    @Override
    public String downloadPath() {
        return path;
    }

    /**
     * Builds a timestamped .jpg path, for example .../Pictures/poster/1700000000000.jpg. It
     * prefers Pictures when external storage is mounted and otherwise falls back to Downloads. It
     * uses the parent folder directly if the poster subfolder cannot be created, and returns null
     * if neither public folder is available.
     */
    private String getFileName() {
        File picturesImageDir=null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            picturesImageDir =  Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }
        // 回退到系统的下载文件夹
        if (null == picturesImageDir) {
            picturesImageDir =  Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        if (null == picturesImageDir) {
            return null;
        }

        File fileDir=new File(picturesImageDir,"poster");
        if (!fileDir.exists()){
            if (!fileDir.mkdir()){
                return picturesImageDir.getPath() + File.separator + System.currentTimeMillis()+".jpg";
            }
        }

        return fileDir.getPath() + File.separator + System.currentTimeMillis()+".jpg";
    }

    /**
     * Android 10 (Q) and above use the MediaStore path because they apply scoped storage to shared
     * folders.
     */
    public  boolean exportImg(InputStream inputStream, Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return save(inputStream,context);
        }
        return saveQ(inputStream,context);
    }

    private boolean save(InputStream is,Context context){
        FileOutputStream output = null;
        try {
            String fileName=getFileName();
            if (null==fileName){
                return false;
            }

            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 10];
            int readLength = 0;
            int readTotalLength=0;
            while ((readLength = is.read(buffer)) != -1) {
                output.write(buffer, 0, readLength);
                readTotalLength+=readLength;

                // An unknown or zero length would make the division meaningless, so the data is
                // still written but no progress is posted.
                if (totalLength == 0) {
                    continue;
                }

                // The long cast keeps readTotalLength * 100 from overflowing int on large files.
                // For example, 51200 bytes read of 204800 gives 5120000 / 204800 = 25.
                int progress = (int) (((long) readTotalLength * 100) / totalLength);
                if (lastProgress != progress) {
                    downloadProgressEvent.setProgress(progress);
                    RxBus.get().post(downloadProgressEvent);
                    lastProgress=progress;
                }
            }
            output.flush();
            output.close();
            // Failures in EXIF writing, event posting or scanning are swallowed here, so the
            // method still returns true once the bytes are on disk.
            try {
                if (ppi!=0) FileUtil2.writeExifResolution(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/"+fileName,""+ppi,""+ppi);
                RxBus.get().post(new DownloadPictureEvent(taskId, true, path, new File(fileName).getAbsolutePath()));
                // The scan makes the new file visible to gallery apps, which do not index a plain
                // file write on their own.
                MediaScanner ms = new MediaScanner(App.mApp);
                ms.scanFile(new File(fileName),null);
            }catch (Exception e){}
            return true;
        } catch (Exception e) {
            // The output stream is only closed here on failure; on success it was already closed
            // after the flush.
            IoUtils.close(output);
            e.printStackTrace();
            return false;
        }
    }

    private boolean saveQ(InputStream is,Context context){
        Uri pending = null;
        try {
            // Files land in Pictures/Poster through RELATIVE_PATH and are always named
            // <millis>.png with MIME image/png.
            final String relativeLocation = Environment.DIRECTORY_PICTURES + "/Poster";
            String fileName=System.currentTimeMillis()+".png";
            final ContentValues contentValues = new ContentValues();
            //设置文件名称
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            //MIME_TYPE：文件的高级媒体类型(图片（image），音频（audio）等)+ / +文件的低级类型 (png，mp3等) 。
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            //文件存储的相对路径 RELATIVE_PATH (只针对Android 10 及以上版本)
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, relativeLocation);
            // IS_PENDING = 1 hides the entry from other apps until the write completes and the
            // flag is cleared.
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1);


            ContentResolver contentResolver = context.getContentResolver();
            //EXTERNAL_CONTENT_URI :外部存储的URI
            final Uri insert = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);


            if (insert == null) {
                return  false;
            }
            // Remembered so the catch block can delete a half-written MediaStore entry if anything
            // fails before it is published.
            pending = insert;
            ParcelFileDescriptor openFileDescriptor = context.getContentResolver().openFileDescriptor(insert, "w");
            if (openFileDescriptor == null) {
                return  false;
            }
            //将文件流写入到     ParcelFileDescriptor中
            FileOutputStream output = new FileOutputStream(openFileDescriptor.getFileDescriptor());
            try {
            byte[] buffer = new byte[1024 * 10];
            int readLength = 0;
            int readTotalLength = 0;
            int progress = 0;
            while ((readLength = is.read(buffer)) != -1) {
                output.write(buffer, 0, readLength);
                readTotalLength+=readLength;

                if (totalLength == 0) {
                    continue;
                }

                progress = (int) (((long) readTotalLength * 100) / totalLength);
                if (lastProgress != progress) {
                    downloadProgressEvent.setProgress(progress);
                    RxBus.get().post(downloadProgressEvent);
                    lastProgress = progress;
                }
            }
            output.flush();
            output.close();
            } finally {
                IoUtils.close(output);
                IoUtils.close(openFileDescriptor);
            }
            contentValues.clear();
            //标记当前状态   Android10以上需要写下面两行代码     请注意
            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0);
            // Clearing IS_PENDING publishes the image; only then is pending reset, so a later EXIF
            // or scan failure leaves the finished image in place and returns false.
            context.getContentResolver().update(insert, contentValues, null, null);
            pending = null;
            if (ppi!=0) FileUtil2.writeExifResolution(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/"+fileName,""+ppi,""+ppi);
            // The reported path is built from the external storage root plus Pictures/Poster and
            // the display name, matching the RELATIVE_PATH used for the insert.
            RxBus.get().post(new DownloadPictureEvent(taskId, true, path, Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/"+fileName));
            MediaScanner ms = new MediaScanner(App.mApp);
            ms.scanFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Pictures/Poster/"+fileName),null);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (pending != null) {
                context.getContentResolver().delete(pending, null, null);
            }
            return false;
        }
    }
}
