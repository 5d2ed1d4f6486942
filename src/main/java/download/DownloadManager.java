/*
 * Runs download tasks on a pool of two threads, using one shared OkHttp client, and tracks which
 * URLs are in flight. enqueue records a task under the MD5 of its URL and hands it to the
 * executor. Each task is expected to call onTaskFinished when it ends, so that the URL can be
 * enqueued again. requestUrl and requestRange make blocking calls on the calling thread, so tasks
 * use them from inside run.
 */
package download;

import app.util.AppConfig;
import app.util.HashUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.OkHttpClientFactory;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public static volatile DownloadManager instance;
    public OkHttpClient httpClient;
    /**
     * Keyed by the MD5 of a task's URL, so two tasks with the same URL count as one entry.
     */
    public ConcurrentHashMap<String, Runnable> runningTasks = new ConcurrentHashMap<>();
    public ExecutorService executor;

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * userAgentInterceptor is an instance field initializer, which Java runs before this body, so
     * it is already set when the client is built. Proxy.NO_PROXY makes the client's calls bypass
     * any system proxy.
     */
    public DownloadManager() {
        httpClient = OkHttpClientFactory.create().addInterceptor(userAgentInterceptor).proxy(Proxy.NO_PROXY).build();
        // With two threads, a third enqueued task waits until one of the first two returns from
        // run.
        executor = Executors.newFixedThreadPool(2);
    }

    public void enqueue(DownloadTask task) {
        // A task whose URL is already tracked is dropped without running and without any notice to
        // the caller.
        if (isTaskRunning(task) == false) {
            String hash = HashUtils.md5(task.getUrl());
            runningTasks.put(hash, task);
            executor.execute(task);
        }
    }

    public Call createCall(String url) {
        Request request = new Request.Builder().url(url).build();
        return httpClient.newCall(request);
    }

    /**
     * Removes whichever entry holds this task's URL hash, which lets a later task for the same URL
     * be enqueued.
     */
    public void onTaskFinished(DownloadTask task) {
        if (isTaskRunning(task)) {
            String hash = HashUtils.md5(task.getUrl());
            runningTasks.remove(hash);
        }
    }

    public Response requestUrl(String url) throws IOException {
        // 相对路径需要拼接前缀地址
        if (url.startsWith("http") == false) {
            // A URL starting with "http", which includes https, is used as given; any other URL
            // gets the base from AppConfig.getCdnUrl prefixed.
            String baseUrl = AppConfig.getCdnUrl(url);
            url = baseUrl + url;
        }
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        return call.execute();
    }

    public Response requestRange(String url, long begin, long end) throws IOException {
        // Builds an HTTP byte range. Begin 100 with end 0 gives "bytes=100-", which runs to the
        // end; begin 0 with end 499 gives "bytes=0-499". An end that is not above begin leaves the
        // range open-ended.
        String rangeValue = "bytes=" + begin + "-";
        if (end > begin) {
            rangeValue += end;
        }
        Request request = new Request.Builder().url(url).addHeader("Range", rangeValue).build();
        Call call = httpClient.newCall(request);
        return call.execute();
    }

    public boolean isUrlRunning(String url) {
        String hash = HashUtils.md5(url);
        return runningTasks.containsKey(hash);
    }

    public boolean isTaskRunning(DownloadTask task) {
        String hash = HashUtils.md5(task.getUrl());
        return runningTasks.containsKey(hash);
    }

    /**
     * Replaces any User-Agent on each outgoing request with a fixed value, then passes the request
     * on.
     */
    public final Interceptor userAgentInterceptor = chain -> {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();
        builder.header("User-Agent", "/poster/3.7.0");
        return chain.proceed(builder.build());
    };
}
