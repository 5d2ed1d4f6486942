package app.core;

import android.text.TextUtils;

import app.util.AppConfig;

import cn.galdevia.poster.http.RetrofitManage;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The Retrofit client of ApiService. Its base address is AppConfig.getBaseUrl(), from the stored
 * endpoint settings (key_endpoint, key_app_info); requests carry the same headers as
 * RetrofitManage's (device, version, language, token, endpoint).
 */
public class ApiClient {
    private String baseUrl;
    private Retrofit retrofit;
    private ApiService apiService;

    private ApiClient() {
        baseUrl = AppConfig.getBaseUrl();
    }

    public static ApiClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }

    public OkHttpClient getHttpClient() {
        return RetrofitManage.getInstance().getOkHttpClient();
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ApiService getApiService() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(getHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl).build();
        }
        if (apiService == null) {
            apiService = retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * Reads the base address again; services fetched before keep the old one.
     */
    public void refreshBaseUrl() {
        String url = AppConfig.getBaseUrl();
        if (TextUtils.isEmpty(url) || url.equals(baseUrl)) {
            return;
        }
        reset();
    }

    /**
     * Drops the built client so that the next getApiService uses the stored settings as they are now.
     */
    public void reset() {
        baseUrl = AppConfig.getBaseUrl();
        retrofit = null;
        apiService = null;
    }
}
