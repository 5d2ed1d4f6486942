/*
 * Callbacks for a request's result, error message and download progress in percent.
 */
package cn.galdevia.poster.http;

public interface OkHttpResponseListener {
    void onSuccess(Object result);
    void onFailure(String msg);
    void onFileProgress(int percent);
}
