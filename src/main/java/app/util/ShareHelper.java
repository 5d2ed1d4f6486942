/*
 * Sends content to WeChat through the OpenSDK IWXAPI. shareImage turns a path or URL into a
 * loadable URL and loads it as a bitmap through ImageLoader into a Glide SimpleTarget. It then
 * passes the loaded bitmap, or the launcher icon, to shareToWeChat. shareToWeChat builds a
 * webpage, image or text message and uses compressBitmap for its thumbnail.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import cn.galdevia.poster.toast.ToastUtil;
import cn.galdevia.poster.loader.ImageLoader;

import java.io.ByteArrayOutputStream;

public class ShareHelper {
    /**
     * Encodes as JPEG and lowers quality in steps of 10 until the size in whole kilobytes is at
     * most 32; 33,791 bytes counts as 32 and passes. The first pass repeats quality 100. Once
     * quality falls below 0, the size is halved and quality starts again at 100.
     */
    public static byte[] compressBitmap(Bitmap bmp) {
        // Any exception, for example a null bmp, yields null, and callers store that null as
        // thumbData.
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] bytes = stream.toByteArray();
            int options = 100;
            while (bytes.length / 1024 > 32) {
                if (options < 0) {
                    bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 2),
                            Math.max(1, bmp.getHeight() / 2), true);
                    options = 100;
                }
                stream.reset();
                bmp.compress(Bitmap.CompressFormat.JPEG, options, stream);
                options -= 10;
                bytes = stream.toByteArray();
            }
            // The stream holds the last encoding, which is the same bytes that passed the size
            // check.
            return stream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Picks one message kind by priority. A non-null webUrl makes a webpage share with an optional
     * thumbnail; otherwise a bitmap makes an image share; otherwise title, then desc, makes a text
     * share. With all four null, the request carries an empty message.
     */
    public static void shareToWeChat(final IWXAPI api, Bitmap bitmap, String webUrl, String title, String desc, int scene) {
        if (api == null) {
            ToastUtil.showToast("share fail");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();

        if (webUrl != null) {
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = webUrl;
            if (bitmap != null) msg.thumbData = compressBitmap(bitmap);
            msg.title = title;
            msg.description = desc;
            msg.mediaObject = webPage;
            // The transaction id is the kind name followed by the current time in milliseconds.
            req.transaction = "webpage" + System.currentTimeMillis();
        } else if (bitmap != null) {
            msg.mediaObject = new WXImageObject(bitmap);
            msg.thumbData = compressBitmap(bitmap);
            req.transaction = "image" + System.currentTimeMillis();
        } else if (title != null) {
            msg.mediaObject = new WXTextObject(title);
            msg.description = title;
            req.transaction = "text" + System.currentTimeMillis();
        } else if (desc != null) {
            msg.mediaObject = new WXTextObject(desc);
            msg.description = desc;
            req.transaction = "text" + System.currentTimeMillis();
        }

        req.message = msg;
        req.scene = scene;
        // A false return from sendReq shows the failure toast, and any exception the call throws
        // is ignored.
        try {
            boolean sendReq = api.sendReq(req);
            if (!sendReq) {
                ToastUtil.showToast("share fail");
                return;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Loads the image at url and shares it to WeChat; falls back to the launcher icon.
     */
    public static void shareImage(final IWXAPI api, String url, String webUrl, final String title, final String desc, final int scene) {
        try {
            if (!url.startsWith("http") && !url.startsWith("file")) {
                if (url.startsWith("/")) {
                    url = "file://" + url;
                } else {
                    url = "file:///" + url;
                }
            }
            // Loading is asynchronous, so the share happens later in a callback, with the loaded
            // bitmap on success or the launcher icon on failure.
            ImageLoader.getInstance().getLoadRequest().asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    ShareHelper.shareToWeChat(api, resource, webUrl, title, desc, scene);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    ShareHelper.shareToWeChat(api, BitmapFactory.decodeResource(App.instance.getResources(), R.mipmap.ic_launcher), webUrl, title, desc, scene);

                }
            });
            // Returning here means the fallback after the catch runs only when starting the load
            // threw.
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareHelper.shareToWeChat(api, BitmapFactory.decodeResource(App.instance.getResources(), R.mipmap.ic_launcher), webUrl, title, desc, scene);
    }

}
