/*
 * Sends share requests to WeChat through the open SDK's IWXAPI. shareWebPage turns a logo path
 * into a URL and loads it as a bitmap with Glide. It then hands that bitmap, or the launcher icon
 * when loading fails, to sharePage. sharePage builds a webpage, image or text message depending on
 * which arguments are non-null. compress shrinks any thumbnail to JPEG bytes of roughly 32 KB.
 * Failures are reported only as a toast or a printed stack trace.
 */
package cn.galdevia.poster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import cn.galdevia.poster.App;
import cn.galdevia.poster.R;
import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.toast.ToastUtil;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

public class WxShare {

    public static void shareWebPage(final IWXAPI iwxapi, String logoUrl, final String webUrl,
                                     final String title, final String desc,
                                    final int sceneSession){
        try {
            if(!logoUrl.startsWith("http") && !logoUrl.startsWith("file")){
                if(logoUrl.startsWith("/")){
                    logoUrl = "file://" + logoUrl;
                }
                else{
                    logoUrl = "file:///" + logoUrl;
                }
            }

            // Loading is asynchronous, so the share is sent from whichever callback fires, after
            // this method has returned.
            ImageLoader.getInstance().getLoadRequest().asBitmap().load(logoUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    sharePage(iwxapi, resource, webUrl, title, desc,sceneSession);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A failed load still shares, with the app's launcher icon as the thumbnail.
                    sharePage(iwxapi, BitmapFactory.decodeResource(App.mApp.getResources(), R.mipmap.ic_launcher),
                            webUrl, title, desc,sceneSession);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            sharePage(iwxapi, BitmapFactory.decodeResource(App.mApp.getResources(), R.mipmap.ic_launcher),
                    webUrl, title, desc,sceneSession);
        }
    }

    /**
     * Picks the message kind from the first non-null argument, in this order: webpageUrl, bitmap,
     * title, description. sceneSession is passed to the SDK unchanged.
     */
    public static void sharePage(IWXAPI iwxapi, Bitmap bitmap, String webpageUrl, String title, String description,int sceneSession) {
        if (iwxapi == null) {
            ToastUtil.showToast("share fail");
            return;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage();

        if (webpageUrl != null) {
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = webpageUrl;
            if (bitmap != null) {
                // compress returns null if encoding throws, which leaves the message without a
                // thumbnail.
                msg.thumbData = compress(bitmap);
            }
            msg.title = title;
            msg.description = description;
            msg.mediaObject = wxWebpageObject;
            // The transaction is the kind's name plus the current time in milliseconds, so each
            // request is tagged by type and send time.
            req.transaction = "webpage" + System.currentTimeMillis();
        } else if (bitmap != null) {
            WXImageObject imgObj = new WXImageObject(bitmap);
            msg.mediaObject = imgObj;
            msg.thumbData = compress(bitmap);
            req.transaction = "image" + System.currentTimeMillis();
        } else if (title != null) {
            WXTextObject textObject = new WXTextObject(title);
            msg.mediaObject = textObject;
            // Text messages carry the text both as the media object and as the description.
            msg.description = title;
            req.transaction = "text" + System.currentTimeMillis();
        } else if (description != null) {
            WXTextObject textObject = new WXTextObject(description);
            msg.mediaObject = textObject;
            msg.description = description;
            req.transaction = "text" + System.currentTimeMillis();
        }

        req.message = msg;
        req.scene = sceneSession;
        try {
            // A false return means the SDK did not send the request. Exceptions thrown here are
            // swallowed without any feedback.
            if (!iwxapi.sendReq(req)) {
                ToastUtil.showToast("share fail");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns JPEG bytes, or null if any step throws.
     */
    private static byte[] compress(Bitmap image) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            int options = 100;
            // lower the JPEG quality, then halve the size, until the thumbnail is at most 32 KB
            while (baos.toByteArray().length / 1024 > 32) {
                // Quality steps through 100, 90 … 0. Once it drops below zero, the image is halved
                // (for example 800x600 becomes 400x300) and quality restarts at 100. Math.max
                // keeps each side at least 1 pixel, because a zero size cannot be scaled to.
                if (options < 0) {
                    image = Bitmap.createScaledBitmap(image, Math.max(1, image.getWidth() / 2),
                            Math.max(1, image.getHeight() / 2), true);
                    options = 100;
                }
                baos.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;
            }
            // Sizes are compared after integer division by 1024, so up to 33,791 bytes pass the
            // check, since 33,791/1024 is 32.
            return baos.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }


}
