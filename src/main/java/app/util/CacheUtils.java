/*
 * Deletes and measures the app's cache storage on Android. clearCache empties the internal cache
 * directory, deletes two WebView databases by name, and empties the external cache directory when
 * shared storage is mounted. getCacheSizeText measures the same internal and external cache
 * directories with getDirSize and turns the byte total into text through formatSize.
 * deleteRecursive is the shared walker behind every clearing method.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 清除缓存工具函数
 */
public class CacheUtils {

    /**
     * 清除以下缓存：
     * 1、缓存数据
     * 2、webview 缓存
     * 3、外部缓存
     */
    public static void clearCache(Context context) {
        // 1、清除缓存
        deleteRecursive(context.getCacheDir());
        // 2、清除webview缓存
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        // 3、清除外部缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null when shared storage is unavailable, so it is
            // checked before use.
            if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
               deleteRecursive(context.getExternalCacheDir());
            }
        }

    }


    /**
     * 清除字体目录
     */
    public static void clearMediaCache(Context context) {
        deleteRecursive(new File(FileUtil2.getFontDir()));
    }

    /**
     * 删除应用文件目录下的字体文件
     */
    public static void deleteFontFiles(Context context){
        // Only the direct entries of the files directory are checked, with no descent into
        // subfolders, and the ".ttf" suffix match is case-sensitive.
        File[]  tempFiles = new File(context.getFilesDir().getAbsolutePath()).listFiles();
        for(File file : tempFiles){
            if(file.getAbsolutePath().endsWith(".ttf")){
                file.delete();
            }
        }
    }
    /**
     * 递归删除 文件/文件夹
     */
    public static void deleteRecursive(File fileOrDirectory) {
        // Directories are emptied but never removed themselves, because only non-directory entries
        // reach delete(), so the folder tree stays in place; null input does nothing.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                deleteRecursive(new File(fileOrDirectory, child));
            }
        } else if (fileOrDirectory != null) {
            fileOrDirectory.delete();
        }
    }

    /**
     * 获取文件夹大小
     *
     * @param file File实例
     * @return long 单位为字节
     */
    public static long getDirSize(File file) {
        // Sums the lengths of all files below the directory, recursing into subdirectories; a null
        // argument gives 0.
        if (file == null) {
            return 0;
        }
        long blockSize = 0;
        File[] fileList = file.listFiles();
        for (File aFileList : fileList) {
            if (aFileList.isDirectory()) {
                blockSize = blockSize + getDirSize(aFileList);
            } else {
                blockSize = blockSize + aFileList.length();
            }
        }
        return blockSize;

    }

    /**
     * 格式文件大小
     */
    public static String formatSize(double value) {
        // Divides by 1024 at each unit step and reports the first unit whose next quotient is
        // below 1, rounded half-up to two decimals. For example, 1536 bytes gives kiloByte 1.5 and
        // "1.50KB", while anything under 1024 bytes gives "0K".
        double kiloByte = value / 1024;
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
        // From 1024 GB upward the value is reported in TB, since there is no larger unit.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    /**
     * 获取缓存大小
     */
    public static String getCacheSizeText(Context context) {
        // Measures the same two directories that clearCache empties, excluding the WebView
        // databases.
        long cacheSize = getDirSize(context.getCacheDir());
        // 外部缓存
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists()) {
                cacheSize += getDirSize(context.getExternalCacheDir());
            }
        }
        return formatSize(cacheSize);
    }
}
