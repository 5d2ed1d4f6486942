/*
 * Groups app-level helpers: numeric version comparison, the package-install permission check,
 * opening a URL in another app, and reading the BUGLY_APP_CHANNEL manifest metadata to tell which
 * distribution channel the build belongs to. The channel helpers read through the global App.mApp
 * context.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.galdevia.poster.App;

public class AppUtil {

    /**
     * @param version1 APP当前版本
     * @param version2 版本1
     * @describe 比较两个版本的大小（分别一次比较数字的大小,譬如  2.10.1 >  2.9.2）
     * @return version1>version2 返回值>0,version1==version2 返回值=0,version1<version2 返回值<0
     */
    public static int compareVersion(String version1, String version2) {
        // Compares dot-separated segments as integers from the left and stops at the first
        // difference. "2.10.1" vs "2.9.2" gives 10-9 > 0, so 1. When the shorter list is an equal
        // prefix, any non-zero extra segment decides: "1.0.1" vs "1.0" gives 1, "1.0.0" vs "1.0"
        // gives 0. A segment that is not a number throws NumberFormatException.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");

        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        int i = 0;
        while (i < minLen && (diff = Integer.parseInt(version1Array[i]) - Integer.parseInt(version2Array[i])) == 0) {
            i++;
        }

        if (diff == 0) {
            for (int j = i; j < version1Array.length; j++) {
                if (Integer.parseInt(version1Array[j]) > 0) {
                    return 1;
                }
            }

            for (int j = i; j < version2Array.length; j++) {
                if (Integer.parseInt(version2Array[j]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public static boolean  hasInstallPermission(Context activity) {
        // Asks PackageManager whether this app may request package installs, a method added in API
        // level 26.
        return activity.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW, usually a browser. NEW_TASK lets this
     * start from a non-Activity context, and any failure, such as no handler, is ignored.
     */
    public static void  installAPKWithBroswer(Context activity,String targetUrl) {

        try {
            Uri uri = Uri.parse(targetUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }catch (Exception e){

        }
    }

    //判断是否为谷歌应用商城版本
    public static boolean isUseGoogle() {
        // The result always equals isGoogleChannel(); the channel-name comparison in the else
        // branch does not affect it.
        if (isGoogleChannel()) {
            return true;
        } else {
            "huawei".equals(AppUtil.getChannelName());
            return false;
        }
    }

    public static boolean isGoogleChannel() {
        PackageManager packageManager = App.mApp.getPackageManager();
        String channel = null;
        if (packageManager != null) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(App.mApp.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null", while a failed package
                // lookup leaves channel as a real null.
                channel = String.valueOf(info.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Only the exact lower-case value "google" counts.
        if ("google".equals(channel))
            return true;
        else
            return false;
    }

    //获取打包的channel name
    public static String getChannelName() {
        String channel = null;
        PackageManager packageManager = App.mApp.getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo info = packageManager.getApplicationInfo(App.mApp.getPackageName(), PackageManager.GET_META_DATA);
                channel = String.valueOf(info.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

}
