/*
 * Reads one string value from the app's manifest meta-data. It returns the fallback "poster" when
 * the context, key, package manager, application info or meta-data bundle is absent, or when the
 * package lookup fails.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

public class MetaDataReader {
    public static String readMetaData(Context context, String metaDataKey){
        if(context==null||TextUtils.isEmpty(metaDataKey)){
            return "poster";
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if(packageManager == null){
                return "poster";
            }
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(),PackageManager.GET_META_DATA);
            if(applicationInfo==null){
                return "poster";
            }

            BaseBundle metaData=applicationInfo.metaData;
            if(metaData==null){
                return "poster";
            }
            // A key that is absent or maps to a non-String value yields null here, not the
            // fallback.
            return metaData.getString(metaDataKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "poster";
    }
}
