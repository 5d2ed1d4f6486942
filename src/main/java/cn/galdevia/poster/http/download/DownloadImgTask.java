/*
 * Fetches an image through the one-argument syncResponse, which adds a host to paths not starting
 * with "http", and publishes it to shared storage under Pictures/Poster as a PNG named by the MD5
 * of path. run hands the body stream to exportImg, which goes to saveQ; saveQ posts the success
 * DownloadPictureEvent itself, while run posts the failure event for a non-2xx status, an
 * IOException or a false result. Progress posts reuse one DownloadProgressEvent whenever the
 * percentage changes. The task removes itself from the manager in finally.
 */
package cn.galdevia.poster.http.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadPictureEvent;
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

public class DownloadImgTask implements DownloadTask {
    private long totalLength;
    private boolean isShowTip = true;
    private int lastProgress = 0;
    private String path;
    private Context app;
    private int taskId;
    private DownloadProgressEvent downloadProgressEvent;

    public DownloadImgTask(Context context, String path, int taskId) {
        this.path = path;
        this.app = context.getApplicationContext();
        this.taskId = taskId;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    public DownloadImgTask(Context context, String path, int taskId, boolean isShowTip) {
        this.path = path;
        this.app = context.getApplicationContext();
        this.taskId = taskId;
        this.isShowTip = isShowTip;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    @Override
    public void run() {
        InputStream dataInputStream = null;
        try {
            String url = path;
            // This overload sends no Range header, so the whole image is fetched each time.
            Response response = DownloadManager.getInstance().syncResponse(url);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody responseBody = response.body();
                // A 2xx response with a null body posts no event at all.
                if (responseBody != null) {
                    totalLength = responseBody.contentLength();
                    dataInputStream = responseBody.byteStream();
                    // Only failure is posted here; the success event comes from saveQ.
                    if (!exportImg(dataInputStream, app)) {
                        RxBus.get().post(new DownloadPictureEvent(taskId, false, this.path, ""));
                    }

                }
            } else {
                response.close();
                RxBus.get().post(new DownloadPictureEvent(taskId, false, this.path, ""));
            }
        } catch (IOException e) {
            RxBus.get().post(new DownloadPictureEvent(taskId, false, this.path, ""));
            e.printStackTrace();
        } finally {
            DownloadManager.getInstance().removeTask(this);
            IoUtils.close(dataInputStream);
        }
    }

    @Override
    public String downloadPath() {
        return path;
    }

    private String getFileName() {
        String md5Name = EncryptHelper.toMD5(path);
        // MD5 of the URL under files/picture, read only by save.
        File file = new File(App.mApp.getFilesDir() + "/picture", md5Name);
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdir();
        }
        return file.getAbsolutePath();
    }

    public boolean exportImg(InputStream dataInputStream, Context context) {
        return saveQ(dataInputStream, context);
    }

    /**
     * Writes to the hashed file in app storage, then posts success and asks MediaScanner to index
     * it, ignoring errors from those last two steps.
     */
    private boolean save(InputStream dataInputStream, Context context) {
        String fineName;
        try {
            fineName = getFileName();
            if (fineName == null)
                return false;
            File file = new File(fineName);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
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
        } catch (Exception e) {
            return false;
        }
        try {
            RxBus.get().post(new DownloadPictureEvent(taskId, true, path, new File(fineName).getAbsolutePath()));
            MediaScanner mMediaScanner = new MediaScanner(App.mApp);
            mMediaScanner.scanFile(new File(fineName), null);
        } catch (
                Exception e) {
        }
        return true;
    }


    private boolean saveQ(InputStream dataInputStream, Context context) {
        Uri uri = null;
        boolean published = false;
        FileOutputStream fileOutputStream = null;
        try {
            // Hashing path keeps the requested display name the same for a given URL.
            String fineName = EncryptHelper.toMD5(path) + ".png";
            ContentValues contentValues = new ContentValues();
            //设置文件名
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fineName);
            //设置文件类型
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            //设置文件存储路径
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Poster");
            //设置正在处理中
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            // Inserting with IS_PENDING 1 creates the row hidden from other apps until the flag is
            // cleared after the write.
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
                if (parcelFileDescriptor == null)
                    return false;
                // AutoCloseOutputStream also closes the descriptor when the stream is closed.
                fileOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
                byte[] bst = new byte[1024 * 10];
                int length;
                long cache = 0;
                while ((length = dataInputStream.read(bst)) != -1) {
                    fileOutputStream.write(bst, 0, length);
                    cache += length;
                    if (totalLength != 0) {
                        // Example: 5120 of 20480 bytes gives 25, posted only if lastProgress was
                        // different.
                        int current = (int) (cache * 100 / totalLength);
                        if (lastProgress != current) {
                            downloadProgressEvent.setProgress(current);
                            RxBus.get().post(downloadProgressEvent);
                            lastProgress = current;
                        }
                    }
                }
                fileOutputStream.flush();
                // The stream is closed before IS_PENDING is reset to 0, so the image becomes
                // visible only once all bytes are written.
                fileOutputStream.close();
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(uri, contentValues, null, null);
                // From here the row is complete, so a later failure while querying or scanning
                // must not delete it.
                published = true;

                // The reported path is built from the same Pictures/Poster folder as
                // RELATIVE_PATH, with the file name read back from MediaStore.
                String savedName = fineName;
                // If the query yields no row or a null name, the requested name is kept.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        savedName = cursor.getString(0);
                    }
                    cursor.close();
                }
                RxBus.get().post(new DownloadPictureEvent(taskId, true, path, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Poster/" + savedName));

                MediaScanner mMediaScanner = new MediaScanner(App.mApp);
                mMediaScanner.scanFile(new File(fineName), null);

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A row inserted but never published is deleted so no empty pending entry is left;
            // errors from the delete are ignored and false is returned.
            if (uri != null && !published) {
                try {
                    context.getContentResolver().delete(uri, null, null);
                } catch (Exception ignored) {
                }
            }
        } finally {
            IoUtils.close(fileOutputStream);
        }
        return false;
    }


}
