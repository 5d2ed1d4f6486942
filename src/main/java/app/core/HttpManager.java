/*
 * A single instance, created when the class loads, hands each call unchanged to OkHttpClientUtil's
 * shared instance. Tag, url, params and callback pass through exactly as given.
 */
package app.core;

import cn.galdevia.poster.http.OkHttpClientUtil;

/**
 * Plain OkHttp calls outside Retrofit (documents, file downloads), through OkHttpClientUtil's
 * client and its headers.
 */
public class HttpManager {
    private static final HttpManager INSTANCE = new HttpManager();

    public static HttpManager getInstance() {
        return INSTANCE;
    }

    public void getWithCallback(Object tag, String url, RequestParams params, DownloadCallback callback) {
        OkHttpClientUtil.getInstance().get(tag, url, params, callback);
    }

    /**
     * filePath is where the response body is written; on success the callback receives that File.
     */
    public void downloadByGet(Object tag, String url, RequestParams params, String filePath, DownloadCallback callback) {
        OkHttpClientUtil.getInstance().downloadFile(tag, url, params, filePath, callback);
    }
}
