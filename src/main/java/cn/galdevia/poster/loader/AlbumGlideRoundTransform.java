/*
 * Center-crops each bitmap that Glide loads, then draws it into a same-sized ARGB bitmap with
 * rounded corners. transform runs the crop first so that roundCrop rounds the visible edges of the
 * final image. Glide calls transform on its own decode thread and passes in the bitmap pool;
 * roundCrop reuses a pooled bitmap when one exists.
 */
package cn.galdevia.poster.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class AlbumGlideRoundTransform extends BitmapTransformation {

    private float radius = 0f;
    private static float shadow = 0f;

    /**
     * Converts dp to pixels with the system density, e.g. 8 dp at density 2.0 gives radius 16 px.
     * Each instance keeps and draws with its own radius.
     */
    public AlbumGlideRoundTransform(int dp) {
        radius = dp * Resources.getSystem().getDisplayMetrics().density;
        shadow = 2 * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping to outWidth by outHeight first lets the corner radius land on the edges that
        // are actually shown.
        Bitmap bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // ARGB_8888 keeps an alpha channel, so the area outside the rounded rectangle can stay
        // transparent. A new bitmap is allocated only if the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps the source pixels one to one onto the filled shape. drawRoundRect
        // therefore copies the image and leaves the corners outside the arc undrawn.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }


    public String getId() {
        // For example, a radius of 16 px gives the class name followed by "16".
        return getClass().getName() + Math.round(radius);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) { }

}
