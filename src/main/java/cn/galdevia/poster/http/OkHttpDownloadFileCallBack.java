/*
 * Receives a finished OkHttp call and streams a 200 response body into the file at mFilePath on
 * the calling worker thread. It posts progress, success or failure to the listener on the main
 * thread through mDelivery. Failures whose message contains "closed" are treated as user
 * cancellation: onFailure drops them, and a write aborted that way sets isClosedByUser, so
 * onResponse sends nothing.
 */
package cn.galdevia.poster.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class OkHttpDownloadFileCallBack implements Callback {

    Handler mDelivery;
    OkHttpResponseListener mListener;
    String mFilePath;
    String ERROR_MSG_FILENOTFOUND = "文件不存在";
    /**
     * Set by handleFileResponse and read right after it in onResponse, both on the same thread.
     */
    boolean isClosedByUser = false;

    public OkHttpDownloadFileCallBack(OkHttpResponseListener listener, String filePath) {
        mListener = listener;
        mFilePath = filePath;
        mDelivery = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        if (null != e.getMessage() && e.getMessage().contains("closed")) {
            return;
        }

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
        // Only status 200 counts as success; any other code, such as 206 or 404, closes the body
        // and reports the status message.
        if (null != response && response.code() == 200) {
            final File file = handleFileResponse(response);
            if (isClosedByUser) {
                return;
            }

            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    // A null file means the write failed for a reason other than closing, and it
                    // is reported with ERROR_MSG_FILENOTFOUND.
                    if (null != file) {
                        if (null != mListener) {
                            mListener.onSuccess(file);
                        }
                    } else {
                        if (null != mListener) {
                            mListener.onFailure(ERROR_MSG_FILENOTFOUND);
                        }
                    }
                }
            });
        } else {
            response.body().close();
            mDelivery.post(new Runnable() {
                @Override
                public void run() {
                    if (null != mListener) {
                        mListener.onFailure(response.message());
                    }
                }
            });
        }
    }

    private File handleFileResponse(Response response) {
        if (null == response) {
            return null;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            File file = new File(mFilePath);
            fos = new FileOutputStream(file);
            is = response.body().byteStream();
            // contentLength is -1 when the length is unknown, so the check below skips progress
            // for such responses. It is held as a double so that sum / total is not integer
            // division: 1024 of 4096 bytes gives 0.25, a progress of 25.
            double total = response.body().contentLength();
            int sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                if (total <= 0) {
                    continue;
                }
                // One progress post is made per read of up to 2048 bytes, so the same percentage
                // may be posted many times.
                final int mProgress = (int) (sum / total * 100);
                // 下载中
                mDelivery.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mListener) {
                            mListener.onFileProgress(mProgress);
                        }
                    }
                });
            }
            fos.flush();
            return file;
        } catch (Exception e) {
            if (null != e.getMessage() && e.getMessage().contains("closed")) {
                isClosedByUser = true;
            }
        } finally {
            // Closing the body here also covers the early return from the try block.
            response.body().close();
            try {
                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
