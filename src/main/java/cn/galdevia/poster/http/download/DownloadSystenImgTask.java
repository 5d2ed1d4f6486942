/*
 * Fetches an image and publishes it to shared storage under Pictures/Poster with a timestamped PNG
 * name, reporting to the UI through ExportDownloadEvent. run streams the body into exportImg,
 * which goes to saveQ; on success saveQ posts a DownloadPictureEvent with a built storage path,
 * and run then posts an ExportDownloadEvent whose flag matches the result. savePath is read only
 * through getFileName by the local-file save. In finally the task unregisters from the manager and
 * closes both the stream and the response.
 */
package cn.galdevia.poster.http.download;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.DownloadPictureEvent;
import cn.galdevia.poster.bean.DownloadProgressEvent;
import cn.galdevia.poster.bean.ExportDownloadEvent;
import app.core.RxBus;
import app.util.IoUtils;
import app.util.MediaScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadSystenImgTask implements DownloadTask {
    private long totalLength;
    /**
     * When false, run posts no ExportDownloadEvent except in the IOException branch.
     */
    private boolean isShowTip = true;
    private int lastProgress = 0;
    private String path;
    private Context app;
    private int taskId;
    private DownloadProgressEvent downloadProgressEvent;
    /**
     * Target for save only; saveQ ignores it.
     */
    private String savePath;

    public DownloadSystenImgTask(Context context, String path, String savePath, int taskId) {
        this.path = path;
        this.savePath = savePath;
        this.app = context.getApplicationContext();
        this.taskId = taskId;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    public DownloadSystenImgTask(Context context, String path, String savePath, int taskId, boolean isShowTip) {
        this.path = path;
        this.savePath = savePath;
        this.app = context.getApplicationContext();
        this.taskId = taskId;
        this.isShowTip = isShowTip;
        downloadProgressEvent = new DownloadProgressEvent();
        downloadProgressEvent.setTaskId(taskId);
    }

    @Override
    public void run() {
        InputStream dataInputStream = null;
        Response response = null;
        try {
            String url = path;
            // Sends no Range header; a non-http path gets a host prefix inside syncResponse.
            response = DownloadManager.getInstance().syncResponse(url);
            if (response.code() == 200 || response.code() == 206) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    totalLength = responseBody.contentLength();
                    dataInputStream = responseBody.byteStream();
                    if (exportImg(dataInputStream, app)) {
                        if (isShowTip) {
                            RxBus.get().post(new ExportDownloadEvent(taskId, true));
                        }
                    } else {
                        if (isShowTip) {
                            RxBus.get().post(new ExportDownloadEvent(taskId, false));
                        }
                    }
                } else if (isShowTip) {
                    RxBus.get().post(new ExportDownloadEvent(taskId, false));
                }
            } else if (isShowTip) {
                RxBus.get().post(new ExportDownloadEvent(taskId, false));
            }
        } catch (IOException e) {
            // This branch posts the failure whatever isShowTip holds.
            RxBus.get().post(new ExportDownloadEvent(taskId, false));
            e.printStackTrace();
        } finally {
            DownloadManager.getInstance().removeTask(this);
            IoUtils.close(dataInputStream);
            // Closing the response also releases its connection when the body was never read.
            IoUtils.close(response);
        }
    }

    @Override
    public String downloadPath() {
        return path;
    }

    private String getFileName() {
        return savePath;
    }

    public boolean exportImg(InputStream dataInputStream, Context context) {
        return saveQ(dataInputStream, context);
    }

    /**
     * Writes to savePath in the filesystem, then posts success and requests a media scan, ignoring
     * errors from those two steps.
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
            e.printStackTrace();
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
        try {
            // The name comes from the current milliseconds, so each run asks for a new display
            // name even for the same URL.
            String fineName = System.currentTimeMillis() + ".png";
            ContentValues contentValues = new ContentValues();
            //设置文件名
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fineName);
            //设置文件类型
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            //设置文件存储路径
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Poster");
            //设置正在处理中
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            // The row starts pending so it stays hidden until the write finishes.
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
                if (parcelFileDescriptor == null)
                    return false;
                // The stream wraps the raw descriptor, and the inner finally closes the stream and
                // the descriptor separately.
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                try {
                    byte[] bst = new byte[1024 * 10];
                    int length;
                    long cache = 0;
                    while ((length = dataInputStream.read(bst)) != -1) {
                        fileOutputStream.write(bst, 0, length);
                        cache += length;
                        // Progress only for a known positive length: 3000 of 12000 bytes posts 25.
                        if (totalLength > 0) {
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
                    // A failed write deletes the pending row and rethrows to the outer catch,
                    // which returns false.
                    context.getContentResolver().delete(uri, null, null);
                    throw e;
                } finally {
                    IoUtils.close(fileOutputStream);
                    IoUtils.close(parcelFileDescriptor);
                }
                // Reached only after the write and both closes, so clearing IS_PENDING publishes a
                // complete file.
                contentValues.clear();
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                context.getContentResolver().update(uri, contentValues, null, null);
                // The reported path joins external storage, Pictures/Poster and the requested
                // name, without reading the stored name back from MediaStore.
                RxBus.get().post(new DownloadPictureEvent(taskId, true, path, Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Poster/" + fineName));

                MediaScanner mMediaScanner = new MediaScanner(App.mApp);
                // The scan targets that same built path.
                mMediaScanner.scanFile(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Poster/" + fineName), null);

                return true;
            }
        } catch (Exception e) {
        }
        // Reached when insert returns null or any step throws, since the outer catch swallows
        // every exception.
        return false;
    }


}
