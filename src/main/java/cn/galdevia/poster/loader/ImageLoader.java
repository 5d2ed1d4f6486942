/*
 * Gathers Glide image loading behind one lazily created instance, so that screens can show
 * network, resource, local-file, bitmap and GIF images with a single call. Most show methods
 * return without loading when the view is null or the URL or path is empty. Otherwise they chain
 * crop, corner, placeholder and cache options onto a request bound to the view's context, so the
 * request follows that view's lifecycle. Local-file variants bypass both the memory and the disk
 * cache. getBitmapFromInternet fetches synchronously. getCacheFile2 rebuilds a disk-cache key with
 * DataCacheKey to find an already downloaded file without starting a load.
 */
package cn.galdevia.poster.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.galdevia.poster.App;
import cn.galdevia.poster.GlideApp;
import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.RoundedCornersTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.EmptySignature;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

public class ImageLoader {
    private ImageLoader() {
    }

    /**
     * The holder idiom creates INSTANCE when SingletonHolder is first initialized, which is the
     * first call here; the JVM makes class initialization thread-safe.
     */
    public static ImageLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Binding to the application context ties these requests to the application's lifetime rather
     * than to any activity or fragment.
     */
    public RequestManager getLoadRequest() {
        return GlideApp.with(App.mApp);
    }

    private static class SingletonHolder {
        private static final ImageLoader INSTANCE = new ImageLoader();
    }

    /**
     * Unlike the String overload, this one has no null check, so view must not be null. circleCrop
     * is followed by a 500 ms crossfade.
     */
    public void showCircleImage(ImageView view, int resId) {
        GlideApp.with(view.getContext())
                .load(resId)
                .skipMemoryCache(false)
                .circleCrop()
                .transition(DrawableTransitionOptions.withCrossFade(500))
                .into(view);
    }

    public void showCircleImage(ImageView view, String resPath) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            GlideApp.with(view.getContext())
                    .load(resPath)
                    .skipMemoryCache(false)
                    .circleCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(view);
        }
    }

    /**
     * A dp of 0 falls back to showImage, which center-crops and adds the placeholder. A nonzero dp
     * goes to RoundedCorners as its radius with no density conversion. CenterCrop runs before
     * RoundedCorners, so the corners are cut on the cropped image; in the reverse order, the crop
     * could cut the rounded corners away.
     */
    public void showRoundImage(ImageView view, String resPath, int dp) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            if (dp == 0) {
                showImage(view, resPath);
            } else {
                GlideApp.with(view.getContext())
                        .load(resPath)
                        .transform(new CenterCrop(), new RoundedCorners(dp))
                        .into(view);
            }
        }
    }

    public void showRoundImagePlace(ImageView view, String resPath, int dp) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            if (dp == 0) {
                showImage(view, resPath);
            } else {
                // Same as showRoundImage with a String path, except that the placeholder drawable
                // shows until the load completes.
                GlideApp.with(view.getContext())
                        .load(resPath)
                        .placeholder(R.drawable.ic_placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(dp))
                        .into(view);
            }
        }
    }

    public void showRoundImageNoScale(ImageView view, Bitmap bitmap, int dp) {
        // A recycled bitmap cannot be drawn, so it is rejected up front along with a null bitmap
        // or view.
        if (bitmap == null || bitmap.isRecycled() || view == null) {
            return;
        }
        if (dp == 0) {
            showImageNoScaleType(view, bitmap);
        } else {
            // Without CenterCrop the bitmap keeps its proportions, and the view's own scaleType
            // decides how it fits.
            GlideApp.with(view.getContext())
                    .load(bitmap)
                    .transform(new RoundedCorners(dp))
                    .into(view);
        }
    }

    public void showLocalRoundImage(ImageView view, String resPath, int dp) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            // Skipping the memory cache and using DiskCacheStrategy.NONE means the file is decoded
            // from disk on every call. A file rewritten at the same path therefore shows its new
            // content rather than a cached copy.
            GlideApp.with(view.getContext())
                    .load(resPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(new CenterCrop(), new RoundedCorners(dp))
                    .into(view);
        }
    }

    public void showLocalImage(ImageView view, String resPath, int dp) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            GlideApp.with(view.getContext())
                    .load(resPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        }
    }

    public void showRoundImage(ImageView view, int resId, int dp) {
        // There is no null or zero check, so the caller must pass a valid view and resource id.
        GlideApp.with(view.getContext())
                .load(resId)
                .transform(new CenterCrop(), new RoundedCorners(dp))
                .into(view);
    }

    public void showShadowRoundImage(ImageView view, String resPath, int dp) {
        // AlbumGlideRoundTransform converts dp to pixels by screen density and center-crops again
        // on its own, so the radius here scales with density. That differs from RoundedCorners in
        // the other round methods. There is no guard on an empty path or a null view.
        GlideApp.with(view.getContext())
                .load(resPath)
                .transform(new CenterCrop(), new AlbumGlideRoundTransform(dp))
                .into(view);
    }

    /**
     * 从本地SD 卡加载图片
     */
    public void showLocalImage(ImageView view, String resPath) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            // Like showLocalNoScaleImage, but centerCrop fills the view and trims any overflow.
            GlideApp.with(view.getContext())
                    .load(resPath)
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        }
    }

    /**
     * 从本地SD 卡加载图片
     */
    public void showLocalNoScaleImage(ImageView view, String resPath) {
        if (!TextUtils.isEmpty(resPath) && view != null) {
            GlideApp.with(view.getContext())
                    .load(resPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        }
    }

    public void showImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // The same drawable serves as placeholder and error image, so a failed load leaves the
            // placeholder in place.
            GlideApp.with(view.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder)
                    .into(view);
        }
    }

    public void showImage(ImageView view, String url, int holder) {
        if (!TextUtils.isEmpty(url) && view != null) {
            GlideApp.with(view.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .placeholder(holder)
                    .into(view);
        }
    }

    public void showImage(ImageView view, int id) {
        // 0 is never a valid Android resource id, so it is treated as "no image".
        if (id != 0 && view != null) {
            GlideApp.with(view.getContext())
                    .load(id)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(view);
        }
    }

    public void showImageNoPlaceholder(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // Crossfades in without showing any placeholder while the image loads.
            GlideApp.with(view.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(view);
        }
    }

    public void showImageNoScaleType(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // With no crop option, the view's own scaleType decides how the image fits.
            GlideApp.with(view.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .transition(DrawableTransitionOptions.withCrossFade(500))
                    .into(view);
        }
    }

    public void showImageNoScaleType(ImageView view, int id) {
        if (id != 0 && view != null) {
            GlideApp.with(view.getContext())
                    .load(id)
                    .skipMemoryCache(false)
                    .into(view);
        }
    }

    public void showImageNoScaleType(ImageView view, Bitmap bitmap) {
        // The same recycled-bitmap guard as showRoundImageNoScale applies, since a recycled bitmap
        // cannot be drawn.
        if (bitmap != null && !bitmap.isRecycled() && view != null) {
            GlideApp.with(view.getContext())
                    .load(bitmap)
                    .skipMemoryCache(false)
                    .into(view);
        }
    }

    public void showGifImage(ImageView view, String url) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // asGif makes Glide decode the source as an animated GIF, so a URL that is not a GIF
            // fails to load.
            GlideApp.with(view.getContext())
                    .asGif()
                    .load(url)
                    .into(view);
        }
    }

    public void showGifImage(ImageView view, int id) {
        if (view == null) {
            return;
        }
        GlideApp.with(view.getContext())
                .asGif()
                .load(id)
                .into(view);
    }

    public void showImageWithHolder(ImageView view, String url, int holder, int errorId) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // Unlike most show methods, both the loading and failure drawables are chosen by the
            // caller.
            GlideApp.with(view.getContext())
                    .load(url)
                    .placeholder(holder)
                    .error(errorId)
                    .into(view);
        }
    }

    public void showImage(ImageView view, String url, int width, int height) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // override fixes the decode size to width by height pixels whatever the view's size
            // is, and centerCrop then fills that box.
            GlideApp.with(view.getContext())
                    .load(url)
                    .centerCrop()
                    .override(width, height)
                    .into(view);
        }
    }


    public void showImageWithPlace(ImageView view, String url, int width, int height, int placeholder) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // Same as the four-argument showImage, plus a caller-chosen placeholder.
            GlideApp.with(view.getContext())
                    .load(url)
                    .centerCrop()
                    .override(width, height)
                    .placeholder(placeholder)
                    .into(view);
        }
    }

    public void showImage(ImageView view, int id, int width, int height) {
        if (!TextUtils.isEmpty("" + id) && view != null) {
            GlideApp.with(view.getContext())
                    .load(id)
                    .centerCrop()
                    .override(width, height)
                    .into(view);
        }
    }

    public void showImageWithHolder(ImageView view, String url, int width, int height, int holder, int errorId) {
        if (!TextUtils.isEmpty(url) && view != null) {
            // Sets the decode size, the crop and both drawables in one request.
            GlideApp.with(view.getContext())
                    .load(url)
                    .placeholder(holder)
                    .error(errorId)
                    .centerCrop()
                    .override(width, height)
                    .into(view);
        }
    }

    /**
     * submit().get() blocks the calling thread until Glide finishes. If the load fails or the wait
     * is interrupted, the catch blocks leave result null and the method returns null.
     */
    public Bitmap getBitmapFromInternet(String url) {
        Bitmap result = null;
        try {
            result = GlideApp.with(App.mApp)
                    .asBitmap()
                    .load(url)
                    .submit()
                    .get();
        } catch (ExecutionException e) {
        } catch (InterruptedException e) {
        }
        return result;
    }

    public Bitmap getBitmapFromInternet(String url, int width, int height) {
        Bitmap result = null;
        try {
            // override followed by centerCrop scales and crops the bitmap to exactly width by
            // height pixels; for example, 200 by 100 yields a 200×100 bitmap.
            result = GlideApp.with(App.mApp)
                    .asBitmap()
                    .load(url)
                    .override(width, height)
                    .centerCrop()
                    .submit()
                    .get();
        } catch (ExecutionException e) {
        } catch (InterruptedException e) {
        }
        return result;
    }

    public String getPathFromGlide(String source) {
        // Callers get an empty string rather than null when the URL has no cached file.
        File mFile = getCacheFile2(source);
        return mFile != null ? mFile.getAbsolutePath() : "";
    }

    /**
     * 加载圆角图片
     */
    public void showRoundImage(ImageView context, String url,
                               int leftTopRadius, int leftBottomRadius,
                               int rightTopRadius, int rightBottomRadius) {
        if (!TextUtils.isEmpty(url) && context != null) {
            // Loads the URL with the corner transform and the error image. The thumbnail request
            // shows the default icon, shaped with the same corner transform, until the full image
            // arrives.
            GlideApp.with(context.getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .dontAnimate()
                    .apply(new RequestOptions()
                            .error(R.drawable.default_img_icon)
                            .skipMemoryCache(false)
                            .dontAnimate()
                            .transform(new CenterCrop(), new RoundedCornersTransform(leftTopRadius, leftBottomRadius, rightBottomRadius, rightTopRadius)))
                    .thumbnail(loadTransform(context.getContext(), R.drawable.default_img_icon, leftTopRadius,
                            leftBottomRadius, rightBottomRadius, rightTopRadius))
                    .into(context);
        } else {
            // An empty URL still shows the default icon with rounded corners instead of leaving
            // the view unchanged.
            if (context != null)
                showRoundImage(context, R.drawable.default_img_icon, leftTopRadius,
                        leftBottomRadius, rightBottomRadius, rightTopRadius);
        }

    }

    /**
     * 加载圆角图片
     */
    public void showRoundImage(ImageView context, int url,
                               int leftTopRadius, int leftBottomRadius,
                               int rightTopRadius, int rightBottomRadius) {

        // This overload takes a drawable resource id. It shares the error image and the thumbnail
        // setup with the String version.
        if (context == null) return;
        GlideApp.with(context.getContext())
                .load(url)
                .skipMemoryCache(false)
                .dontAnimate()
                .apply(new RequestOptions()
                        .error(R.drawable.default_img_icon)
                        .skipMemoryCache(false)
                        .dontAnimate()
                        .transform(new CenterCrop(), new RoundedCornersTransform(leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius)))
                .thumbnail(loadTransform(context.getContext(), R.drawable.default_img_icon, leftTopRadius,
                        leftBottomRadius, rightTopRadius, rightBottomRadius))
                .into(context);

    }

    /**
     * Builds the request that the round-image methods pass to thumbnail, rendering a drawable
     * resource with the same CenterCrop and corner transform.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context, int url,
                                                          int leftTopRadius, int leftBottomRadius,
                                                          int rightTopRadius, int rightBottomRadius) {
        return Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .transform(new CenterCrop(),
                                new RoundedCornersTransform(leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius)));
    }

    // EntryData为你的网络图片地址
    public File getCacheFile2(String entryData) {
        // GlideUrl is built from the string and paired with EmptySignature in a DataCacheKey.
        // SafeKeyGenerator then digests that key into the string name that DiskLruCache stores
        // entries under.
        Key sourceKey = new GlideUrl(entryData);
        DataCacheKey dataCacheKey = new DataCacheKey(sourceKey, EmptySignature.obtain());
        SafeKeyGenerator safeKeyGenerator = new SafeKeyGenerator();
        String key = safeKeyGenerator.getSafeKey(dataCacheKey);
        try {
            // These values are passed to DiskLruCache.open, which records them in the cache
            // journal's header. With valueCount 1, each entry holds a single file at index 0.
            int appVersion = 1;
            int valueCount = 1;
            long maxSize = 100000000;
            // "image_manager_disk_cache" is Glide's default internal disk-cache folder under the
            // app's cache directory.
            File cacheDir = new File(App.mApp.getCacheDir(), "image_manager_disk_cache");
            DiskLruCache diskLruCache = DiskLruCache.open(cacheDir, appVersion, valueCount, maxSize);
            try {
                // get returns null when no entry exists for the key, and the method then falls
                // through to return null.
                DiskLruCache.Value value = diskLruCache.get(key);
                if (value != null) {
                    return value.getFile(0);
                }
            } finally {
                // Closing in finally releases the journal even when the method returns early. The
                // returned File is only a path to a file already on disk.
                diskLruCache.close();
            }
        } catch (IOException e) {
            // An IOException from opening or reading the cache is printed and the method returns
            // null.
            e.printStackTrace();
        }
        return null;
    }

    public static void clearDisk(Context context) {
        // Glide's clearDiskCache must run on a background thread.
        GlideApp.get(context).clearDiskCache();
    }


    /**
     * Like the corner-radius overload, but it rounds with AlbumGlideRoundTransform, which treats
     * width as dp and converts it by density.
     */
    private static RequestBuilder<Drawable> loadTransform(Context context,
                                                          int url, int width) {
        return Glide.with(context)
                .load(url)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .skipMemoryCache(false)

                        .transform(new CenterCrop(), new AlbumGlideRoundTransform(width))
                );
    }
}
