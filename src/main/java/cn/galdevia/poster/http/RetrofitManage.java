/*
 * Builds and caches one Retrofit service for the API host returned by AppEndpointUtil. The
 * singleton is created lazily through a holder class. Its constructor runs initRetrofit, which
 * reads the host, and getService creates the RetrofitService on first use. setHost compares a
 * freshly read host with the current one; if it changed, the Retrofit and service are dropped, so
 * the next getService rebuilds them against the new base URL while reusing the same OkHttpClient.
 */
package cn.galdevia.poster.http;

import android.text.TextUtils;

import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.utils.AppEndpointUtil;
import cn.galdevia.poster.utils.LogUtil;
import cn.galdevia.poster.utils.SPUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitManage {

    private static final int TIME_OUT = 20;

    private OkHttpClient okHttpClient;
    private Retrofit retrofit;
    private RetrofitService service;

    /**
     * Overwritten by initRetrofit and setHost with the host from AppEndpointUtil.
     */
    private static String URL_PREFIX = "https://api.example";
    private static String DEV_URL_PREFIX = "https://api.example";

    /**
     * Adds the same app headers as OkHttpClientUtil's interceptor but catches nothing, so failures
     * from proceed reach the caller unchanged.
     */
    private final Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String language = (String) SPUtil.get(App.mApp, "album_other", "current_language", "");
            if (TextUtils.isEmpty(language)) {
                language = App.mApp.getLanguage2();
            }
            Request request = chain.request();
            String old_token = SPUtil.getString(App.mApp, "token", "");
            Request.Builder newb = request.newBuilder().
                    header("device", "android").
                    header("version", "3.6.9");
                    // Parses user_info on every request. Admin users get a prefixed language, for
                    // example "en" becomes "galdevia-en".
                    if (new Gson().fromJson(SPUtil.getString(App.mApp, "user_info", "{}"), User.class).isAdmin()) {
                        newb.header("Accept-Language", "galdevia-" + language);
                    } else {
                        newb.header("Accept-Language", language);
                    }
                    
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

            return chain.proceed(request);
        }
    };

    //构造方法私有
    private RetrofitManage() {
        retrofit = initRetrofit();
    }

    //获取单例
    public static RetrofitManage getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder only when getInstance first reads INSTANCE, and class
     * initialization is thread-safe, so exactly one instance is built without explicit locking.
     */
    private static class SingletonHolder {
        private static final RetrofitManage INSTANCE = new RetrofitManage();
    }

    //获取OkHttpClient实例
    public OkHttpClient getOkHttpClient() {
        // Built once and kept across clear(), so the client and its timeouts survive a host
        // switch: 20 seconds to connect, 40 to read and write.
        if (okHttpClient == null) {
            OkHttpClient.Builder build = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
                    .readTimeout(TIME_OUT * 2, TimeUnit.SECONDS)
                    .writeTimeout(TIME_OUT * 2, TimeUnit.SECONDS);

            // NO_PROXY makes the client connect directly, ignoring any system proxy setting.
            build.proxy(Proxy.NO_PROXY);

            okHttpClient = build.build();
        }
        return okHttpClient;
    }

    public String getHost() {
        return URL_PREFIX;
    }

    private Retrofit initRetrofit() {
        URL_PREFIX = AppEndpointUtil.getAPIHost();
        DEV_URL_PREFIX = URL_PREFIX;
        // Scalars is registered before Gson because Retrofit uses the first converter that accepts
        // a type, so String and primitive bodies come back raw while other types go through Gson.
        Retrofit retrofit = new Retrofit.Builder()
                .client(getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(URL_PREFIX).build();

        return retrofit;
    }

    /**
     * Lazily rebuilds Retrofit and the service after clear(); a service fetched before a host
     * switch keeps pointing at the old base URL.
     */
    public RetrofitService getService() {
        if (retrofit == null) {
            retrofit = initRetrofit();
        }
        if (service == null) {
            service = retrofit.create(RetrofitService.class);
        }
        return service;
    }

    public RetrofitService getService(Interceptor mInterceptor) {
        if (retrofit == null) {
            retrofit = initRetrofit();
        }
        if (service == null) {
            service = retrofit.create(RetrofitService.class);
        }
        return service;
    }

    /**
     * If the freshly read host is empty or equals the current URL_PREFIX, nothing changes.
     * Otherwise, both prefixes take the new value, and clear() forces the rebuild.
     */
    public void setHost() {
        String endpoint = AppEndpointUtil.getAPIHost();
        if (TextUtils.isEmpty(endpoint) || URL_PREFIX.equals(endpoint)) {
            return;
        }
        URL_PREFIX = endpoint;
        DEV_URL_PREFIX = URL_PREFIX;
        //切换之后需要clear
        clear();
        LogUtil.i("aaaaaa", "KEY_API_HOST_US retrofit = null" + endpoint);
    }

    //切换之后需要clear
    public void clear() {
        // The next getService call recreates both from the current URL_PREFIX.
        retrofit = null;
        service = null;
    }

}
