/*
 * Resolves which API and CDN addresses the app uses from the endpoint key stored under
 * key_endpoint and an AppInfo parsed from the key_app_info preference JSON. getBaseUrl and
 * getCdnUrl load the parsed AppInfo lazily into the static appInfo field. getEndpointCode and
 * getEndpointMap only read that field, so they see null until one of those two has run or appInfo
 * has been assigned. Each lookup falls back to a default host or code when no endpoint is chosen
 * or no matching entry exists.
 */
package app.util;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class AppConfig {
    /**
     * Cached configuration shared by every method here. Once non-null it is reused until assigned
     * again, so later writes to key_app_info are not picked up on their own.
     */
    public static AppInfo appInfo;

    /** Intent extras that carry a chat's conversation and member from a push to the chat screen. */
    public static final String CONVERSATION_ID_KEY = "conversation_id";
    public static final String MEMBER_ID_KEY = "member_id";

    /** The signed-in user's id from the stored user_info. */
    public static long getUserId() {
        return new Gson().fromJson(PreferenceStore.getString(App.instance, "user_info", "{}"), User.class).getId();
    }

    /**
     *
     * @return endpoint的网络地址
     */
    public static String getBaseUrl(){
        // Lazy load: a parse failure is swallowed and leaves appInfo null, so the next call tries
        // again.
        if(appInfo == null) {
            try {
                Gson gson = new Gson();
                appInfo = gson.fromJson(PreferenceStore.getString(App.instance, "key_app_info", "{}"), AppInfo.class);
            }catch (Exception ignored){}
        }
        String defaultUrl = getDefaultApiHost();
        String endpoint = PreferenceStore.getString(App.instance, "key_endpoint", "");
        if(TextUtils.isEmpty(endpoint))
            return defaultUrl;
        try {
            if(appInfo == null || appInfo.getApi_host() == null){
                return defaultUrl;
            }
            String host = appInfo.getApi_host().get(endpoint);
            if(TextUtils.isEmpty(host))
                return defaultUrl;
            // 防止数据无效,这里需要加一个逻辑去判断字符串是否以http开头
            try{

                // Hosts already starting with "http", which includes "https", are kept as they
                // are; anything else gets an https scheme.
                if(host.startsWith("http")){

                }else {
                    host = "https://" + host;
                }
            }catch (Exception e){

            }
            return host;
        }catch (Exception ex){
            return defaultUrl;
        }
    }

    /** The API address while no endpoint gives one: the stored setting, else the fixed default. */
    public static String getDefaultApiHost() {
        return PreferenceStore.getString(App.instance, PrefsUtil.keyDefaultApiHost, "https://api.example");
    }

    /** The CDN address where no rule or endpoint gives one: the stored setting, else the fixed default. */
    public static String getDefaultCdnHost() {
        return PreferenceStore.getString(App.instance, PrefsUtil.keyDefaultCdnHost, "http://cdn.example");
    }

    /**
     *
     * @param originUrl @Nullable
     * @return 根据endpoint 返回cdn的网络地址
     */
    public static String getCdnUrl(String originUrl){
        if(TextUtils.isEmpty(originUrl)) return "";
        if(appInfo == null) {
            try {
                Gson gson = new Gson();
                appInfo = gson.fromJson(PreferenceStore.getString(App.instance, "key_app_info", "{}"), AppInfo.class);
            }catch (Exception ignored){}
        }
        boolean findOss = false;
        // A missing rule table becomes an empty map, so the loop below simply finds nothing.
        Map<String, String> cdnRules = appInfo != null && appInfo.getCdn_rule() != null ? appInfo.getCdn_rule() : Collections.<String, String>emptyMap();
        String findCdnUrl=getDefaultCdnHost();
        Iterator<String> it = cdnRules.keySet().iterator();
        while (it.hasNext()){
            String key = it.next();
            // Substring match against the whole URL; the first matching key in the map's iteration
            // order wins, and its value overrides any endpoint setting.
            if(originUrl.contains(key)){
                findCdnUrl = cdnRules.get(key).toString();
                findOss = true;
                break;
            }
        }

        // No rule matched: try the endpoint-specific CDN, else the default CDN host.
        if(!findOss) {
            String defaultCdnUrl = findCdnUrl;
            String endpoint = PreferenceStore.getString(App.instance, "key_endpoint", "");
            if (TextUtils.isEmpty(endpoint))
                return defaultCdnUrl;

            if(appInfo == null || appInfo.getEndpoint_cdn() == null)
                return defaultCdnUrl;

            String cdnUrl = appInfo.getEndpoint_cdn().get(endpoint);
            if (!TextUtils.isEmpty(cdnUrl))
                return cdnUrl;
            return defaultCdnUrl;
        }else {
            return findCdnUrl;
        }
    }

    /**
     *
     * @return 国家代码
     */
    public static String getEndpointCode(){
        String endpoint = PreferenceStore.getString(App.instance, "key_endpoint", "");
        if(TextUtils.isEmpty(endpoint))
            return "310";

        // Unlike getBaseUrl, this does not load appInfo, so a null cache yields the fallback.
        if(appInfo == null || appInfo.getEndpoints() == null)
            return "310";

        Map<String, Object> endp = appInfo.getEndpoints().get(endpoint);
        // An entry is used only while its online flag is true; otherwise the fixed code "310" is
        // returned, as it is when no endpoint is chosen.
        if(endp != null && (Boolean) endp.get("online")){
            return endp.get("code").toString();
        }else {
            return "310";
        }
    }

    /**
     *
     * @return 当前节点信息
     */
    public static Map<String, Object> getEndpointMap(){
        String endpoint = PreferenceStore.getString(App.instance, "key_endpoint", "");
        if(TextUtils.isEmpty(endpoint))
            return null;
        if(appInfo == null || appInfo.getEndpoints() == null)
            return null;

        Map<String, Object> endp = appInfo.getEndpoints().get(endpoint);
        // Turns the entry's host into an https URL and writes it back into the returned map;
        // entries with an empty host are returned as they are.
        if(endp != null && !TextUtils.isEmpty(endp.get("host").toString())){
            String temp_host = endp.get("host").toString();
            if (!temp_host.startsWith("http")){
                endp.put("host", "https://"+temp_host);
            }
        }
        return endp;
    }
}
