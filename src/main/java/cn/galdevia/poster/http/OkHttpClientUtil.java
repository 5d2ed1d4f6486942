/*
 * Sends tagged asynchronous requests through one shared OkHttpClient and delivers their results to
 * an OkHttpResponseListener. The static initializer builds that client once, with 30-second
 * timeouts, no retry on connection failure and the interceptor below, so every call from get,
 * post, multiPost and the two download methods carries the same headers. Plain calls are enqueued
 * with an OkHttpCallBack, and downloads with an OkHttpDownloadFileCallBack that writes the body to
 * the given path. The tag passed to each method is stored on the request, so cancelOkHttp can
 * later find and cancel every queued or running call that carries it.
 */
package cn.galdevia.poster.http;

import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.utils.SPUtil;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientUtil {
    /**
     * Content type of every file part that multiPost adds.
     */
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");
    /**
     * Used in seconds for the connect, read and write timeouts alike.
     */
    private static final int TIME_OUT = 30;
    static private OkHttpClient mOkHttpClient;
    /**
     * Rewrites each outgoing request with app headers and turns failures into responses. The
     * language is the stored "current_language" preference, or App.mApp.getLanguage2() when that
     * is empty. The token and endpoint headers are added only when their stored values are
     * non-empty, so a logged-out user sends no token header.
     */
    private static Interceptor interceptor = chain -> {
        String language = (String) SPUtil.get(App.mApp, "album_other", "current_language", "");
        if (TextUtils.isEmpty(language)) {
            language = App.mApp.getLanguage2();
        }
        Request request = chain.request();
        String old_token = SPUtil.getString(App.mApp, "token", "");
        Request.Builder newb = request.newBuilder().
                header("device", "android").
                header("version", "3.6.9").
                header("Accept-Language", language);
        // Only requests that carry a body and are not GET get the JSON Content-Type header; a
        // bodyless DELETE, for example, is left without one.
        if (!"GET".equals(request.method()) && null != request.body()) {
            newb.header("Content-Type", "application/json;charset=UTF-8");
        }

        if (!old_token.equals("")) {
            newb.header("token", old_token);
        }

        String endpoint = SPUtil.getString(App.mApp, "key_endpoint", "");
        if (!endpoint.equals("")) {
            newb.header("endpoint", endpoint);
        }

        request = newb.build();
        Response response = null;
        try {
            // An Exception thrown here, such as an IOException on timeout, is reported to the
            // crash reporter with the method, URL and body. It is then replaced by an empty 500
            // "Internal Server Error" response, so the caller's callback receives a response
            // instead of a failure.
            response = chain.proceed(request);
            if (null != response) {
                return response;
            }
        } catch (Exception e) {
            try {
                // Building the description or sending the report can itself throw. The nested
                // catch then reports a shorter message and tries once more to build the same 500
                // response, returning null only if that also fails.
                String requestInfo = "method:" + request.method() + " url:" + request.url() +
                        " body:" + (null == request.body() ? "" : request.body().toString());
                CrashReport.postCatchedException(new Exception("interceptor response = null message:" + requestInfo));
                ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
                return new Response.Builder().request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(500)
                        .message("Internal Server Error")
                        .body(body).build();
            } catch (Exception exb) {
                CrashReport.postCatchedException(new Exception("interceptor response = null"));
                try {
                    ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
                    return new Response.Builder().request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .code(500)
                            .message("Internal Server Error")
                            .body(body).build();
                } catch (Exception exc) {
                    exc.printStackTrace();
                    return null;
                }
            }
        } catch (Throwable t) {
            // Throwables that are not Exceptions, such as Errors, are reported the same way but
            // are then rethrown to OkHttp instead of being turned into a response.
            try {
                String requestInfo = "method:" + request.method() + " url:" + request.url() +
                        " body:" + (null == request.body() ? "" : request.body().toString());
                CrashReport.postCatchedException(new Exception("interceptor response = null message:" + requestInfo));
                ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
                new Response.Builder().request(request)
                        .protocol(Protocol.HTTP_1_1)
                        .code(500)
                        .message("Internal Server Error")
                        .body(body).build();
            } catch (Exception exb) {
                CrashReport.postCatchedException(new Exception("interceptor response = null"));
                try {
                    ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
                    new Response.Builder().request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .code(500)
                            .message("Internal Server Error")
                            .body(body).build();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
            throw t;
        }
        // proceed returned null: answer with a 500 response instead
        try {
            // Reached only when proceed returned null without throwing; the same crash report and
            // 500 response are produced here.
            String requestInfo = "method:" + request.method() + " url:" + request.url() +
                    " body:" + (null == request.body() ? "" : request.body().toString());
            CrashReport.postCatchedException(new Exception("interceptor response = null message:" + requestInfo));
            ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
            response = new Response.Builder().request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(500)
                    .message("Internal Server Error")
                    .body(body).build();
        } catch (Exception e) {
            // response is still null here only if the first report or build failed, so a second,
            // plainer attempt is made.
            if (null == response) {
                CrashReport.postCatchedException(new Exception("interceptor response = null"));
                try {
                    ResponseBody body = ResponseBody.create(MediaType.parse("text/plain"), "");
                    response = new Response.Builder().request(request)
                            .protocol(Protocol.HTTP_1_1)
                            .code(500)
                            .message("Internal Server Error")
                            .body(body).build();
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return response;
    };

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile OkHttpClientUtil mOkHttpClientUtil;

    static {
        OkHttpClient.Builder builder;
        // At class initialization the static field is still null, so the first branch builds the
        // client from scratch.
        if (null == mOkHttpClient) {
            builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIME_OUT, TimeUnit.SECONDS).readTimeout(TIME_OUT, TimeUnit.SECONDS).writeTimeout(TIME_OUT, TimeUnit.SECONDS);
            builder.addInterceptor(interceptor).retryOnConnectionFailure(false);
        } else {
            builder = mOkHttpClient.newBuilder();
        }
        mOkHttpClient = builder.build();
    }

    /**
     * Picks a language code from the stored preference or, when that is empty, from the country of
     * the first default locale. Example: with no stored value and a locale country of "hk",
     * upper-casing gives "HK", which maps to "tw"; any unlisted country, such as "DE", yields
     * "en".
     */
    private static String getDefaultLanguage() {
        String current_language = SPUtil.getString(App.mApp, "album_other", "current_language", "");
        if (!TextUtils.isEmpty(current_language)) {
            return current_language;
        }
        String defaultLanguage = "en", currentDsfCountry = LocaleList.getDefault().get(0).getCountry().toUpperCase();
        switch (currentDsfCountry) {
            case "CN":
                defaultLanguage = "zh";
                return defaultLanguage;
            case "TW":
            case "HK":
            case "MO":
                defaultLanguage = "tw";
                return defaultLanguage;
            case "JP":
                defaultLanguage = "ja";
                return defaultLanguage;
            case "KR":
                defaultLanguage = "ko";
                return defaultLanguage;
            case "RU":
                defaultLanguage = "ru";
                return defaultLanguage;
            default:
                return defaultLanguage;
        }
    }

    Handler mDelivery;
    OkHttpResponseListener mListener;

    private OkHttpClientUtil() {
        // Handler bound to the main looper, for posting work to the UI thread.
        mDelivery = new Handler(Looper.getMainLooper());
    }

    /**
     * The unsynchronized check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from creating two instances.
     */
    public static OkHttpClientUtil getInstance() {
        if (null == mOkHttpClientUtil) {
            synchronized (OkHttpClientUtil.class) {
                if (null == mOkHttpClientUtil) {
                    mOkHttpClientUtil = new OkHttpClientUtil();
                }
            }
        }
        return mOkHttpClientUtil;
    }

    /**
     * Appends each URL parameter as key=value plus "&" after a "?", then drops the last character.
     * Example: url "/a" with a=1 and b=2 becomes "/a?a=1&b=2&" and then "/a?a=1&b=2". With null or
     * empty params, only the "?" is dropped, leaving "/a".
     */
    public void get(Object tag, String url, RequestParms parms, OkHttpResponseListener listener) {
        StringBuffer urlString = new StringBuffer(url);
        urlString.append("?");
        if (null != parms) {
            Iterator<Map.Entry<String, String>> iter = parms.getUrlParms().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                urlString.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        urlString = new StringBuffer(urlString.substring(0, urlString.length() - 1));

        Request request = new Request.Builder().url(urlString.toString()).get().tag(tag).build();
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once; the call runs on OkHttp's dispatcher threads and its result
        // arrives through the callback.
        call.enqueue(new OkHttpCallBack(listener));
    }

    /**
     * Sends the URL parameters as a form-encoded body; fileParms are not used here.
     */
    public void post(Object tag, String url, RequestParms parms, OkHttpResponseListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (null != parms) {
            Iterator<Map.Entry<String, String>> iter = parms.getUrlParms().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).tag(tag).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(listener));
    }

    /**
     * Builds a multipart/form-data body from fileParms only. File values become octet-stream parts
     * read from disk, and String values become parts with no content type, each named by its key.
     * Values of any other type are skipped silently, and urlParms are not sent.
     */
    public void multiPost(Object tag, String url, RequestParms parms, OkHttpResponseListener listener) {
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        multipartBuilder.setType(MultipartBody.FORM);
        if (null != parms) {
            Iterator<Map.Entry<String, Object>> iter = parms.getFileParms().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + (String) entry.getKey() + "\""),
                            RequestBody.create(FILE_TYPE, file));
                } else if (entry.getValue() instanceof String) {
                    RequestBody customReqBody = RequestBody.create(null, (String) entry.getValue());
                    multipartBuilder.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + (String) entry.getKey() + "\""),
                            customReqBody);
                }
            }
        }

        RequestBody requestBody = multipartBuilder.build();
        Request request = new Request.Builder().url(url).post(requestBody).tag(tag).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkHttpCallBack(listener));
    }

    /**
     * Builds the URL the same way as get, but the response body is written to filePath by
     * OkHttpDownloadFileCallBack instead of going to OkHttpCallBack.
     */
    public void downloadFile(Object tag, String url, RequestParms parms, String filePath, OkHttpResponseListener listener) {
        StringBuffer urlString = new StringBuffer(url);
        urlString.append("?");
        if (null != parms) {
            Iterator<Map.Entry<String, String>> iter = parms.getUrlParms().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                urlString.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        urlString = new StringBuffer(urlString.substring(0, urlString.length() - 1));

        Request request = new Request.Builder().url(urlString.toString()).get().tag(tag).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkHttpDownloadFileCallBack(listener, filePath));
    }

    /**
     * Form-POST counterpart of downloadFile, building its body as post does.
     */
    public void downloadFilePost(Object tag, String url, RequestParms parms, String filePath, OkHttpResponseListener listener) {
        FormBody.Builder builder = new FormBody.Builder();
        if (null != parms) {
            Iterator<Map.Entry<String, String>> iter = parms.getUrlParms().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = iter.next();
                builder.add((String) entry.getKey(), (String) entry.getValue());
            }
        }
        RequestBody formBody = builder.build();
        Request request = new Request.Builder().url(url).post(formBody).tag(tag).build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new OkHttpDownloadFileCallBack(listener, filePath));
    }

    /**
     * Cancels every call, queued or already running, whose request tag equals the given tag. The
     * tag must be non-null because equals is called on it. Because matching uses equals, two
     * distinct but equal tag objects cancel each other's calls.
     */
    public void cancelOkHttp(Object tag) {
        Dispatcher dispatcher = mOkHttpClient.dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }

            for (Call call : dispatcher.runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }
}
