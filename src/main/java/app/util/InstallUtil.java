package app.util;

import android.content.Context;

/**
 * The first-download flag of an installation: set until the first asset download succeeds, kept in
 * the app's preferences.
 */
public class InstallUtil {
    private static final String keyFirstDownload = "key_first_download";

    public static boolean isFirstDownload(Context context) {
        return PrefsUtil.getBoolean(context, keyFirstDownload, true);
    }

    public static void resetFirstDownload(Context context) {
        PrefsUtil.putValue(context, keyFirstDownload, false);
    }
}
