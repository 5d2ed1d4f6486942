/*
 * Measures and clears the app's on-disk data. getFolderSize walks a tree and sums file lengths,
 * and getFormatSize turns the byte count into a two-decimal KB/MB/GB/TB string. The delete helpers
 * recurse through the internal and external cache directories and the font directory, or remove
 * top-level .ttf files and the two WebView databases. getTotalCacheSize measures the same two
 * cache directories that clearAllCache empties.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.os.Environment;

import app.util.FileUtil2;

import java.io.File;
import java.math.BigDecimal;

/**
 * 本应用数据清除管理器
 */
@SuppressWarnings("deprecation")
public class DataCleanUtils {


    /**
     * 获取指定文件夹内所有文件大小的和
     *
     * @param file
     * @return
     */
    public static long getFolderSize(File file) {

        // Recurses into subdirectories and adds plain file lengths, so the result counts file
        // bytes only, not directory entries.
        long size = 0;
        if (file == null) {
            return 0;
        }
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            // 如果下面还有文件 递归查询子文件大小
            if (fileList[i].isDirectory()) {
                size = size + getFolderSize(fileList[i]);
            } else {
                size = size + fileList[i].length();
            }
        }
        return size;
    }

    /**
     * 格式化单位
     *
     * @param size 文件字节大小
     * @return 字节大小的单位描述
     */
    public static String getFormatSize(double size) {
        // Each step divides by 1024 and stops at the first unit whose value reaches 1. For
        // example, 1536 bytes gives 1.5 KB, shown as "1.50KB", and anything under 1024 bytes is
        // "0K". Double.toString makes the BigDecimal start from the printed decimal value before
        // rounding half-up to two places.
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";

        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";

        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";

        }
        // The TB branch builds the BigDecimal straight from the double, but rounding to two places
        // gives the same style of output.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";

    }


    /**
     * 递归删除目录下的所有文件及子目录下所有文件
     *
     * @param dir 将要删除的文件目录
     */
    public static void deleteDir(File dir) {
        // Only plain files are deleted. Directories are walked but never removed themselves, so
        // the folder structure is left behind empty.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                deleteDir(new File(dir, children[i]));
            }
        } else if (dir != null) {
            //递归到叶子结点，此时可以删除文件，该文件一定不是一个目录
            dir.delete();
        }
    }

    /**
     * 清除本应用所有的数据
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        // Empties the internal cache, drops the two WebView databases, and empties the external
        // cache only when external storage is mounted and the directory exists.
        deleteDir(context.getCacheDir());
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

            if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
                deleteDir(context.getExternalCacheDir());
            }
        }

    }

    /* Delete old cache font ttf file */
    public static void clearOldFileFontCache(Context context) {
        // Looks only at the top level of the files directory, so .ttf files in subfolders are
        // kept.
        File filesDir = new File(context.getFilesDir().getAbsolutePath());
        File[] files = filesDir.listFiles();
        for (File file : files) {
            if (file.getAbsolutePath().endsWith(".ttf"))
                file.delete();
        }
    }

    /**
     * Removes the files under the font directory from FileUtil2, leaving its empty subfolders, as
     * deleteDir does.
     */
    public static void clearNowFontFileCache(Context context) {
        deleteDir(new File(FileUtil2.getFontDir()));
    }


    /**
     * 获取本应用所有的缓存大小
     *
     * @param context
     * @return
     */
    public static String getTotalCacheSize(Context context) {

        // Adds the external cache size only under the same mounted-storage check clearAllCache
        // uses, so the figure matches what clearAllCache would remove.
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
                cacheSize += getFolderSize(context.getExternalCacheDir());
            }

        }

        return getFormatSize(cacheSize);
    }
}
