/*
 * Shrinks a photo into a JPEG in the app's cache directory. The constructor stores the source,
 * reads its pixel size and MIME subtype (and, for file paths, the EXIF ISO speed) without decoding
 * pixels, then picks an output path. compressToCache for file paths or compressFromUri for content
 * URIs decodes at the sample size from calculateSampleSize, re-encodes at a quality chosen from
 * iso and writes outputPath. Either method returns the source path instead when decoding fails or
 * the output cannot be written.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 用于将图片压缩到缓存文件
 */

public class PhotoCompressor {
    /**
     * A file path, or a content URI when it starts with "content".
     */
    public String path;
    public String outputPath;
    public int width;
    public int height;
    /**
     * Holds only the subtype, for example "jpeg", after the bounds readers strip the prefix.
     */
    public String mimeType;
    /**
     * EXIF ISO speed; stays 0 for content URIs, because only readFileBounds sets it.
     */
    public int iso;

    public PhotoCompressor(Context context, String path) {
        this.path = path;
        // The prefix check routes URIs through the content resolver and everything else through
        // plain file decoding; both fill width, height and mimeType.
        if (path.startsWith("content")) {
            readUriBounds(context, path);
        } else {
            readFileBounds();
        }
        outputPath = buildCachePath(context);
    }

    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        //rotate image
        Matrix rotateMatrix = new Matrix();
        // Rotates by angle degrees; createBitmap shifts the result back into view, so 90 turns a
        // 400x300 bitmap into 300x400.
        rotateMatrix.postRotate(angle);
        //get rotated image
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), rotateMatrix, true);
    }

    /**
     * 压缩图片，并输出到缓存目录
     *
     * @return 输出文件地址，无法压缩或写入失败时返回原路径
     */
    public String compressToCache() {
        if (outputPath == null)
            return path;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only every n-th pixel in each direction, so a sample size of 2 turns a 4000x3000
        // file into about 2000x1500.
        options.inSampleSize = calculateSampleSize();
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null)
            return path;
        // EXIF rotation is applied only to JPEG files; other types keep the pixels as decoded.
        if (mimeType != null && (mimeType.toLowerCase().equals("jpeg") || mimeType.toLowerCase().equals("jpg"))) {
            int angle = readExifRotation(path);
            bitmap = rotateBitmap(angle, bitmap);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // ISO 400 or more gives quality 75, ISO 300 to 399 gives 70, and anything lower, including
        // an unknown 0, gives 65.
        int quality = iso >= 400 ? 75 : iso >= 300 ? 70 : 65;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// quality=0~100
        bitmap.recycle();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (Exception e) {
            // On failure the source path is returned, so the caller falls back to the uncompressed
            // original.
            outputPath = path;
        } finally {
            IoUtils.close(fos);
        }
        return outputPath;
    }

    /**
     * Same steps as compressToCache but reading through the content resolver, and without EXIF
     * rotation.
     */
    public String compressFromUri(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateSampleSize();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(
                        fileDescriptor, null, options);
                parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (bitmap == null)
            return path;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = iso >= 400 ? 75 : iso >= 300 ? 70 : 65;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);// 百分比
        bitmap.recycle();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputPath);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            baos.close();
        } catch (Exception e) {
            outputPath = path;
        } finally {
            IoUtils.close(fos);
        }
        return outputPath;
    }

    /**
     * 计算采样率（同时将宽高补为偶数）
     */
    public final int calculateSampleSize() {
        int minBorder = 1280;
        // Odd sizes are rounded up to even and written back into the fields, so 3001 becomes 3002.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int origin_min = Math.min(width, height);
        int origin_max = Math.max(width, height);
        // Short side over long side; for 4000x3000 this is 0.75.
        float minMaxRatio = origin_min / (float) origin_max;
        // Trace for 4000x3000: ratio 0.75 falls in this band and the long side 4000 is under 4990,
        // so the sample size is 2.
        if (minMaxRatio <= 1 && minMaxRatio > 0.5625) {
            if (origin_max < 1664)
                return 1;
            else if (origin_max < 4990)
                return 2;
            else if (origin_max > 4990 && origin_max < 10240)
                return 4;
            else
            {
                // Beyond the fixed bands the long side is divided by 1440 for ISO 400 or more and
                // by 1920 otherwise, so 12000 gives 8 or 6.
                if (iso >= 400)
                {
                    if (origin_max / 1440 == 0)
                        return 1;
                    else
                        return origin_max / 1440;
                }
                else {
                    if (origin_max / 1920==0)
                        return 1;
                    else
                        return origin_max / 1920;
                }
            }
        } else if (minMaxRatio <= 0.5625 && minMaxRatio > 0.5) {
            // Trace for 4000x2200: ratio 0.55 falls in this band, and 4000 / 1280 gives 3 after
            // integer division.
            if (origin_max / minBorder == 0)
                return 1;
            else {
                return origin_max / minBorder;
            }
        }
        // Ratios of 0.5 or less divide the long side by 1280 over the ratio and round up; for
        // 4000x1000 the ratio 0.25 gives ceil(4000 / 5120) = 1.
        return (int) Math.ceil(origin_max / (minBorder / (double) minMaxRatio));
    }

    /**
     * 获取图片角度
     *
     * @param path 图片路径
     * @return 角度
     */
    public final int readExifRotation(String path) {
        ExifInterface exifInterface;
        // Any orientation other than the three plain rotations, including the mirrored ones, maps
        // to 0, and so does a file whose EXIF cannot be read.
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            exifInterface = new ExifInterface(path);
            orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        switch (orientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
        }
        return 0;
    }

    /**
     * 生成缓存文件路径
     *
     * @return 缓存路径
     */
    public final String buildCachePath(Context context) {
        File cache = null;
        // The external cache is used only while that storage is mounted; otherwise, or when it
        // returns null, the internal cache is tried.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cache = context.getExternalCacheDir();
        }
        if (cache == null) {
            cache = context.getCacheDir();
        }
        if (cache == null)
            return null;
        // The name is the current millisecond time plus ".jpg"; the file itself is created only
        // when a compress method writes it.
        return cache.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 获取uri图片边界
     *
     * @param context context
     * @param uri     uri
     */
    public final void readUriBounds(Context context, String uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth, outHeight and outMimeType without allocating
        // pixels, so the decode call below returns no bitmap.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(Uri.parse(uri), "r");
            if (parcelFileDescriptor != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                BitmapFactory.decodeFileDescriptor(
                        fileDescriptor, null, options);
                width = options.outWidth;
                height = options.outHeight;
                mimeType = options.outMimeType;
                // Drops the six-character "image/" prefix, so "image/png" becomes "png".
                if (mimeType != null && mimeType.length() > 6)
                    mimeType = mimeType.substring(6);
                parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取文件图片边界及感光度
     */
    public final void readFileBounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        width = options.outWidth;
        height = options.outHeight;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing ISO tag yields 0, which selects the lowest quality tier and the 1920
            // divisor.
            iso = exifInterface.getAttributeInt(ExifInterface.TAG_ISO_SPEED_RATINGS, 0);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mimeType = options.outMimeType;
        if (mimeType != null && mimeType.length() > 6)
            mimeType = mimeType.substring(6);
    }

}
