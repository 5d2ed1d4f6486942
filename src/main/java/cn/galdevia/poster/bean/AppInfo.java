package cn.galdevia.poster.bean;

import java.util.Map;

/**
 * The app's settings from the server: the newest version and, by endpoint name, its API host,
 * its CDN address and its other values. It is stored as JSON under "key_app_info".
 */
public class AppInfo {
    private String version;
    private String desc;
    private String app_url;
    private boolean force_up;
    private Map<String, String> api_host;
    private Map<String, String> cdn_rule;
    private Map<String, String> endpoint_cdn;
    private Map<String, Map<String, Object>> endpoints;
    private int export_threshold;

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public String getApp_url() {
        return app_url;
    }

    public boolean isForce_up() {
        return force_up;
    }

    public Map<String, String> getApi_host() {
        return api_host;
    }

    public Map<String, String> getCdn_rule() {
        return cdn_rule;
    }

    public Map<String, String> getEndpoint_cdn() {
        return endpoint_cdn;
    }

    public Map<String, Map<String, Object>> getEndpoints() {
        return endpoints;
    }

    public int getExport_threshold() {
        return export_threshold;
    }
}
