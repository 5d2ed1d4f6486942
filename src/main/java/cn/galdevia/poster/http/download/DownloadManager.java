/*
 * One lazily created instance holds an OkHttpClient that stamps every request with a fixed
 * User-Agent and bypasses proxies, a two-thread pool, and a map of running tasks keyed by the MD5
 * of each task's downloadPath. addTask registers and submits a task unless one with the same path
 * is registered, and tasks call removeTask when they finish so that path can be queued again.
 * Tasks fetch their responses synchronously through syncResponse on pool threads.
 */
package cn.galdevia.poster.http.download;

import cn.galdevia.poster.utils.AppEndpointUtil;
import cn.galdevia.poster.utils.EncryptHelper;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private static volatile DownloadManager mDownloadManager;

    private DownloadManager() {}

    /**
     * header() replaces any User-Agent the request already had.
     */
    private final Interceptor interceptor = chain -> chain.proceed(chain.request().newBuilder()
            .header("User-Agent", "/poster/3.6.9").build());

    private OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .proxy(Proxy.NO_PROXY)
            .build();
    /**
     * At most two tasks download at once; further tasks wait in the pool's queue.
     */
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(2);

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static DownloadManager getInstance() {
        if (mDownloadManager == null) {
            synchronized (DownloadManager.class) {
                if (mDownloadManager == null) {
                    mDownloadManager = new DownloadManager();
                }
            }
        }
        return mDownloadManager;
    }

    public Call asyncCall(String path) {
        Request request = new Request.Builder().url(path).build();
        return okHttpClient.newCall(request);
    }

    public Response syncResponse(String path) throws IOException {
        // Only this overload adds a host to paths not starting with "http"; the ranged overload
        // uses the path as given.
        if (!path.startsWith("http")) {
            path = AppEndpointUtil.getPicFontHost(path) + path;
        }
        Request request = new Request.Builder().url(path).build();
        return okHttpClient.newCall(request).execute();
    }

    public Response syncResponse(String path, long start, long end) throws IOException {
        // Start 100 and end 0 give "bytes=100-", while start 100 and end 199 give "bytes=100-199".
        String rangeStr = "bytes=" + start + "-";
        if (end > start) {
            rangeStr += end;
        }
        Request request = new Request.Builder().url(path).addHeader("Range", rangeStr).build();
        return okHttpClient.newCall(request).execute();
    }

    private ConcurrentHashMap<String, Runnable> runTasks = new ConcurrentHashMap<>();

    public void addTask(DownloadTask task) {
        // A second task for a path that is still registered is dropped without running.
        if (!taskExit(task)) {
            runTasks.put(EncryptHelper.toMD5(task.downloadPath()), task);
            mExecutorService.execute(task);
        }
    }

    public boolean taskExit(DownloadTask task) {
        return runTasks.containsKey(EncryptHelper.toMD5(task.downloadPath()));
    }

    public boolean taskExit(String path) {
        return runTasks.containsKey(EncryptHelper.toMD5(path));
    }

    public void removeTask(DownloadTask task) {
        if (taskExit(task)) {
            runTasks.remove(EncryptHelper.toMD5(task.downloadPath()));
        }
    }
}
