/*
 * Writes PNG images into shared storage, either from a Bitmap or by copying an InputStream.
 * saveBitmap and saveStream hand their work to the MediaStore methods, which insert a pending
 * entry under Pictures/Poster, write it through a file descriptor and then publish it. The file
 * methods instead build a path with createImagePath, write the file directly and broadcast a media
 * scan. The save methods report the outcome as a boolean and swallow exceptions; the caller keeps
 * ownership of any InputStream, which is never closed here.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ImageSaver {

    /**
     * Returns true only when the image was written and published through MediaStore.
     */
    public static boolean saveBitmap(Bitmap bitmap, Context context) {
        return saveBitmapToMediaStore(bitmap, context);
    }

    public static boolean saveStream(InputStream input, Context context) {
        return saveStreamToMediaStore(input, context);
    }

    /**
     * Prefers Pictures/poster. It falls back to Downloads when storage is not mounted or Pictures
     * is unavailable, and to the parent folder when the subfolder cannot be created. Returns null
     * only if neither public folder is available.
     */
    public static String createImagePath() {
        File dir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        }

        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }

        if (dir == null) {
            return null;
        }

        File file = new File(dir, "poster");
        boolean exists = true;
        if (!file.exists()) {
            exists = file.mkdir();
        }

        // Names come from the current time in milliseconds, so two saves within the same
        // millisecond get the same path, and the second overwrites the first.
        String name = System.currentTimeMillis() +".png";
        if (exists) {
            return file.getPath() + File.separator +name;
        } else {
            return dir.getPath() + File.separator +name;
        }
    }

    /**
     * Any exception, or a null path, returns false before the scan step is reached.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, Context context) {
        String path = "";
        try {
            path = createImagePath();
            if (path == null) {
                return false;
            }
            File photo = new File(path);
            if (!photo.exists()) {
                photo.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(photo);
            // The quality argument is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            return false;
        }

        // The broadcast asks the media scanner to index the new file so that galleries can list
        // it. A failure here is ignored, and the save still counts as done.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Copies the stream into a new file in 10 KB chunks. The stream is read to its end but left
     * open for the caller.
     */
    public static boolean saveStreamToFile(InputStream input, Context context) {
        String path = "";
        try {
            path = createImagePath();
            if (path == null) {
                return false;
            }
            File photo = new File(path);
            if (!photo.exists()) {
                photo.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(photo);
            boolean written = false;
            try {
                byte[] buffer = new byte[10240];
                int len = -1;
                while ((len = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                fos.flush();
                written = true;
            } finally {
                fos.close();
                if (!written) {
                    photo.delete();
                }
            }
        } catch (Exception e) {
            return false;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(path));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Inserts a pending MediaStore row, writes the PNG into it and then publishes it. Returns
     * false when the insert yields no Uri, when the descriptor cannot be opened, or when anything
     * throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean saveBitmapToMediaStore(Bitmap bitmap, Context context) {
        try {
            String name = System.currentTimeMillis() +".png";

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + "Poster");
            // IS_PENDING 1 hides the entry from other apps while it is being written.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                if (pfd == null) {
                    return false;
                }
                // AutoCloseOutputStream closes the ParcelFileDescriptor along with the stream, so
                // closing fos releases both.
                FileOutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                boolean written = false;
                try {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                    written = true;
                } finally {
                    fos.close();
                    // A failed write removes the half-made row, so no broken image is left in the
                    // collection.
                    if (!written) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                }

                // The values are cleared so that the update changes only IS_PENDING, which
                // publishes the finished image.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Follows the same flow as saveBitmapToMediaStore, but the bytes are copied from the stream
     * instead of compressed from a bitmap. The stream stays open afterwards.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean saveStreamToMediaStore(InputStream input, Context context) {
        try {
            String name = System.currentTimeMillis() +".png";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + "Poster");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "w");
                if (pfd == null) {
                    return false;
                }
                FileOutputStream fos = new ParcelFileDescriptor.AutoCloseOutputStream(pfd);
                boolean written = false;
                try {
                    byte[] buffer = new byte[10240];
                    int len = -1;
                    while ((len = input.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    written = true;
                } finally {
                    fos.close();
                    if (!written) {
                        context.getContentResolver().delete(uri, null, null);
                    }
                }

                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
