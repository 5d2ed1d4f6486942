/*
 * Returns a device identifier. It uses ANDROID_ID when that is non-empty. Otherwise it generates
 * Build.BOARD plus the current milliseconds, saves the value to key.txt under
 * FileUtil2.getSystemDir, and reads that file back on later calls. If the file write fails, the
 * preference "key_device_id" in "file_name_android" holds the value instead, and the first stored
 * value wins. The catch block repeats this fallback whenever any step throws.
 */
package app.util;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.galdevia.poster.App;

import java.io.File;

public class DeviceIdUtils {
    public static String getDeviceId() {
        try {
            String deviceId = Settings.Secure.getString(App.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            } else {
                // An existing key.txt takes precedence over the preference store, and its text is
                // returned as the identifier.
                String keyPath = FileUtil2.getSystemDir() + "key.txt";
                if (!new File(keyPath).exists()) {
                    deviceId = Build.BOARD + System.currentTimeMillis();
                    boolean res = FileUtil2.appendLine(deviceId, keyPath);
                    if (res) return deviceId;
                    // Preferences are consulted only when the file write failed. A previously
                    // stored id is returned instead of the fresh one, so repeated failed writes
                    // still give a stable value.
                    String storedDeviceId = PreferenceStore.getStringFrom(App.instance, "file_name_android", "key_device_id", "");
                    if (TextUtils.isEmpty(storedDeviceId)) {
                        PreferenceStore.putValueTo(App.instance, "file_name_android", "key_device_id", deviceId);
                        return deviceId;
                    }
                    return storedDeviceId;
                } else {
                    return FileUtils.readTextFile(keyPath);
                }
            }
        } catch (Exception e) {
            // Same fallback as above, but ANDROID_ID is not retried here.
            String deviceId = "";
            String keyPath = FileUtil2.getSystemDir() + "key.txt";
            if (!new File(keyPath).exists()) {
                deviceId = Build.BOARD + System.currentTimeMillis();
                boolean res = FileUtil2.appendLine(deviceId, keyPath);
                if (!res) {
                    String storedDeviceId = PreferenceStore.getStringFrom(App.instance, "file_name_android", "key_device_id", "");
                    if (TextUtils.isEmpty(storedDeviceId)) {
                        PreferenceStore.putValueTo(App.instance, "file_name_android", "key_device_id", deviceId);
                    } else {
                        deviceId = storedDeviceId;
                    }
                }
            } else {
                deviceId = FileUtils.readTextFile(keyPath);
            }
            return deviceId;
        }
    }
}
