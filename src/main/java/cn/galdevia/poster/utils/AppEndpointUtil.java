/*
 * Resolves CDN, API and upload hosts from an AppInfo parsed from the JSON stored under
 * "key_app_info", indexed by the endpoint name stored under "key_endpoint". The parsed AppInfo is
 * cached in a static field that only getPicFontHost and getAPIHost load. getUploadMap and
 * getUploadCode read the field as it stands, so before either loader has run they return null and
 * "310".
 */
package cn.galdevia.poster.utils;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.AppInfo;

import app.util.AppConfig;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public class AppEndpointUtil {

    /**
     * Public and static; once it is non-null it is never reloaded from preferences, so later
     * changes to "key_app_info" are not seen unless this is reset.
     */
    public static AppInfo appInfo = null;

    /**
     * An empty url gives "". Otherwise the first cdn_rule key found as a substring of the url
     * picks the host; when several keys match, the map's iteration order decides which one wins.
     * With no match, the endpoint's entry in endpoint_cdn is used, and after that the default CDN
     * host.
     */
    public static String getPicFontHost(String url){
        if (TextUtils.isEmpty(url)) return "";
        if (appInfo == null){
            try {
                // A parse failure is swallowed and leaves appInfo null, so the next call tries
                // again.
                appInfo = new Gson().fromJson(SPUtil.getString(App.mApp,"key_app_info","{}") , AppInfo.class);
            }catch (Exception ignored){

            }
        }
        String host = AppConfig.getDefaultCdnHost();
        boolean isMatched = false;

        Map<String, String> cdn_rule = null != appInfo && null != appInfo.getCdn_rule() ? appInfo.getCdn_rule() : Collections.<String, String>emptyMap();
        Iterator<String> iterator = cdn_rule.keySet().iterator();
        while (iterator.hasNext()){
            String sub = iterator.next();
            if (url.contains(sub)){
                isMatched = true;
                host = cdn_rule.get(sub).toString();
                break;
            }
        }

        if (!isMatched){
            String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
            if (!TextUtils.isEmpty(endpoint) && null != appInfo && null != appInfo.getEndpoint_cdn()){
                String endpoint_url = appInfo.getEndpoint_cdn().get(endpoint);
                if (!TextUtils.isEmpty(endpoint_url)){
                    host = endpoint_url;
                }
            }

        }

        return host;
    }

    public static String getAPIHost() {
        if (appInfo == null){
            try {
                appInfo = new Gson().fromJson(SPUtil.getString(App.mApp,"key_app_info","{}") , AppInfo.class);
            }catch (Exception ignored){

            }
        }
        String defaultUrl = AppConfig.getDefaultApiHost();
        String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
        if (!TextUtils.isEmpty(endpoint)){
            try {
                if (null != appInfo && null != appInfo.getApi_host()){
                    String host = appInfo.getApi_host().get(endpoint);
                    if (TextUtils.isEmpty(host))return defaultUrl;
                    if (!host.startsWith("http")) {
                        try {
                            return "https://" + host;
                        }catch (Exception ignored){}
                    } else {
                        return host;
                    }
                }else {
                    return defaultUrl;
                }
            }catch (Exception e){
                return defaultUrl;
            }
        }
        return defaultUrl;
    }


    public static Map<String,Object> getUploadMap() {
        String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
        if (!TextUtils.isEmpty(endpoint) && null != appInfo && null != appInfo.getEndpoints()){
            Map<String,Object> map = appInfo.getEndpoints().get(endpoint);

            if (map != null && !TextUtils.isEmpty(map.get("host").toString())){
                String host = map.get("host").toString();
                if (!host.startsWith("http")){
                    map.put("host","https://" + host);
                }
            }

            return map;
        }

        return null;
    }

    /**
     * Returns the endpoint's "code" only when its "online" flag is true; every other case gives
     * "310".
     */
    public static String getUploadCode() {
        String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
        if (!TextUtils.isEmpty(endpoint) && null != appInfo && null != appInfo.getEndpoints()){
            Map<String,Object> map = appInfo.getEndpoints().get(endpoint);
            if (map != null && (boolean)map.get("online")){
                return map.get("code").toString();
            }
        }

        return "310";
    }
}
