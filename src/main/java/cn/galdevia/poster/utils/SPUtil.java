/*
 * Persists and reads typed key/value pairs in Android SharedPreferences files, defaulting to the
 * "album" file whenever no file name is given, and collects the key names the rest of the app
 * stores under. Writes go through put, which picks the Editor method from the value's runtime
 * type. Reads go through get, which picks the getter from the type of the default value. The typed
 * getters cast get's result back to a primitive, so a value must be read with the same type it was
 * written with. clearUserInfo resets the stored login fields and then calls the network and push
 * managers.
 */
package cn.galdevia.poster.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.im.PushManager;

import java.util.Map;

/**
 * 工具类（专门用于储存用户偏好设置，比如字体大小，或者登陆状态等等。）
 * 用SharedPreferences.Editor保存数据：
 * SharedPreferences.Editor.clear() 清除所有数据
 * SharedPreferences.Editor.remove(String)清除指定数据
 */


public class SPUtil {

    public static final String CURRENT_DATE = "current_date";   //记录当前的日期

    public static final String KEY_AD_DATE = "key_ad_date";   //记录广告的当前的日期
    public static final String KEY_PING_DATE = "key_ping_date";
    public static final String KEY_AD_TIME = "key_ad_time";     //记录广告显示次数
    public static final String KEY_SHOW_AD_TIME = "show_ad_time"; //记录广告是否显示过了


    /**
     * Default preference file: every method swaps an empty or null file name for this one, and the
     * overloads without a file name always use it.
     */
    public static final String FILE_NAME = "album";
    public static final String FILE_NAME_ANDROID = "file_name_android";
    public static final String FILE_NAME_OTHER = "album_other";
    public static final String FILE_NAME_ENDPOINT = "file_name_endpoint";


    public static final String LAST_LOGIN = "last_login";


    /**
     * A null value is stored as an empty string here, because the four-argument put only reaches
     * the String branch when it gets a real object.
     */
    public static void put(Context context, String key, Object object) {
        put(context, FILE_NAME, key, object == null ? "" : object);
    }

    /**
     * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
     *
     * @param context
     * @param key
     * @param object
     */
    public static void put(Context context, String file_name, String key, Object object) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one falls back to
        // FILE_NAME.
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The branch order maps each boxed type to its own Editor method, so an Integer is stored
        // as an int and must later be read with an Integer default. Any other type, such as a
        // Double, is stored as its toString() text.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        // commit() writes to disk synchronously before returning, unlike the apply() used by
        // remove and clear, so a get issued right after put sees the value.
        editor.commit();
    }

    /**
     * 得到保存数据的方法，我们根据默认值得到保存的数据的具体类型，然后调用相对于的方法获取值
     *
     * @param context
     * @param key
     * @param defaultObject
     * @return
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default value decides both the getter used and the type of the result. An
        // unsupported default type, null included, yields "" without reading the file.
        return get(context, FILE_NAME, key, defaultObject);
    }

    public static Object get(Context context, String file_name, String key, Object defaultObject) {
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);

        // SharedPreferences throws ClassCastException when the key exists under another type. For
        // example, a key saved with put(..., 5L) and read with an Integer default fails here
        // instead of falling back to the default.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        return "";
    }

    /**
     * 返回string类型数据
     */
    public static String getString(Context context, String file_name, String key, String defaultObject) {
        // A null default is never returned. A missing key gives "", and a present key is read with
        // "" as its default, so callers always receive a non-null String.
        if (defaultObject == null) {
            return contains(context, file_name, key) ? (String) get(context, file_name, key, "") : "";
        }
        return (String) get(context, file_name, key, defaultObject);
    }

    /**
     * 返回Float类型数据
     */
    public static float getFloat(Context context, String file_name, String key, float defaultObject) {
        // The float default is boxed to Float so that get takes the Float branch, and the result
        // is unboxed back to a float. The same pattern holds for the other typed getters.
        return (Float) get(context, file_name, key, defaultObject);
    }

    /**
     * 返回boolean类型数据
     */
    public static boolean getBoolean(Context context, String file_name, String key, boolean defaultObject) {
        return (Boolean) get(context, file_name, key, defaultObject);
    }

    /**
     * 返回int类型数据
     */
    public static int getInt(Context context, String file_name, String key, int defaultObject) {
        return (Integer) get(context, file_name, key, defaultObject);
    }

    /**
     * 返回long类型数据
     */
    public static long getLong(Context context, String file_name, String key, long defaultObject) {
        return (Long) get(context, file_name, key, defaultObject);
    }

    public static int getShort(Context context, String key, short defaultObject) {
        // A short is widened to int and read as an int, so the value must have been written as an
        // Integer. The return type is int, not short.
        return (Integer) get(context, key, (int) defaultObject);
    }

    /**
     * 返回string类型数据
     */
    public static String getString(Context context, String key, String defaultObject) {
        return (String) get(context, key, defaultObject);
    }

    /**
     * 返回Float类型数据
     */
    public static float getFloat(Context context, String key, float defaultObject) {
        return (Float) get(context, key, defaultObject);
    }

    /**
     * 返回boolean类型数据
     */
    public static boolean getBoolean(Context context, String key, boolean defaultObject) {
        return (Boolean) get(context, key, defaultObject);
    }

    /**
     * 返回int类型数据
     */
    public static int getInt(Context context, String key, int defaultObject) {
        return (Integer) get(context, key, defaultObject);
    }

    /**
     * 返回long类型数据
     */
    public static long getLong(Context context, String key, long defaultObject) {
        return (Long) get(context, key, defaultObject);
    }

    public static int getShort(Context context, String file_name, String key, short defaultObject) {
        // Same widening as the two-argument getShort, but in the given file.
        return (Integer) get(context, file_name, key, (int) defaultObject);
    }

    public static void remove(Context context, String key) {
        remove(context, FILE_NAME, key);
    }

    /**
     * Uses apply(), so the removal is asynchronous on disk but visible at once to later reads
     * through the same SharedPreferences instance.
     */
    public static void remove(Context context, String file_name, String key) {
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static final String UPDATE_MILISS = "update_miliss"; //记录更新的时间错

    public static final String KEY_API_HOST = "key_api_host";  //记录当前使用的host


    public static final String KET_SCREEN_LANDSCAPE = "ket_screen_landscape";//是否设置横屏

    public static final String KEY_SCREEN_MODE_NIGHT = "key_screen_mode_night";//是否设置黑夜模式


    public static final String RECNET_COLOR = "recent_color";

    public static final String COPY_ELEMENT = "copy_element";

    //当前国家
    public static final String KEY_CURRENT_COUNTRY = "current_country";
    //当前语言
    public static final String KEY_CURRENT_LANGUAGE = "current_language";


    public static final String KEY_APP_INFO = "key_app_info";

    public static final String IS_FIRST_USE = "is_first_use";

    public static final String KEY_PACKAGEIMAGE_OPERATE = "key_packageimage_operate"; //分享图片时选择创建分享的图片顺序 toLeft还是toright

    public static final String FIRST_ERASURE = "first_erasure";

    public static final String FIRST_ERASURE_FINETURNING = "first_erasure_fineturning";//第一次进入微调橡皮擦

    public static final String FIRST_NINE_PS_FINETURNING = "first_ps_fineturning";//第一次进入九宫格滤镜微调

    public static final String FIRST_NINE_CROP = "first_nine_crop";//第一次进入九宫格裁剪

    public static final String FIRST_MOSAIC = "first_mosaic";//第一次进入画笔橡皮擦

    public static final String ENTER_BASIC = "enter_basic";

    public static final String MASK_DATA = "mask_data";

    public static final String PS_TIP_VERSION = "ps_tip_version"; //第一次使用ps是否弹框,如果updateversion更新则再次出现弹框

    public static final String KEY_LAYOUT_GRID = "key_layout_grid";


    /**
     * Key names below are constants shared with callers. Changing a string orphans whatever was
     * already stored under the old name.
     */
    public static final String KEY_DEVICE_ID = "key_device_id";

    //上次权限申请状态  1(true)-申请失败过, -1(false)-未申请过或者申请成功过
    public static final String KEY_PERMISSON_STORAGE = "last_storage_Permission";
    public static final String KEY_PERMISSON_CAMERA = "last_camera_Permission";


    public static final String KEY_ENDPOINT = "key_endpoint"; //存档的地址

    public static final String NET_IP = "net_ip"; //网络IP地址

    public static final String POSTER_CREATE_TIMES = "poster_create_times";//海报创建的总次数


    public static final String KEY_FONT_LANGUAGE = "font_language";


    public static final String KEY_OSS_TOKEN = "key_oss_token";   //oss的token
    public static final String KEY_LOCAL_EXPORT = "key_local_export";   //存储在本地的更新id值
    public static final String KEY_IS_USER_SIGN_IN = "key_is_user_sign_in";//用户是否登录


    /**
     * The existing comment notes that this value is overwritten on every launch, so it only
     * describes the current run.
     */
    public static final String KEY_HAS_REFRESH_ENDPOINT = "key_has_refresh_endpoint";//是否刷过新的endpoint地址 ,此字段每次启动时覆盖

    public static final String ISFIRSTUSE = "isfirstuse";//是否是首次使用 付费引导页的标志,如果是的话弹出引导页,如果不是,不弹出引导页

    public static final String SEARCH_HISTORT = "search_histort";//Json数组形式存储用户搜索过的文本

    public static final String KEY_USER_POSTER_NUM = "key_user_poster_num";//当前用户的用户海报数量 ，用户每登录时存储一次


    /**
     * 清楚用户信息
     */
    public static void clearUserInfo(Context context) {
        // The context parameter is ignored, and all four writes go to the default file through
        // App.mApp. Each put commits synchronously, so the values are on disk before the two
        // manager calls below run.
        put(App.mApp, "uid", 0L);
        put(App.mApp, "user_info", "{}");
        put(App.mApp, "token", "");
        put(App.mApp, KEY_ENDPOINT, "");
        // Runs after KEY_ENDPOINT and token have been blanked. The push unsubscribe is the last
        // step of the reset.
        RetrofitManage.getInstance().setHost();
        PushManager.unSubscribe();
    }

    /**
     * 清除所有数据
     *
     * @param context
     */

    public static void clear(Context context, String file_name) {
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in the chosen file, not only user data. Like remove, it is written
        // with apply().
        editor.clear();
        editor.apply();
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String key) {
        return contains(context, FILE_NAME, key);
    }

    /**
     * 查询某个key是否存在
     *
     * @param context
     * @param key
     * @return
     */
    public static boolean contains(Context context, String file_name, String key) {
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);

        // Reports only whether the key exists, whatever the type of its value.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context) {
        return getAll(context, FILE_NAME);
    }

    /**
     * 返回所有的键值对
     *
     * @param context
     * @return
     */
    public static Map<String, ?> getAll(Context context, String file_name) {
        if (TextUtils.isEmpty(file_name)) {
            file_name = FILE_NAME;
        }
        SharedPreferences sp = context.getSharedPreferences(file_name,
                Context.MODE_PRIVATE);
        // Returns the map of every entry in the file with its stored type. Per the
        // SharedPreferences contract, callers must not modify it.
        return sp.getAll();
    }
}
