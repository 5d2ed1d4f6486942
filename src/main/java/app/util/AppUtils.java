/*
 * Small app-wide helpers: numeric version comparison, reading the build channel from the manifest
 * meta-data key BUGLY_APP_CHANNEL, and thin wrappers over PackageManager, implicit VIEW intents
 * and the clipboard. getChannel and isGoogleChannel each read the same meta-data value, and
 * isPreferredChannel builds on both.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.galdevia.poster.App;

public class AppUtils {

    /**
     * Compares dot-separated numeric versions part by part and returns 1, 0 or -1. Parts missing
     * from the shorter version count as zero, so "1.2.0" equals "1.2" while "1.2.1" is greater.
     * "1.10" beats "1.9" because 10 - 9 > 0. A non-numeric part makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }

        String[] v1Parts = version1.split("\\.");
        String[] v2Parts = version2.split("\\.");

        int length = Math.min(v1Parts.length, v2Parts.length);
        int diff = 0;

        for (int i = 0; i < length; i++) {
            diff = Integer.parseInt(v1Parts[i]) - Integer.parseInt(v2Parts[i]);
            if (diff != 0) {
                break;
            }
        }

        // The shared parts are equal, so any non-zero extra part decides the result.
        if (diff == 0) {
            for (int i = length; i < v1Parts.length; i++) {
                if (Integer.parseInt(v1Parts[i]) > 0) {
                    return 1;
                }
            }

            for (int i = length; i < v2Parts.length; i++) {
                if (Integer.parseInt(v2Parts[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        }

        return diff > 0 ? 1 : -1;
    }


    public static String getChannel() {
        String channel = null;
        PackageManager packageManager = App.instance.getPackageManager();
        if(packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null"; the method returns real
                // null only when the package lookup fails.
                channel =  String.valueOf(applicationInfo.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channel;
    }


    public static boolean canInstallPackages(Context context) {
        return context.getPackageManager().canRequestPackageInstalls();
    }

    public static void openUrl(Context context, String url){
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK is needed because the context may not be an Activity; failures such as no
            // app handling the URI are swallowed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }catch (Exception ignored){ }
    }

    /**
     *
     * @return 是不是谷歌渠道
     */
    public static boolean isGoogleChannel(){
        String channel = null;
        PackageManager packageManager = App.instance.getPackageManager();
        if(packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(App.instance.getPackageName(), PackageManager.GET_META_DATA);
                channel =  String.valueOf(applicationInfo.metaData.get("BUGLY_APP_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return "google".equals(channel);
    }

    public static boolean isPreferredChannel(){
        // Only the google channel counts as preferred; huawei and every other channel give false.
        if(isGoogleChannel()){
            return true;
        }

        if ("huawei".equals(getChannel())) {
            return false;
        }

        return false;
    }

    /** Puts the text on the clipboard as plain text (the chat's copy action). */
    public static void copyToClipboard(String text, Context context) {
        android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(android.content.ClipData.newPlainText("content", text));
    }
}
