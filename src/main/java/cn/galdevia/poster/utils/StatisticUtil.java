/*
 * Tracks whether a download-statistics event still needs to be reported for a fresh install. It
 * combines a stored flag in the "DOWNLOAD_STATISTICS" preference file with the package manager's
 * install and update timestamps. downloadStatisticsFirst is the check, and downloadStatisticsSave
 * clears the flag so later checks return false.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class StatisticUtil {

    /**
     * 是否第一次进入
     */
    public static boolean downloadStatisticsFirst(Context context) {
        // The flag defaults to true, so it counts as first until downloadStatisticsSave writes
        // false.
        boolean isFirst = SPUtil.getBoolean(context, "DOWNLOAD_STATISTICS", "DOWNLOAD_FIRST", true);
        if (isFirst && firstInstall(context)) {
            ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
            return true;
        }
        return false;
    }

    /**
     * 是否第一次安装，可以排除覆盖安装的情况
     */
    public static boolean firstInstall(Context context) {
        boolean isFirst = true;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The two timestamps are equal only when the app has never been updated since install.
            // An upgrade over an existing install therefore returns false.
            isFirst = info.firstInstallTime != info.lastUpdateTime ? false : true;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, isFirst keeps its initial true value.
            e.printStackTrace();
        }
        return isFirst;
    }

    /**
     * 非第一次进入
     */
    public static void downloadStatisticsSave(Context context) {
        // It is stored through put, which commits synchronously, so a downloadStatisticsFirst call
        // made right after this one already reads false.
        SPUtil.put(context, "DOWNLOAD_STATISTICS", "DOWNLOAD_FIRST", false);
        ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
        ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
    }
}
