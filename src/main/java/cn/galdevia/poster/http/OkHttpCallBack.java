/*
 * OkHttp calls onFailure or onResponse on its own thread. Each method does its work there and then
 * posts one Runnable to a main-looper Handler, so the listener is always called on the main
 * thread. Only status 200 counts as success; any other code, such as 201 or 404, goes to onFailure
 * with the response's status message.
 */
package cn.galdevia.poster.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands a 200 response's body text, or the failure message, to the listener on the main thread.
 */
public class OkHttpCallBack implements Callback {

    /**
     * Created in the constructor on the main looper, so a post from any thread runs on the main
     * thread.
     */
    Handler mDelivery;
    OkHttpResponseListener mListener;

    public OkHttpCallBack(OkHttpResponseListener listener) {
        mListener = listener;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                if (null != mListener) {
                    mListener.onFailure(e.getMessage());
                }
            }
        });
    }

    @Override
    public void onResponse(Call call, final Response response) throws IOException {
        final boolean ok = response.code() == 200;
        // The body is read here, off the main thread, because string() does blocking I/O and
        // consumes the body; reading it inside the Runnable would do network I/O on the main
        // thread.
        final String body = ok && response.body() != null ? response.body().string() : null;
        // A non-200 body is never read, so it is closed here to release the connection.
        if (!ok && response.body() != null) {
            response.body().close();
        }
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                // A null listener drops the result silently.
                if (null == mListener) {
                    return;
                }
                if (ok) {
                    mListener.onSuccess(body);
                } else {
                    mListener.onFailure(response.message());
                }
            }
        });
    }
}
