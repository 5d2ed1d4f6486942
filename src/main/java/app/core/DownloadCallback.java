package app.core;

import cn.galdevia.poster.http.OkHttpResponseListener;

/**
 * Callback of HttpManager's calls, the same three calls as OkHttpResponseListener: onSuccess gets
 * the body text (or the written File for a download), all on the main thread.
 */
public interface DownloadCallback extends OkHttpResponseListener {
}
