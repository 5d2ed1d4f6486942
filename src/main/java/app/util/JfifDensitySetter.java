/*
 * Re-encodes a JPEG file and stamps a dots-per-inch density into its JFIF APP0 header, then writes
 * the same values as EXIF X/Y resolution. The file is decoded to a Bitmap, compressed again at
 * quality 100, patched in memory and written over the original. Errors are logged, not thrown.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class JfifDensitySetter {

    public static final String TAG = "JFIFDensitySetter";

    /**
     * 设置JPEG图像文件的JFIF头部分的像素密度（分辨率）
     *
     * @param file        需要设置密度的JPEG文件
     * @param xDensity    横向像素密度
     * @param yDensity    纵向像素密度
     */
    public static void setDensity(File file, int xDensity, int yDensity) {
        try {
            // 2. 读取图像文件
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            ExifInterface exifInterface = new ExifInterface(file.getAbsolutePath());
            // 3. 处理图像文件
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                Log.e(TAG, "Error setting JFIF density: cannot decode " + file.getAbsolutePath());
                return;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bytes written out come from this fresh encoding, not from the original file, so
            // the image data itself is re-compressed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] imageData = baos.toByteArray();

            // 写入JFIF头部信息
            int app0Pos = -1;
            for (int i = 0; i < imageData.length - 1; i++) {
                // -1 and -32 are the signed byte values of 0xFF and 0xE0, the APP0 marker that
                // JfifReader.findApp0Marker also searches for.
                if (imageData[i] == -1 && imageData[i + 1] == -32) {
                    app0Pos = i;
                    break;
                }
            }
            // Offsets follow the JFIF layout after the marker: byte 11 is the unit, and bytes
            // 12-13 and 14-15 hold the big-endian X and Y densities, so 300 is stored as 1 and 44.
            // Without an APP0 segment the data is still written, unpatched.
            if (app0Pos != -1) {
                // 设置密度单位为 dpi
                imageData[app0Pos + 11] = 1;
                // 设置X Density (dpi)
                imageData[app0Pos + 12] = (byte) (xDensity >> 8);
                imageData[app0Pos + 13] = (byte) xDensity;
                // 设置Y Density (dpi)
                imageData[app0Pos + 14] = (byte) (yDensity >> 8);
                imageData[app0Pos + 15] = (byte) yDensity;
            }

            // 保存修改后的数据到文件
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(imageData);
            fos.close();
            // exifInterface was opened on the file before the overwrite; saveAttributes writes its
            // tags, now carrying these resolutions, into the file.
            exifInterface.setAttribute(ExifInterface.TAG_X_RESOLUTION, String.valueOf(xDensity));
            exifInterface.setAttribute(ExifInterface.TAG_Y_RESOLUTION, String.valueOf(yDensity));
            exifInterface.saveAttributes();
            Log.e(TAG, "Success setting JFIF density: ");
        } catch (IOException e) {
            Log.e(TAG, "Error setting JFIF density: " + e.getMessage());
        }
    }

}
