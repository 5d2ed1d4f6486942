/*
 * Rewrites a picture file as a quality-100 JPEG whose JFIF density fields hold the given values,
 * then stores them as EXIF XResolution and YResolution. The image is decoded, re-encoded in
 * memory, patched at the first FF E0 marker and written over the original file before the EXIF
 * tags are saved. I/O errors are only logged, and a file that cannot be decoded is left untouched.
 */
package cn.galdevia.poster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JFIFDensitySetter {

    private static final String TAG = "JFIFDensitySetter";

    public static void setJFIFDensity(File file, int xDensity, int yDensity) {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels; the
            // same options object is then reused for the full decode below.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);

            // 获取图片的宽度和高度
            int width = options.outWidth;
            int height = options.outHeight;

            ExifInterface exif = new ExifInterface(file.getAbsolutePath());


            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                Log.e(TAG, "Error setting JFIF density: cannot decode " + file.getAbsolutePath());
                return;
            }

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream); // 将 Bitmap 写入字节数组输出流
            byte[] bytes = byteArrayOutputStream.toByteArray(); // 获取字节数组

            int index = -1;
            for (int i = 0; i < bytes.length - 1; i++) {
                if (bytes[i] == (byte) 0xFF && bytes[i + 1] == (byte) 0xE0) {
                    index = i;
                    break;
                }
            }

            if (index != -1) {
                // Density units 1 means dots per inch.
                bytes[index + 11] = 1;
                // After the FF E0 pair come two length bytes, the five-byte identifier and two
                // version bytes, which puts units at +11 and the two big-endian densities at +12
                // and +14; 300 dpi becomes 0x01 0x2C.
                bytes[index + 12] = (byte) (xDensity >> 8);
                bytes[index + 13] = (byte) xDensity;
                bytes[index + 14] = (byte) (yDensity >> 8);
                bytes[index + 15] = (byte) yDensity;
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.close();

            exif.setAttribute("XResolution", String.valueOf(xDensity));
            exif.setAttribute("YResolution", String.valueOf(yDensity));
            exif.saveAttributes();

            Log.e(TAG, "Success setting JFIF density: ");
        } catch (IOException e) {
            Log.e(TAG, "Error setting JFIF density: " + e.getMessage());
        }


    }
}
