package cn.galdevia.poster.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.core.ApiClient;
import app.util.AppConfig;
import app.util.PrefsUtil;
import backend.BackendServer;
import cn.galdevia.poster.App;
import cn.galdevia.poster.bean.User;
import cn.galdevia.poster.http.RetrofitManage;
import cn.galdevia.poster.mvp.ui.MainActivity;
import cn.galdevia.poster.mvp.ui.SplashActivity;
import cn.galdevia.poster.utils.AppEndpointUtil;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.robolectric.Robolectric;

/**
 * What the job tests share: the backend stand-in on a free loopback port, the app's own endpoint
 * settings pointed at it, the start from the launcher, and waiting for background work.
 */
public final class AppTestSupport {

    public static BackendServer backend;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in once and points the app's stored endpoint settings at it. */
    public static BackendServer pointAppAtBackend() throws IOException {
        // Native graphics and file code is first reached here, on the test thread: first reached
        // on a picture-loading thread it aborts the whole run.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        ParcelFileDescriptor.open(File.createTempFile("pfd", null), ParcelFileDescriptor.MODE_READ_ONLY).close();
        if (backend == null) {
            backend = BackendServer.start(0);
        }
        PrefsUtil.putValue(App.instance, PrefsUtil.keyDefaultApiHost, backend.baseUrl());
        PrefsUtil.putValue(App.instance, PrefsUtil.keyDefaultCdnHost, backend.baseUrl() + "/");
        PrefsUtil.putValue(App.instance, "key_endpoint", BackendServer.ENDPOINT);
        PrefsUtil.putValue(App.instance, "key_app_info", backend.appInfoJson());
        AppConfig.appInfo = null;
        AppEndpointUtil.appInfo = null;
        ApiClient.getInstance().reset();
        RetrofitManage.getInstance().setHost();
        return backend;
    }

    /** Runs the main looper and lets background threads finish until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** A finger's pull down from the top of a view. */
    public static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 630; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 50, 630, 0));
    }

    /** The next screen that the activity started, waiting for it. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil("a screen to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Launches the app as the launcher does and follows the splash screen to the main screen. */
    public static MainActivity startFromLauncher() {
        Intent launch = App.instance.getPackageManager().getLaunchIntentForPackage(App.instance.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Starts the screen that the activity started last, as the system would. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Signs in on the backend stand-in with a phone code and stores the user as the login screen
     * does; also accepts the user agreement.
     */
    public static User signIn(String phone) throws IOException {
        post("/v01/smsCode", "{\"phone\":\"" + phone + "\"}");
        String code = backend.lastCode(phone);
        assertNotNull(code);
        JsonObject body = post("/v01/login", "{\"grant_type\":\"phone\",\"phone\":\"" + phone + "\",\"code\":\"" + code + "\"}");
        User user = new Gson().fromJson(body.get("data"), User.class);
        PrefsUtil.putValue(App.instance, "uid", user.getId());
        PrefsUtil.putValue(App.instance, "user_info", new Gson().toJson(user));
        PrefsUtil.putValue(App.instance, "token", user.getToken());
        PrefsUtil.putValue(App.instance, "user_agreement", true);
        return user;
    }

    /** The backend's JSON answer to a request sent with a user's token, as the app sends it. */
    public static JsonObject call(Request.Builder request, String token) throws IOException {
        try (okhttp3.Response response = new OkHttpClient().newCall(request.header("token", token).build()).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }

    public static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(backend.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        }
    }
}
