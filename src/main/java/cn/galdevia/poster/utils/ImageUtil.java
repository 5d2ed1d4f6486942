/*
 * Turns an image file into a Base64 string, optionally shrinking it to a given size first, and
 * writes a decoded Base64 string back out as a file. The two directions share no state.
 */
package cn.galdevia.poster.utils;

import app.util.BitmapUtil;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import app.util.FileUtil2;
import app.util.IoUtils;
import cn.galdevia.poster.App;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {

    /**
     * 将图片转换成Base64编码的字符
     *
     * @param path 路径
     * @return base64编码信息，不带文件头
     */
    public static String imageToBase64(String path) {

        // Zero width and height skip the resize branch, so the file's bytes are encoded exactly as
        // stored.
        return imageToBase64(path, 0, 0);
    }

    /**
     * Returns null for an empty path, a missing file or a failed read. Otherwise the result is
     * Base64 with no line breaks, because of NO_WRAP.
     */
    public static String imageToBase64(String path, int width, int heigh) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        // Both sizes must be positive to resize. If saving the scaled copy fails, the original
        // file is encoded instead.
        if (width > 0 && heigh > 0) {
            //先按指定宽高压缩图片，保存成功则改用压缩后的文件
            String url = FileUtil2.getAppDir() + System.currentTimeMillis() + ".jpg";
            Bitmap bmp = BitmapUtil.loadBitmap(App.mApp, path, width, heigh);
            if (BitmapUtil.saveBitmapToPath(bmp, url)) {
                path = url;
            }
        }
        InputStream in = null;
        byte[] data = null;
        String result = null;
        try {
            in = new FileInputStream(path);
            data = new byte[in.available()];
            in.read(data);
            result = Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A changed path means a scaled copy was written, so that temporary file is removed
            // even when reading it failed. The caller's own file is never deleted here, since it
            // is only removed when the path differs from it.
            if (!file.equals(new File(path))) {
                new File(path).delete();
            }
        }
        return result;
    }

    /**
     * base64字符串转化成图片
     *
     * @param base64  要生成图片的base64赋值
     * @param imgPath 生成图片路径
     */
    public static boolean base64ToFile(String base64, String imgPath) {
        // 对字节数组字符串进行Base64解码并生成图片
        byte[] bytes = Base64.decode(base64, Base64.NO_WRAP);
        for (int i = 0; i < bytes.length; ++i) {
            if (bytes[i] < 0) {//调整异常数据
                bytes[i] += 256;
            }
        }
        // 写入文件
        OutputStream out = null;
        try {
            // Malformed Base64 makes the decode above throw IllegalArgumentException before
            // anything is written. Here an existing file is overwritten, a missing parent
            // directory makes the open fail with false returned, and true comes back only after
            // write, flush and close all succeed.
            out = new FileOutputStream(imgPath);
            out.write(bytes);
            out.flush();
            out.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(out);
        }
        return false;
    }

}
