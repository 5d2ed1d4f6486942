/*
 * Wraps Android SharedPreferences for reading, writing, removing and clearing values in named
 * stores, using the store named by defaultPrefsName when the name is null or empty. Reads and
 * writes choose the typed SharedPreferences call from the runtime class of the default or value
 * object, and the typed getters cast that Object back. Writes through putValueTo commit
 * synchronously, while removeValueFrom and clearPrefs apply in the background. logout resets the
 * session keys and then refreshes the API client and the push subscription.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.im.PushManager;

import app.core.ApiClient;

import java.util.Map;

public class PrefsUtil {
    /**
     * Store names and keys. These string values are what is persisted, so changing one makes data
     * saved under the old string unreachable.
     */
    public static final String defaultPrefsName = "album";
    public static final String otherPrefsName = "album_other";
    public static final String androidFileName = "file_name_android";
    public static final String keyApiHost = "key_api_host";
    public static final String keyEndpoint = "key_endpoint";
    /** The API address used while no endpoint is selected; log-out keeps it. */
    public static final String keyDefaultApiHost = "key_default_api_host";
    /** The CDN address used where no rule or endpoint gives one; log-out keeps it. */
    public static final String keyDefaultCdnHost = "key_default_cdn_host";
    public static final String keyPackageImageOperate = "key_packageimage_operate";
    public static final String keyAdTime = "key_ad_time";
    public static final String keyAdDate = "key_ad_date";
    public static final String keyOssToken = "key_oss_token";
    public static final String keyIsFirstUse = "is_first_use";
    public static final String keyScreenModeNight = "key_screen_mode_night";
    public static final String keyLocalExport = "key_local_export";
    public static final String keyPingDate = "key_ping_date";
    public static final String keyDeviceId = "key_device_id";
    public static final String keyAppInfo = "key_app_info";
    public static final String keyIsUserSignIn = "key_is_user_sign_in";
    public static final String keyUserPosterNum = "key_user_poster_num";
    public static final String enterBasic = "enter_basic";
    public static final String keyHasRefreshEndpoint = "key_has_refresh_endpoint";
    public static final String endpointFileName = "file_name_endpoint";
    public static final String showAdTime = "show_ad_time";
    public static final String keyScreenLandscape = "ket_screen_landscape";
    public static final String netIp = "net_ip";
    public static final String currentCountry = "current_country";
    public static final String currentDate = "current_date";
    public static final String posterCreateTimes = "poster_create_times";
    public static final String updateMillis = "update_miliss";
    public static final String maskData = "mask_data";
    public static final String firstUseFlag = "isfirstuse";
    public static final String copyElement = "copy_element";
    public static final String searchHistory = "search_histort";
    public static final String lastLogin = "last_login";
    public static final String recentColor = "recent_color";
    public static final String firstNineCrop = "first_nine_crop";
    public static final String firstMosaic = "first_mosaic";
    public static final String psTipVersion = "ps_tip_version";
    public static final String firstErasure = "first_erasure";
    public static final String firstPsFineturning = "first_ps_fineturning";
    public static final String firstErasureFineturning = "first_erasure_fineturning";
    public static final String keyLayoutGrid = "key_layout_grid";
    public static final String lastStoragePermission = "last_storage_Permission";
    public static final String lastCameraPermission = "last_camera_Permission";
    public static final String fontLanguage = "font_language";
    public static final String currentLanguage = "current_language";

    //清除
    public static void clearPrefs(Context context,String prefsName) {
        // An empty name falls back to the default store, as in every method here that takes
        // prefsName.
        SharedPreferences sp = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
    /**
     * Writes through App.instance rather than the given context. The endpoint is set to an empty
     * string, not removed, so hasKey still finds it.
     */
    public static void logout(Context this_context) {
        // 0l is a Long, so uid is stored with putLong and must be read with getLong.
        putValue(App.instance, "uid", 0l);
        putValue(App.instance, "user_info", "{}");
        putValue(App.instance, "token", "");
        putValue(App.instance, keyEndpoint, "");

        // Runs after the four synchronous commits, so any read of these keys from here on sees the
        // reset values.
        ApiClient.getInstance().refreshBaseUrl();
        PushManager.unSubscribe();
    }
    public static boolean hasKey(Context context, String key) {
        return containsKey(context, defaultPrefsName, key);
    }

    public static boolean containsKey(Context context, String prefsName, String key) {
        SharedPreferences sp = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    public static Object getValue(Context context, String key, Object defaultObj) {
        return getValueFrom(context, defaultPrefsName, key, defaultObj);
    }

    /**
     * The default's class picks the typed getter. A null or unsupported default, such as a Double,
     * returns the empty string. A key stored with a different type makes SharedPreferences throw
     * ClassCastException, so the default must match the stored type.
     */
    public static Object getValueFrom(Context context, String prefsName, String key, Object defaultObj) {
        SharedPreferences sp = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE);
        if (defaultObj instanceof String) {
            return sp.getString(key, (String) defaultObj);
        } else if (defaultObj instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObj);
        } else if (defaultObj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObj);
        } else if (defaultObj instanceof Float) {
            return sp.getFloat(key, (Float) defaultObj);
        } else if (defaultObj instanceof Long) {
            return sp.getLong(key, (Long) defaultObj);
        } else {
            return "";
        }
    }

    public static Map<String, ?> getAllValues(Context context) {
        return getAllValuesFrom(context, defaultPrefsName);
    }

    public static Map<String, ?> getAllValuesFrom(Context context, String prefsName) {
        SharedPreferences sp = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE);
        // Returns every key in the store along with its stored type.
        return sp.getAll();
    }

    public static boolean getBooleanFrom(Context this_context, String prefsName, String key, boolean defaultBool) {
        // The boolean is boxed to Boolean, so getValueFrom takes the getBoolean branch and the
        // cast back matches.
        return (Boolean) getValueFrom(this_context, prefsName, key, defaultBool);
    }

    public static boolean getBoolean(Context this_context, String key, boolean defaultBool) {
        return (Boolean) getValue(this_context, key, defaultBool);
    }

    public static float getFloat(Context this_context, String key, float defaultFloat) {
        return (Float) getValue(this_context, key, defaultFloat);
    }

    public static float getFloatFrom(Context this_context, String prefsName, String key, float defaultFloat) {
        return (Float) getValueFrom(this_context, prefsName, key, defaultFloat);
    }

    public static int getInt(Context this_context, String key, int defaultInt) {
        return (Integer) getValue(this_context, key, defaultInt);
    }

    public static int getIntFrom(Context this_context, String prefsName, String key, int defaultInt) {
        return (Integer) getValueFrom(this_context, prefsName, key, defaultInt);
    }

    public static long getLong(Context this_context, String key, long defaultLong) {
        return (Long) getValue(this_context, key, defaultLong);
    }

    public static long getLongFrom(Context this_context, String prefsName, String key, long defaultLong) {
        return (Long) getValueFrom(this_context, prefsName, key, defaultLong);
    }

    /**
     * Shorts are handled as strings: the default is turned into text, read with getString and
     * parsed. For example, default 5 becomes "5" and returns 5. Stored text that is not a number
     * throws NumberFormatException.
     */
    public static int getShortFrom(Context this_context, String prefsName, String key, short defaultInt) {
        return Short.parseShort(getStringFrom(this_context, prefsName, key, String.valueOf(defaultInt)));
    }

    public static int getShort(Context this_context, String key, short defaultInt) {
        return getShortFrom(this_context, defaultPrefsName, key, defaultInt);
    }

    public static String getString(Context this_context, String key, String defaultStr) {
        return (String) getValue(this_context, key, defaultStr);
    }

    public static String getStringFrom(Context this_context, String prefsName, String key, String defaultStr) {
        return (String) getValueFrom(this_context, prefsName, key, defaultStr);
    }

    /**
     * A null value is stored as the empty string, so the key exists afterwards.
     */
    public static void putValue(Context this_context, String key, Object value) {
        putValueTo(this_context, defaultPrefsName, key, value == null ? "" : value);
    }

    public static void putValueTo(Context this_context, String prefsName, String key, Object value) {
        SharedPreferences.Editor e = this_context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            e.putString(key, (String) value);
        } else if (value instanceof Integer) {
            e.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            e.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            e.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            e.putLong(key, (Long) value);
        } else {
            // Any other type, such as Short or Double, is stored as its toString text, which
            // matches getShortFrom reading shorts as strings.
            e.putString(key, value.toString());
        }
        // commit writes synchronously, so the value is on disk when this returns.
        e.commit();
    }

    public static void removeValue(Context context, String key) {
        removeValueFrom(context, defaultPrefsName, key);
    }

    public static void removeValueFrom(Context context, String prefsName, String key) {
        SharedPreferences.Editor e = context.getSharedPreferences(TextUtils.isEmpty(prefsName) ? defaultPrefsName : prefsName,
                Context.MODE_PRIVATE).edit();
        e.remove(key);
        // The in-memory store drops the key at once; the disk write happens in the background.
        e.apply();
    }

    /**
     * Like putValue, but writes into the named store; a null value becomes the empty string.
     */
    public static void putFileString(Context this_context, String prefsName, String key, String value) {
        putValueTo(this_context, prefsName, key, value == null ? "" : value);
    }

}
