package cn.galdevia.poster.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import app.util.FileUtil2;
import app.util.FileUtils;
import cn.galdevia.poster.App;

import java.io.File;

public class PhoneUtil {
    /**
     * Returns ANDROID_ID. If that is empty, falls back to an ID made of Build.BOARD plus the
     * current millis, kept in key.txt under FileUtil2.getSystemDir(). If the file can't be
     * written, the ID goes to preferences instead. A stored ID is reused on later calls.
     */
    public static String getAndroidId() {
        String id = "";
        try {
            id = Settings.Secure.getString(App.mApp.getContentResolver(), Settings.Secure.ANDROID_ID);
            //android Id为空的采用另一种方式获取
            if (TextUtils.isEmpty(id)) {
                String path = FileUtil2.getSystemDir() + "key.txt";
                File file = new File(path);
                if (!file.exists()) {
                    String newId = Build.BOARD + System.currentTimeMillis();
                    //如果写失败掉了，就直接写到preference中
                    if (!FileUtil2.appendLine(newId, path)) {
                        // When the file write fails, an ID already held in preferences takes
                        // priority over the new one.
                        id = SPUtil.getString(App.mApp, "file_name_android", "key_device_id", "");
                        if (!TextUtils.isEmpty(id)) {
                            return id;
                        }
                        SPUtil.put(App.mApp, "file_name_android", "key_device_id", newId);
                    }
                    id = newId;

                } else {
                    id = FileUtils.readTextFile(path);
                }
            }
        } catch (Exception e) {
            // Any exception, including one thrown inside the fallback above, reruns the
            // file-and-preference fallback.
            String path = FileUtil2.getSystemDir() + "key.txt";
            File file = new File(path);
            if (!file.exists()) {
                id = Build.BOARD + System.currentTimeMillis();
                //如果写失败掉了，就直接写到preference中
                if (!FileUtil2.appendLine(id, path)) {
                    String idTemp = SPUtil.getString(App.mApp, "file_name_android", "key_device_id", "");
                    if (TextUtils.isEmpty(idTemp)) {

                        SPUtil.put(App.mApp, "file_name_android", "key_device_id", id);
                    } else {
                        id = idTemp;
                    }
                }

            } else {
                id = FileUtils.readTextFile(path);
            }
        }
        return id;
    }
}
